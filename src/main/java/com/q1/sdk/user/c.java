package com.q1.sdk.user;

/**
 * 用户模块标记类: Q1SdkOpenApi 按类名 com.q1.sdk.user.c 查找它, 以判断用户模块是否存在.
 */
public final class c {
    private c() {
    }
}
