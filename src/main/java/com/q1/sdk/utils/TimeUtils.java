/*
 * Static time helpers that format epoch values, parse strings to Date or millisecond values, build
 * relative labels such as "3小时前", read hour offsets of the default zone, and measure elapsed days
 * and expiry windows. currentTime, format(Date), isToday and transformDate share sFormat, so those
 * strings use "yyyy-MM-dd HH:mm:ss". Two static timestamps throttle calls to once per
 * MIN_CLICK_DELAY_TIME, and isWeek reads and resets a stored value through SpUtils. Most parse
 * helpers return null, 0 or "" on bad input instead of throwing.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
  /**
   * The minimum gap, in milliseconds, between two accepted calls of isLastPackageInfo or
   * isLastApplicationInfo.
   */
  public static final int MIN_CLICK_DELAY_TIME = 2000;
  public static long lastClickTime;
  public static long lastApplicationInfo;
  public static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

  /**
   * 把秒级时间戳转换成 yyyy-MM-dd HH:mm:ss 格式的时间字符串
   *
   * @param time 时间戳 如1508206756
   * @return 时间字符串
   */
  public static String conversionTime(long time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Converts seconds to milliseconds with a long literal so the product stays in long range,
    // e.g. 1508206756 becomes 1508206756000.
    return simpleDateFormat.format(new Date(time * 1000L));
  }

  /**
   * 把时间戳转换成 yyyy-MM-dd HH:mm:ss.SSS 格式的时间字符串
   *
   * @param time 时间戳
   * @return yyyy-MM-dd HH:mm:ss.SSS 格式的时间字符串
   */
  public static String conversionTimestamp(long time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    simpleDateFormat.setTimeZone(TimeZone.getDefault());
    return simpleDateFormat.format(new Date(time));
  }

  /**
   * 获取现在的格式化时间字符串
   *
   * @return 格式化时间字符串
   */
  public static String currentTime() {
    return sFormat.format(new Date());
  }

  public static String timezone() {
    // Converts the raw offset from milliseconds to whole hours with truncating division, ignoring
    // daylight saving: +5:30 gives "+5", -3:30 gives "-3", and zero gives "0" with no sign.
    int tz = (Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 3600);
    return tz > 0 ? "+" + tz : String.valueOf(tz);
  }

  public static long timeZoneOffset() {
    // Unlike timezone, getOffset includes any daylight saving in effect right now; the result is
    // also truncated to whole hours.
    return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);
  }

  /**
   * 获取现在的事件戳的时间
   *
   * @return 时间戳 如1508206756
   */
  public static String getNowTimeStamp() {
    return String.valueOf(System.currentTimeMillis() / 1000);
  }

  public static String format(Date date) {
    return sFormat.format(date);
  }

  public static String format(long time) {
    // Returns a relative label from formatTime, not a sFormat string like format(Date).
    return formatTime(new Date(time));
  }

  /**
   * Reads the current year, day, hour, minute and second first, because pre below is the same
   * Calendar object and setTime overwrites those fields.
   */
  public static String formatTime(Date time) {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int days = calendar.get(Calendar.DAY_OF_YEAR);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);

    // 获取要显示时间
    Calendar pre = calendar;
    pre.setTime(time);

    if (year != pre.get(Calendar.YEAR)) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
      return format.format(time);
    }

    //年相同，天数差一周以上，返回
    if (days - pre.get(Calendar.DAY_OF_YEAR) > 7) {
      SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
      return format.format(time);
    }

    /**
     * 年相同，天数差在一周内：
     * 小时差大于0，返回xx小时前或xx分钟前
     * 分钟差大于0，返回xx分钟前或刚刚
     * 其余返回刚刚
     */
    // 获取要显示时间的两个数据
    int h = pre.get(Calendar.HOUR_OF_DAY);
    // Adds the day gap as hours so a target on an earlier day still gives a positive gap, e.g. now
    // day 100 at 10:05 and target day 99 at 22:30: hour becomes 34, delt0 is 12, and since 5 < 30
    // the result is "11小时前".
    hour += (days - pre.get(Calendar.DAY_OF_YEAR)) * 24;
    int delt0 = hour - h;
    if (delt0 > 0) {//当天时间差大于0
      if (minute < pre.get(Calendar.MINUTE)) {//不到显示时间的分钟数时，隐藏一个小时
        if ((hour - h) == 1) {//差值等于1，显示分钟
          // Example: now 10:05 and target 9:50 give an hour gap of 1 with 5 < 50, so the result is
          // 60 - 50 + 5 = "15分钟前".
          return (60 - pre.get(Calendar.MINUTE) + minute) + "分钟前";
        } else {
          return (hour - h - 1) + "小时前";
        }
      } else {
        return (hour - h) + "小时前";
      }
    } else {
      int m = pre.get(Calendar.MINUTE);
      int delt1 = minute - m;
      if (delt1 > 0) {//delt1 大于0
        // Example: now 10:05:10 and target 10:03:40 give delt1 = 2, and 10 < 40 drops a minute, so
        // the result is "1分钟前".
        if (second < pre.get(Calendar.SECOND)) {//不到显示时间的秒数时，少算一分钟
          if ((minute - m) == 1) {//差值等于1，显示刚刚
            return "刚刚";
          } else {
            return (minute - m - 1) + "分钟前";
          }
        } else {
          return (minute - m) + "分钟前";
        }
      }
    }

    // Reached when the minute gap is zero or negative, i.e. the same minute or a later target
    // within the same hour.
    return "刚刚";
  }

  /**
   * 获取用户被拒的时间
   *
   * @param rejectTime 被拒绝时的时间
   * @param nowTime    现在的时间
   * @return 返回被拒时间到现在相差的天数
   */
  public static long getRejectPermissionTime(long rejectTime, long nowTime) {
    // Only whole days are returned; hours and minutes feed the log only. Example: a gap of
    // 90,000,000 ms logs 1 day, 1 hour and 0 minutes and returns 1. A rejectTime of zero or less
    // returns 0.
    long rejectPermissionTime = 0;
    if (rejectTime <= 0) {
      return 0;
    }
    long diff = nowTime - rejectTime;
    try {
      long days = diff / (1000 * 60 * 60 * 24);
      long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
      long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
      Q1LogUtils.d(Q1LogTagType.UTILS, "time:" + days + "-days" + hours + "-hours" + minutes + "-minutes");
      rejectPermissionTime = days;
    } catch (Exception e) {
      e.getStackTrace();
      return 0;
    }
    return rejectPermissionTime;
  }

  /**
   * 0 is the failure value for unparsable input, so it cannot be told apart from the epoch itself.
   */
  public static long stringToLong(String strTime, String formatType) {
    long time = 0;
    try {
      Date date = stringToDate(strTime, formatType);
      if (date == null) {
        time = 0;
      } else {
        time = dateToLong(date);
      }
    } catch (Exception e) {
      time = 0;
    }
    return time;
  }

  public static Date stringToDate(String strTime, String formatType) {
    Date date = null;
    try {
      // Parses with the default locale and is lenient by default, so out-of-range fields such as
      // month 13 roll over instead of failing.
      SimpleDateFormat formatter = new SimpleDateFormat(formatType);
      date = formatter.parse(strTime);
    } catch (Exception e) {
      date = null;
    }
    return date;
  }

  public static long dateToLong(Date date) {
    return date.getTime();
  }

  /**
   * 将字符串的时间按指定格式转换为Date
   */
  public static Date convertDate(String time, String type) {
    // Unlike stringToDate, only ParseException is caught, so an invalid pattern throws from the
    // constructor to the caller.
    SimpleDateFormat format = new SimpleDateFormat(type);
    Date too = null;
    try {
      too = format.parse(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return too;
  }

  public static String convertTime(long time) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return format.format(new Date(time));
  }

  public static String convertTime(long time, String timeType) {
    SimpleDateFormat format = new SimpleDateFormat(timeType);
    return format.format(new Date(time));
  }

  /**
   * longExpend is an expiry in epoch seconds; the result is true when it is at most 3600 s away or
   * already past, e.g. now+3600 gives true and now+3601 gives false.
   */
  public static boolean isTimeExpend(long longExpend) {
    boolean lastTime = false;
    long currentTime = System.currentTimeMillis();
    long now = currentTime / 1000;
    long longNow = (longExpend - now);
    Q1LogUtils.d(Q1LogTagType.UTILS, "3600,longExpend:" + longNow);
    if (longNow <= 3600) {
      lastTime = true;
    } else {
      lastTime = false;
    }
    return lastTime;
  }

  /**
   * 判断是否为一周内
   */
  public static boolean isWeek(long weekTime) {
    // 获取记录的点击时间
    long currentTime = SpUtils.getLong("q1_fzp_click_time");
    // A stored click time at or before weekTime is reset to 0, so later calls with a non-negative
    // weekTime keep returning false until a new click time is stored.
    if (currentTime <= weekTime) {
      SpUtils.putLong("q1_fzp_click_time", 0);
      return false;
    }
    return true;
  }

  /**
   * 判断是否是当天
   *
   * @param time 判断的时间字符串
   */
  public static boolean isToday(String time) {
    boolean isToday = true;
    if (TextUtils.isEmpty(time) || time == null) {
      Q1LogUtils.e(Q1LogTagType.UTILS, "解析日期错误，str为空");
      return false;
    }
    Date parseDate = null;
    try {
      parseDate = sFormat.parse(time);
    } catch (ParseException e) {
      Q1LogUtils.e(Q1LogTagType.UTILS, "解析日期错误");
    }
    if (parseDate == null) {
      return false;
    }
    // Compares year, month and day of month in the default zone; the +1 on the months does not
    // change whether they are equal.
    Calendar dateCalendar = Calendar.getInstance();
    dateCalendar.setTime(parseDate);

    int dYear = dateCalendar.get(Calendar.YEAR);
    int dMonth = dateCalendar.get(Calendar.MONTH) + 1;
    int dDay = dateCalendar.get(Calendar.DAY_OF_MONTH);

    //now time
    Calendar nowCalendar = Calendar.getInstance();
    nowCalendar.setTime(new Date());

    int nYear = nowCalendar.get(Calendar.YEAR);
    int nMonth = nowCalendar.get(Calendar.MONTH) + 1;
    int nDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
    if (dYear != nYear) {
      isToday = false;
    } else {
      if (dMonth != nMonth) {
        isToday = false;
      } else {
        if (dDay != nDay) {
          isToday = false;
        }
      }
    }
    return isToday;
  }

  /**
   * 判断是否可以进行点击事件
   */
  public static boolean isLastPackageInfo() {
    long currentTime = System.currentTimeMillis();
    // The first call after the window passes is accepted and restarts the window; rejected calls
    // do not move it, e.g. if calls at 0 and 2100 ms are accepted, one at 1500 ms is rejected.
    if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
      lastClickTime = currentTime;
      return true;
    }
    return false;
  }

  /**
   * 判断是否可以进行点击事件
   */
  public static boolean isLastApplicationInfo() {
    long currentTime = System.currentTimeMillis();
    // Same throttle with its own timestamp, so it runs independently of isLastPackageInfo.
    if (currentTime - lastApplicationInfo >= MIN_CLICK_DELAY_TIME) {
      lastApplicationInfo = currentTime;
      return true;
    }
    return false;
  }

  /**
   * 转换时间为 年.月.日 格式
   *
   * @param time 需要转的时间 ，格式：2017-04-05 00:00:00
   */
  public static String transformDate(String time) {
    // Returns "" for empty or unparsable input; month and day are not zero-padded, so "2017-04-05
    // 00:00:00" becomes "2017.4.5".
    String changeDate = "";
    if (TextUtils.isEmpty(time)) {
      Q1LogUtils.e(Q1LogTagType.UTILS, "解析日期错误，time为空");
      return changeDate;
    }
    Date parseDate = null;
    try {
      parseDate = sFormat.parse(time);
    } catch (ParseException e) {
      Q1LogUtils.e(Q1LogTagType.UTILS, "解析日期错误");
    }
    if (parseDate != null) {
      Calendar dateCalendar = Calendar.getInstance();
      dateCalendar.setTime(parseDate);

      changeDate += dateCalendar.get(Calendar.YEAR);

      changeDate += ".";
      // 为什么需要将月加1？ 因为日历是以0-11开始 2月 日历是1
      changeDate += dateCalendar.get(Calendar.MONTH) + 1;

      changeDate += ".";
      changeDate += dateCalendar.get(Calendar.DAY_OF_MONTH);
    }
    return changeDate;
  }
}
