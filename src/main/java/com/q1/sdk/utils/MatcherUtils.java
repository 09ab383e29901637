/*
 * Static regex checks for account input: password and username length, Chinese real names, ID card
 * numbers with a check digit, mobile numbers, all-blank strings and the $name:value$ id format.
 * Each method returns a plain boolean. Most of them throw NullPointerException on null input, but
 * isIDNumber and isNumber11 return false instead.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.regex.Pattern;

/**
 * 正则匹配工具类
 */
public class MatcherUtils {

    /**
     * 密码 6到16位任意字符
     */
    public static boolean matchPass(String pass) {
        // '.' does not match line terminators, so a password that contains a newline fails. Length
        // counts UTF-16 chars: "abc123" (6) passes and "abc12" fails.
        String phone1 = "^.{6,16}$";
        Pattern pattern = Pattern.compile(phone1);
        return pattern.matcher(pass).matches();
    }

    /**
     * 密码 4到31位任意字符
     */
    public static boolean matchPass31(String pass) {
        String phone1 = "^.{4,31}$";
        Pattern pattern = Pattern.compile(phone1);
        return pattern.matcher(pass).matches();
    }

    /**
     * 账号 4到32位数字字母下划线横杠点和@
     */
    public static boolean matchUserName(String userName) {
        String phone2 = "^[a-zA-Z0-9_\\-\\.@]{4,32}$";
        Pattern pattern = Pattern.compile(phone2);
        return pattern.matcher(userName).matches();
    }

    /**
     * 身份证绑定真实姓名校验 姓名必须是汉字或汉字·汉字
     */
    public static boolean isVaildationName(String name) {
        // Either the middle dot or the bullet may join two runs of CJK characters, but only once
        // and never at the start or end.
        if (name.contains("·") || name.contains("•")) {
            String reg = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$";
            if (name.matches(reg)) {
                return true;
            }
            return false;
        } else {
            String reg = "^[\\u4e00-\\u9fa5]+$"; //判断姓名是不是中文
            if (name.matches(reg)) {
                return true;
            }
            return false;
        }
    }

    /**
     * 是否全部为空白字符且至少5个
     */
    public static boolean matchNull(String pass) {
        // matches() needs the whole input to fit, so five spaces pass while four spaces or "  a  "
        // fail.
        String phone1 = "^\\s{5,}";
        Pattern pattern = Pattern.compile(phone1);
        return pattern.matcher(pass).matches();
    }

    /**
     * 身份证绑定身份证号码匹配
     */
    public static  boolean personIdValidation(String text) {
        String regx = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)" ;
        // Upper-casing first lets a lowercase trailing x pass the 18-char form. No check digit is
        // tested here.
        text = text.toUpperCase();
        if (text.matches(regx)){
            return true;
        }
        return false;
    }



    /**
     * 身份证号码校验
     * 1、号码的结构
     * 公民身份号码是特征组合码，由十七位数字本体码和一位数字校验码组成。排列顺序从左至右依次为：六位数字地址码，
     * 八位数字出生日期码，三位数字顺序码和一位数字校验码。
     * 2、地址码(前六位数）
     * 表示编码对象常住户口所在县(市、旗、区)的行政区划代码，按GB/T2260的规定执行。
     * 3、出生日期码（第七位至十四位）
     * 表示编码对象出生的年、月、日，按GB/T7408的规定执行，年、月、日代码之间不用分隔符。
     * 4、顺序码（第十五位至十七位）
     * 表示在同一地址码所标识的区域范围内，对同年、同月、同日出生的人编定的顺序号，顺序码的奇数分配给男性，偶数分配给女性。
     * 5、校验码（第十八位数）
     * （1）十七位数字本体码加权求和公式 S = Sum(Ai * Wi), i = 0, ... , 16 ，先对前17位数字的权求和；
     * Ai:表示第i位置上的身份证号码数字值.Wi:表示第i位置上的加权因子.Wi: 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2；
     * （2）计算模 Y = mod(S, 11)
     * （3）通过模得到对应的校验码 Y: 0 1 2 3 4 5 6 7 8 9 10 校验码: 1 0 X 9 8 7 6 5 4 3 2
     */
    public static boolean isIDNumber(String IDNumber) {
        if (null != IDNumber && !"".equals(IDNumber)) {
            //匹配新的身份证号码！
            String reg = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
            boolean tag = IDNumber.matches(reg);
            //判断第18位校验值
            if (tag && IDNumber.length() == 18) {
                try {
                    char[] charArray = IDNumber.toCharArray();
                    //前十七位加权因子
                    int[] idCardWi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    //这是除以11后，可能产生的11位余数对应的验证码
                    String[] idCardY = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int sum = 0;
                    for (int i = 0; i < idCardWi.length; i++) {
                        int current = Integer.parseInt(String.valueOf(charArray[i]));
                        int count = current * idCardWi[i];
                        sum += count;
                    }
                    char idCardLast = charArray[17];
                    // Example: a weighted sum of 200 gives 200 % 11 = 2, so the last char must be
                    // X. Upper-casing both sides lets a lowercase x match.
                    int idCardMod = sum % 11;
                    if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                        return true;
                    } else {
                        Q1LogUtils.w(Q1LogTagType.UTILS,"身份证最后一位:" + String.valueOf(idCardLast).toUpperCase() + "错误,正确的应该是:" + idCardY[idCardMod].toUpperCase());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Q1LogUtils.e(Q1LogTagType.UTILS,"异常:" + IDNumber);
                    return false;
                }
            }
            // This is reached for 15-digit numbers and for failed matches, so a 15-digit number is
            // accepted on the regex alone.
            return tag;
        }
        return false;
    }

    /**
     * 是否为以1开头的11位手机号码
     */
    public static boolean isNumber11(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }else{
            phone = phone.toUpperCase();
            // Needs exactly 11 digits starting with 1. For example, 13812345678 passes and
            // 12812345678 fails.
            String phone1 = "(^1[3|4|5|6|7|8|9][0-9]{9}$)";
            return phone.matches(phone1);
        }
    }

    /**
     * 功能描述：是否为4-10位数字
     */
    public static boolean isNumber4(String password) {
        String phone1 = "^\\d{4,10}$";
        Pattern pattern = Pattern.compile(phone1);
        return pattern.matcher(password).matches();
    }

    /**
     * 功能描述：radid，rsid的正则表达式
     */
    public static boolean matchRadidAndRsid(String radid) {
        // Expects $name:value$, where name is 1 to 32 letters, digits or the listed punctuation
        // and value is 0 to 64 of those or CJK characters. "$abc:$" passes.
        String phone1 = "^\\$[a-zA-Z0-9-_\\.]{1,32}:[a-zA-Z0-9-_\\.\\u4e00-\\u9fa5]{0,64}\\$$";
        Pattern pattern = Pattern.compile(phone1);
        return pattern.matcher(radid).matches();
    }
}
