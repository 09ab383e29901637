package com.q1.common.reporter;

/**
 * Where an event goes: the SDK's or the game's analytics project, or the maker's log server (start
 * or user log). Each target belongs to a platform, which picks the interceptors that see it.
 */
public enum ReportTarget {
    THINKING_SDK(Platform.THINKING),
    THINKING_GAME(Platform.THINKING),
    BC_START(Platform.BC),
    BC_USER(Platform.BC);

    private final Platform platform;

    ReportTarget(Platform platform) {
        this.platform = platform;
    }

    public Platform getPlatform() {
        return platform;
    }

    public enum Platform {
        ALL,
        BC,
        THINKING
    }
}
