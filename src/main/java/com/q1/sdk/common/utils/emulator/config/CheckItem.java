package com.q1.sdk.common.utils.emulator.config;

/**
 * One item of the emulator check config: the probe to run (type), the rule its value is compared
 * under, the score a hit adds, and the value the last run got.
 */
public class CheckItem {
    public Integer type;
    public String itemName;
    public CheckRule checkRule;
    public int score;
    public transient Object value;

    /**
     * rule: 41 boolean; 11-15 numeric >, <, ==, >=, <=; 21-24 string startsWith, contains, equals,
     * equalsIgnoreCase. target: the value compared against.
     */
    public static class CheckRule {
        public Integer rule;
        public Object target;
    }
}
