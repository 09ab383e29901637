package com.q1.mender.patch.entity;

/** Answer of the fetchpatch route: errorCode 1000 no patch, 1001 new patch, 1002 replace the local one. */
public class FetchPatchEntity {
    private int errorCode;
    private String condition;
    private int validTime;
    private Result result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getCondition() {
        return condition;
    }

    public int getValidTime() {
        return validTime;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
