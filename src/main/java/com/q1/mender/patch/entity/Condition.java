package com.q1.mender.patch.entity;

/** One entry of a patch's condition list: field, operator (1 contains/equals, 2 greater, 3 less) and value. */
public class Condition {
    public String field;
    public int operator;
    public String value;

    @Override
    public String toString() {
        return "Condition{field='" + field + "', operator=" + operator + ", value='" + value + "'}";
    }
}
