package com.q1.sdk.entity;

/**
 * The kind of SDK the game integrates.
 */
public enum SdkTypeEnum {
    Glacier
}
