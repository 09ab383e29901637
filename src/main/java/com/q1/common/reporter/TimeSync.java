/*
 * Provides a clock corrected to server time. syncServerTime stores a server timestamp together
 * with the elapsed-realtime reading taken at that moment, and getTime adds the time elapsed since
 * then. Until a sync happens, getTime returns the device's current time.
 */
package com.q1.common.reporter;

import android.os.SystemClock;

import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TimeSync {
    public static TimeSync getInstance() {
        return Handel.TIME_SYNC;
    }

    /**
     * 默认初始化时间标记（初始化时间）
     */
    private static final long DEF_TIME = -1L;
    /**
     * 记录初始化时间标记（初始化时间）-非精准时间
     */
    private long initTime = DEF_TIME;
    /**
     * 记录同步时间标记（服务时间）
     */
    private long serverTime;
    /**
     * 是否已同步服务器时间
     */
    private boolean isSync = false;

    private static final ReentrantReadWriteLock sCalibratedTimeLock = new ReentrantReadWriteLock();

    /**
     * Example: a sync with server time 1,000,000 at elapsed reading 5,000, followed by a call at
     * reading 8,000, gives 1,000,000 + 3,000 = 1,003,000.
     */
    public Date getTime() {
        Date time = new Date();
        sCalibratedTimeLock.readLock().lock();
        if (isSync) {
            //相对时间(系统运行时间，包含休眠时间)
            long currTime = SystemClock.elapsedRealtime();
            //计时后的时间
            long bTime = currTime - initTime;
            //校准后精准时间
            time = new Date(bTime + serverTime);
        }
        sCalibratedTimeLock.readLock().unlock();

        return time;

    }

    /**
     * Sets initTime only while it still holds DEF_TIME, so repeated calls keep the first reading.
     * A later sync overwrites it.
     */
    public void init() {
        if (initTime == DEF_TIME) {
            initTime = SystemClock.elapsedRealtime();
        }
    }

    public void syncServerTime(long time) {
        sCalibratedTimeLock.writeLock().lock();
        // getTime counts from the moment the server time was taken
        this.initTime = SystemClock.elapsedRealtime();
        this.serverTime = time;
        this.isSync = true;
        sCalibratedTimeLock.writeLock().unlock();
    }

    /**
     * Holder class: the instance is created when getInstance first touches TIME_SYNC.
     */
    private static final class Handel {
        private static final TimeSync TIME_SYNC = new TimeSync();
    }

}
