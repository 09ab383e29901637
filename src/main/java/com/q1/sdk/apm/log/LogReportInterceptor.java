/*
 * Throttles log reports by call stack. Each distinct stack string keeps up to four recent
 * timestamps, and once four are stored a report is refused while the oldest of them is under 1500
 * ms old. At most 32 stacks are tracked: the queue remembers their arrival order and the map their
 * timestamps, and the first-arrived stack is dropped from both when a new one would exceed the
 * cap. checkDoReport is synchronized because it mutates the per-stack LinkedLists.
 */
package com.q1.sdk.apm.log;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 功能描述： 用于日志上报拦截, 防止循环上报
 */
public class LogReportInterceptor {

    public static final String TAG = "LogReport";
    private static final int maxRecordSize = 32;
    /**
     * Maps a stack string to up to four elapsedRealtime timestamps, oldest first.
     */
    private static ConcurrentHashMap<String, LinkedList<Long>> stackTrackRecord = new ConcurrentHashMap<>(maxRecordSize);
    /**
     * Arrival order of stacks, used to evict the first-seen one; eviction is FIFO, so a frequently
     * reported stack can still be dropped.
     */
    private static ConcurrentLinkedQueue<String> stackTrackQueen = new ConcurrentLinkedQueue<>();


    /**
     * 判断日志是否存在循环上报行为: 同一堆栈已记录4次且最早一次距今不足1500ms时, 认为可能存在循环行为, 不予以上报
     *
     * @param stackTrace 获取当前调用处堆栈信息
     * @return 返回true表示当前允许上报, 否则不允许上报
     */
    public static synchronized boolean checkDoReport(String stackTrace) {
        Log.i(TAG, "checkDoReport(), stackTrace: " + stackTrace);
        // An empty or null stack is never reported.
        if (TextUtils.isEmpty(stackTrace)) {
            return false;
        }

        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so
        // intervals stay valid.
        long curr = SystemClock.elapsedRealtime();

        if (stackTrackQueen.contains(stackTrace)) {
            Log.i(TAG, "当前map已有此堆栈： " + stackTrace);
            LinkedList<Long> timeStamps = stackTrackRecord.get(stackTrace);
            if (timeStamps == null) {
                // A stack that is in the queue but has no timestamps is refused.
                return false;
            } else {
                if (timeStamps.size() < 4) {
                    Log.i(TAG, "堆栈记录小于4");
                    timeStamps.add(SystemClock.elapsedRealtime());
                } else {
                    long oldest = timeStamps.get(0);
                    printTimeStamps("时间点：", timeStamps);
                    Log.i(TAG, "checkDoReport(), 堆栈记录大于等于4，curr - oldest :" + (curr - oldest));
                    // The window slides even on refusal: calls at 0, 100, 200 and 300 pass, giving
                    // [0,100,200,300]; at 400 the oldest is 400 ms old, so the call is refused and
                    // the list becomes [100,200,300,400]; at 2000 the oldest, 100, is 1900 ms old
                    // and the call passes.
                    timeStamps.remove(0);
                    timeStamps.add(curr);
                    if (curr - oldest < 1500) {
                        Log.w(TAG, "checkDoReport(), 方法执行耗时: " + (SystemClock.elapsedRealtime() - curr) + ", 怀疑触发循环上报，不予执行");
                        return false;
                    }
                }
            }
        } else {
            Log.i(TAG, "当前map无此堆栈： " + stackTrace);
            // Makes room before inserting so the queue stays at 32 entries or fewer.
            checkMaxCapacity(stackTrace);
            LinkedList<Long> timeStamps = new LinkedList<>();
            timeStamps.add(curr);
            stackTrackRecord.put(stackTrace, timeStamps);
            stackTrackQueen.offer(stackTrace);
        }
        Log.i(TAG, "checkDoReport(),return true, 方法执行耗时: " + (SystemClock.elapsedRealtime() - curr));
        return true;
    }

    private static void checkMaxCapacity(String stackTrace) {
        Log.i(TAG, "checkMaxCapacity(), stackTrackQueen.size()：" + stackTrackQueen.size() + " ,stackTrackRecord.size(): " + stackTrackRecord.size());
        /**
         * 防止stackTrackQueen和stackTrackRecord不同步, stackTrace相同但时间戳被清空了
         */
        if (stackTrackQueen.contains(stackTrace)) {
            Log.i(TAG, "checkMaxCapacity(), stackTrackQueen.contains(stackTrace) == true, 是已有的数据，不再做数量超过maxRecordSize的检测");
            return;
        }

        // At 32 tracked stacks the first-arrived one is removed from both collections, keeping the
        // queue and the map the same size.
        if (stackTrackQueen.size() >= maxRecordSize) {
            String oldestStackTrace = stackTrackQueen.poll();
            Log.i(TAG, "checkMaxCapacity(), 准备移除 oldestStackTrace：" + oldestStackTrace);
            stackTrackRecord.remove(oldestStackTrace);
        }
    }

    /**
     * Dumps the queue order, then each stack's timestamps, at verbose level.
     */
    public static void printSavedRecords() {
        Iterator<String> iterator = stackTrackQueen.iterator();
        while (iterator.hasNext()) {
            Log.v(TAG, "stackTrackQueen: " + iterator.next());
        }
        Set<String> stackTraces = stackTrackRecord.keySet();
        for (String stackTrace : stackTraces) {
            printTimeStamps(stackTrace, stackTrackRecord.get(stackTrace));
        }
    }

    private static void printTimeStamps(String stackTrace, LinkedList<Long> stamps) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < stamps.size(); i++) {
            sb.append(stamps.get(i)).append(", ");
        }
        Log.v(TAG, "stackTrackRecord: " + stackTrace + sb.append("]").toString());
    }

}
