/*
 * Order and role data that the game fills in before paying; every field is public and unchecked
 * here, with strings null and numbers 0 until assigned, and IPay.pay receives the whole object.
 */
package com.q1.sdk.entity;

/**
 * 游戏支付参数. orderItem 为 "商品ID*?*数量*商品名" 形式, 未单独给出商品ID、名称或数量时从中读取.
 */
public class PayParams {
    public String orderNo;
    public String orderItem;
    public String productId;
    public String productName;
    public String productDesc;
    public String money;
    public int buyNum;
    public int coinNum;
    public int serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vip;
    public String developerPayload;
    public String extension;
    public String notifyurl;
}
