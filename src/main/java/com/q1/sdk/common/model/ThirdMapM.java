package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdMapC;

/**
 * 第三方地图m层
 */
public class ThirdMapM implements ThirdMapC.M {
}
