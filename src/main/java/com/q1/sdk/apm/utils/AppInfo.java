/*
 * Builds human-readable and JSON snapshots of device and process memory. getTotalMemory parses the
 * first line of /proc/meminfo, while memoryInfo and memoryInfoJson query ActivityManager for
 * system memory and for the PSS of the current process. All three read the shared
 * Q1InitProvider.context, so that context must be set before any of them is called.
 */
package com.q1.sdk.apm.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;

import com.q1.sdk.apm.base.Q1InitProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {

    /**
     * 获取手机总内存
     */
    public static String getTotalMemory() {
        long initial_memory = 0;
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        long totalRam = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            // The first meminfo line has the form "MemTotal: 3809260 kB", so splitting on runs of
            // whitespace puts the number at fields[1].
            fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i("Q1SDK_APM_Block", num + "\t");
            }

            // The kB figure is multiplied by 1024L, so the multiplication is done in long: 3809260
            // kB becomes 3900682240 bytes without int overflow.
            initial_memory = Integer.valueOf(fields[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            bufferedReader.close();
            totalRam =  initial_memory;
        } catch (IOException e) {
        }
        // formatFileSize turns the byte count into a localized unit string; if reading the file
        // threw an IOException, totalRam is still 0 and that zero is what gets formatted.
        return Formatter.formatFileSize(Q1InitProvider.context,
                totalRam);// Byte转换为KB或者MB，内存大小规格化
    }


    /**
     * 内存信息
     */
    public static String memoryInfo(){
        //获得ActivityManager服务的对象
        ActivityManager mActivityManager = (ActivityManager) Q1InitProvider.context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得手机内存信息类
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        int memoryClass = mActivityManager.getMemoryClass();
        int maxMemory = (int) (Runtime.getRuntime().totalMemory() * 1.0/ ( 1024 * 1024));
        //java的内存
        int freeMemory = (int) (Runtime.getRuntime().freeMemory() * 1.0/ ( 1024 * 1024));
        //获得内存信息
        mActivityManager.getMemoryInfo(outInfo);
        // 系统可用内存
        long availMem = outInfo.availMem / 1000000;
        // 是否达到最低内存
        boolean isLow = outInfo.lowMemory;
        //临界值，当系统剩余内存低于此值时，会开始杀进程。
        long threshold = outInfo.threshold / 1000000;
        // 系统总内存
        long totalMem = outInfo.totalMem / 1000000;

        // 应用当前进程内存使用情况
        int pid = android.os.Process.myPid();
        // getProcessMemoryInfo returns one entry per requested pid. getTotalPss is in kB, so
        // dividing by 1024 gives MB: 524288 kB becomes 512 MB. The length check yields 0 when no
        // entry comes back.
        Debug.MemoryInfo[] memInfo = mActivityManager.getProcessMemoryInfo(new int[]{pid});
        String str = "";

        // The system figures are byte counts divided by 1,000,000, so availMem of 2,500,000,000
        // bytes shows as 2500MB, while the process figure is divided by 1024.
        str += "************* Memory ****************\r\n\r\n"
                + "手机可用内存: " + availMem + "MB" + "\r\n"
                + "是否达到最低内存: " + isLow + "\r\n"
                + "临界值: " + threshold + "MB" + "\r\n"
                + "总内存: " + totalMem + "MB" + "\r\n"
                + "当前进程的总内存占用: " + (memInfo.length > 0 ?memInfo[0].getTotalPss()/1024 : 0) + "MB"
                + "\r\n************* Memory ****************\r\n\r\n";
        return str;
    }

    /**
     * 内存信息
     */
    public static JSONObject memoryInfoJson(){
        //获得ActivityManager服务的对象
        ActivityManager mActivityManager = (ActivityManager) Q1InitProvider.context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得手机内存信息类
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        int memoryClass = mActivityManager.getMemoryClass();
        int maxMemory = (int) (Runtime.getRuntime().totalMemory() * 1.0/ ( 1024 * 1024));
        //java的内存
        int freeMemory = (int) (Runtime.getRuntime().freeMemory() * 1.0/ ( 1024 * 1024));
        //获得内存信息
        mActivityManager.getMemoryInfo(outInfo);
        // Uses the same conversion as memoryInfo: bytes divided by 1,000,000.
        long availMem = outInfo.availMem / 1000000;
        boolean isLow = outInfo.lowMemory;
        long threshold = outInfo.threshold / 1000000;
        long totalMem = outInfo.totalMem / 1000000;

        //当前进程内存使用情况
        int pid = android.os.Process.myPid();
        Debug.MemoryInfo[] memInfo = mActivityManager.getProcessMemoryInfo(new int[]{pid});
        int usingMemory = memInfo.length > 0 ?memInfo[0].getTotalPss()/1024 : 0;
        try {
            JSONObject jsonobject = new JSONObject();
            // Values are stored as strings with an "MB" suffix, such as "2500MB", not as numbers.
            jsonobject.put("availMemory",availMem+"MB");
            jsonobject.put("totalMemory",totalMem+"MB");
            jsonobject.put("appUsingMemory",usingMemory+"MB");
            return jsonobject ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached only when a put throws JSONException, so callers must handle a null
        // result.
        return null ;
    }
}
