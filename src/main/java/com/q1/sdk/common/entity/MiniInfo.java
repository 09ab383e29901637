/*
 * Holds a mini program to open: the id is fixed at construction, while the type and query string
 * are set afterwards and default to 0 and null.
 */
package com.q1.sdk.common.entity;

/**
 * A WeChat mini program to open: its id, type (0 release, 1 test, 2 preview) and query string.
 */
public class MiniInfo {
    private String programId;
    /**
     * Stays 0, the release type, when setMiniProgramType is never called.
     */
    private int programType;
    private String queryParam;

    public MiniInfo(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }

    public int getProgramType() {
        return programType;
    }

    /**
     * Its name differs from getProgramType, but it still writes programType.
     */
    public void setMiniProgramType(int programType) {
        this.programType = programType;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    @Override
    public String toString() {
        return "MiniInfo{programId='" + programId + "', programType=" + programType + ", queryParam='" + queryParam + "'}";
    }
}
