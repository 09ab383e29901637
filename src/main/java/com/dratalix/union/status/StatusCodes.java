/*
 * Maps integer status codes to the messages shown to users, using one static table filled once
 * when the class loads. The negative codes -1 to -8 (there is no -7) carry network, JSON parsing,
 * authorisation and agreement messages. The positive codes cover server results such as success,
 * account, order and gift-code errors. getMessage is the lookup: a missing code is logged and
 * replaced by a generic text built from the number.
 */
package com.dratalix.union.status;

import com.dratalix.union.log.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public class StatusCodes {
	
	/**
	 * Public and backed by a plain HashMap, so any code can add or replace entries after the class
	 * loads.
	 */
	public static final Map<Integer, String> codeMessages;

	static {
		codeMessages = new HashMap<Integer, String>();
		
		codeMessages.put(-1, "没有网络!");
		codeMessages.put(-3, "未知错误!");
		codeMessages.put(-2, "JSON解析数据错误!");
		codeMessages.put(-4, "网络错误!");
		codeMessages.put(-5, "网络连接超时!");
		codeMessages.put(-6, "获取授权信息错误!");
		codeMessages.put(-8, "没有同意用户协议,将返回登录界面!");
		
		codeMessages.put(1, "成功");
		codeMessages.put(2, "异常");
		codeMessages.put(3, "参数错误");
		codeMessages.put(4, "IP限制");
		codeMessages.put(5, "黑名单限制");
		codeMessages.put(6, "账号重复");
		codeMessages.put(11, "登录校验错误");
		codeMessages.put(12, "名称过长或含非法字符");
		codeMessages.put(13, "重复昵称");
		codeMessages.put(14, "踢人失败！");
		codeMessages.put(15, "合作方不存在！");
		codeMessages.put(16, "发送短信验证过于频繁，请稍后再试!");
		codeMessages.put(17, "发送短信验证码失败，请检查您的输入是否有误!");
		codeMessages.put(18, "验证码已过期!");
		codeMessages.put(19, "验证码不匹配!");
		codeMessages.put(20, "数据更新失败，就稍后再试!");
		codeMessages.put(21, "账号已存在");
		codeMessages.put(22, "该账号已被注册");
		codeMessages.put(23, "密码不正确");
		codeMessages.put(24, "该账号不存在");
		codeMessages.put(25, "token校验失败");
		codeMessages.put(26, "未登录或登录失效");
		codeMessages.put(27, "手机号码已被占用");
		codeMessages.put(28, "平台币不足");
		codeMessages.put(29, "非法操作");
		codeMessages.put(30, "订单不存在");
		codeMessages.put(31, "订单金额不一致");
		codeMessages.put(32, "礼包码不存在");
		codeMessages.put(33, "礼包码已领完");
		codeMessages.put(34, "你已领取过该礼包");
		codeMessages.put(35, "领取失败");
		codeMessages.put(36, "礼包已过期");
		codeMessages.put(37, "该手机号未绑定到任何账号");
		codeMessages.put(38, "验证码不存在或已过期,请重新发送验证码");
		codeMessages.put(39, "身份证号格式不正确!");
		codeMessages.put(40, "创建订单失败，请稍后再试！");
		codeMessages.put(41, "回调CP失败！");
		codeMessages.put(42, "订单未支付！");
		codeMessages.put(43, "密保答案不正确");
		codeMessages.put(44, "订单异常！");
		codeMessages.put(45, "平台参数不能为空");
		codeMessages.put(47, "扣款成功，游戏充值失败，请联系客服");
		codeMessages.put(48, "微信支付超额，请使用其它支付方式");
		codeMessages.put(49, "新业务调整，暂停手机找回密码功能，需要找回密码请使用密保找回或联系客服处理!");
		codeMessages.put(50, "微信配置获取为空！");
		codeMessages.put(51, "今日注册数量已达上限，请明天再试！");
		codeMessages.put(56, "账号被封禁，请联系相关人员！（1004)");

		codeMessages.put(60, "您不是VIP，无法领取VIP专属礼包哦");
		codeMessages.put(61, "您还没有加入公会，无法领取公会礼包哦");
		codeMessages.put(62, "您不属于该公会成员，无法领取此公会礼包哦");
		codeMessages.put(63, "游戏充值任务未达成，无法领取特权礼包哦");
		
		codeMessages.put(101, "MD5校验失败");
		codeMessages.put(102, "游戏还没上线");

		// The codes 10001 to 10010 have no description; their message only repeats the code
		// number.
		codeMessages.put(10001 , "ERROR: 10001");
		codeMessages.put(10002 , "ERROR: 10002");
		codeMessages.put(10003 , "ERROR: 10003"); 
		codeMessages.put(10004 , "ERROR: 10004");
		codeMessages.put(10005 , "ERROR: 10005"); 
		codeMessages.put(10006 , "ERROR: 10006");
		codeMessages.put(10007 , "ERROR: 10007"); 
		codeMessages.put(10008 , "ERROR: 10008");
		codeMessages.put(10009 , "ERROR: 10009");
		codeMessages.put(10010 , "ERROR: 10010");
	}
	
	public static String getMessage(int code) {
		// containsKey is checked first so that a missing code is logged. For example,
		// getMessage(7) logs and returns "状态码: 7", while getMessage(1) returns "成功".
		if (!codeMessages.containsKey(code)) {
			SdkLogger.log("不能获取状态码: " + code + "对应的信息");
			return "状态码: " + code;
		}
		return codeMessages.get(code);
	}
}
