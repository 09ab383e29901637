/*
 * Values handed to PatchReporter: the patch's menderId and a result code.
 */
package com.q1.mender.patch.entity;

public class ReportParams {
    public String menderId;
    public int code;

    @Override
    public String toString() {
        return "ReportParams{menderId='" + menderId + "', code=" + code + "}";
    }
}
