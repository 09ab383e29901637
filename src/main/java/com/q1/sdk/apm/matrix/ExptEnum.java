package com.q1.sdk.apm.matrix;

/**
 * Matrix dynamic-config keys asked for as strings (see MatrixInitHelper).
 */
public enum ExptEnum {
    clicfg_matrix_resource_detect_interval_millis,
    clicfg_matrix_resource_detect_interval_millis_bg,
    clicfg_matrix_resource_max_detect_times
}
