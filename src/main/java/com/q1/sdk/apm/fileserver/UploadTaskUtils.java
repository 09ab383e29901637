/*
 * Date conversions and the selector that picks which log files a retrieval task uploads.
 * queryTargetLogFiles turns second-based bounds into local-midnight millisecond day bounds and
 * lists log/data in sorted order. It keeps files whose date, read from the name by getFileName and
 * timeStampOfLogFile, falls in range, plus the file just before the first hit. Formatting and
 * parsing use the device's default time zone except in the overloads that take a zone id.
 */
package com.q1.sdk.apm.fileserver;

import android.util.Log;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UploadTaskUtils {
    private static final String TAG = "Q1SDK_APM_UPLOAD";

    public UploadTaskUtils(){

    }

    /**
     * 将标准时间转换为时间戳
     */
    public static long DateToStamp(String dateStr){
        // The input is parsed with PATTERN in the default zone; a parse failure prints the trace
        // and returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);

        long timeStr = 0;
        try {
            Date date = sdf.parse(dateStr);
            timeStr = date.getTime();
            Log.i(TAG, "DateToStamp(), date: " + timeStr + ", dateStr: " + dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStr;
    }

    /**
     * Returns the epoch millis as a string, or "-1" on parse failure. TimeZone.getTimeZone falls
     * back to GMT for an unknown id.
     */
    public static String DateToStamp(String dateStr, String timeZone){
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        try {
            Date date = sdf.parse(dateStr);
            long timeStr = date.getTime();
            Log.i(TAG, "DateToStamp(), date: " + timeStr + ", dateStr: " + dateStr + ", timezone: " + timeZone);
            return String.valueOf(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "-1";
    }

    /**
     * 根据字符串时间返回时间戳
     * @param date yyyy-MM-dd 格式
     */
    public static long dateToStamp(String date) {
        // Gives local midnight of the named day in milliseconds, or 0 when the text does not
        // parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(date);
            return date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据时间戳（毫秒）返回当天零点的时间戳（秒）
     */
    public static long getDayStamp(long time) {
        // Formatting to a day string and parsing it back drops the time of day, giving local
        // midnight in seconds. For example, in a UTC default zone, 90061000 ms (1 day, 1 h, 1 min,
        // 1 s) gives 86400.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(time));
        try {
            return (sdf.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the same day format and default zone as getDayStamp.
     */
    public static String getDayStr(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }


    public static String getFileName(String filePath) {

        // The cut keeps the slash, so "/a/log_x" gives "/log_x"; a path with no slash comes back
        // whole.
        int index = filePath.lastIndexOf("/");
        if (-1 == index || index >= filePath.length()) {
            return filePath;
        } else {
            return filePath.substring(index);
        }
    }

    /**
     * 查询需要上传的目标文件
     */
    public static List<String> queryTargetLogFiles(long startTime, long endTime) {

        LogUtils.i(TAG,"queryTargetLogFiles(), startTime: " + startTime + ", endTime: " + endTime);

        // startTime and endTime arrive in seconds. getDayStamp answers in seconds and the files'
        // stamps are in milliseconds, so the day bounds are scaled to milliseconds here.
        long startLong = getDayStamp(startTime * 1000) * 1000;
        // The end bound is also snapped to its day's midnight. Because file stamps are midnights
        // too, a file named for the end day still matches.
        long endlong = getDayStamp(endTime * 1000) * 1000;
        List<String> targetFiles = new ArrayList<>();
        File logDir = new File(LogUtils.logDir + "/log/data");
        File[] files = logDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable; that yields an empty
        // list.
        if (files == null) {
            return targetFiles;
        }
        // File ordering compares path names, so files named by date sort in date order.
        Arrays.sort(files);
        File previousFile = null;
        for (int i = 0; i < files.length; ++i) {
            File oneLogFile = files[i];
            if(oneLogFile.isDirectory()) {
                continue;
            }

            // The stamp comes from the date in the file name, not from the file's modification
            // time.
            long time = timeStampOfLogFile(oneLogFile.getAbsolutePath());
            LogUtils.i(TAG,"queryTargetLogFiles(), 文件的时间戳: " + time +", file: " + oneLogFile.getAbsolutePath());
            if (time <= endlong && time >= startLong) {
                // Only before the first hit is the previous non-directory file added. Later hits
                // skip this because the list is no longer empty.
                if(targetFiles.isEmpty()
                        && previousFile != null) {//首个命中的文件之前, 将前一个文件也加入
                    targetFiles.add(previousFile.getAbsolutePath());
                }
                targetFiles.add(oneLogFile.getAbsolutePath());
            }
            // Directories never become previousFile, because the continue above skips this
            // assignment.
            previousFile = oneLogFile;
        }

        for(String s : targetFiles) {
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "需要上传的日志文件: " + s));
            Log.w(TAG, "queryTargetLogFiles(), targetFile: " + s);
        }

        return targetFiles;
    }

    /**
     * Shared by both DateToStamp overloads and stampToDateStr.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 把毫秒转化成指定时区的日期字符串
     */
    public static String stampToDateStr(long timeInMillis, String timeZone) {

        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        // Unlike the day helpers, the output uses the given zone rather than the default one.
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = new Date(timeInMillis);
        String s = sdf.format(date);
        Log.i(TAG, "stampToDateStr(), timeInMillis: " + timeInMillis + ", s: " + s + ", timezone: " + timeZone);

        return s;
    }

    /**
     * 获取文件的时间戳
     */
    public static long timeStampOfLogFile(String filePath) {
        Log.i(TAG, "timeStampOfLogFile(), filePath: " + filePath);

        // When "log_" is absent, indexOf gives -1, so beginIndex is 3, which is below 4, and the
        // method returns 0. Fewer than ten characters after the key also return 0. Otherwise those
        // ten characters are parsed as yyyy-MM-dd.
        String fileName = getFileName(filePath);
        String key = "log_";
        int beginIndex = fileName.indexOf(key) + key.length();
        if(beginIndex < key.length()) {
            return 0;
        }

        int dayLength = "yyyy-MM-dd".length();
        if(beginIndex + dayLength > fileName.length()) {
            return 0;
        }

        String dateString = fileName.substring(beginIndex, beginIndex + dayLength);
        long timeStamp = dateToStamp(dateString);
        Log.i(TAG, "timeStampOfLogFile(), date: " + dateString + ", stamp: " + timeStamp);
        return timeStamp;
    }

}
