package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdShareC;

/**
 * 第三方分享m层
 */
public class ThirdShareM implements ThirdShareC.M {
}
