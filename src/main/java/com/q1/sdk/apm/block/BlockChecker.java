/*
 * Runs one daemon watcher thread that measures main-thread responsiveness in rounds. start and
 * stop are synchronized and guard that single watcher. The round counter keeps late ticks from
 * counting toward a newer round, and onBlock builds the report on the watcher thread. Tuning goes
 * through the static BlockCheckConfig, which is read afresh at the start of each round.
 */
package com.q1.sdk.apm.block;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Watches the main thread from a thread of its own: each period (BlockCheckConfig) it posts
 * frameCount ticks to the main thread, evenly spread; a period in which fewer ticks ran, while the
 * app shows an activity in the foreground, is a block. A block is published on the block bus and
 * written to the block log.
 */
public class BlockChecker {

    public static class BlockCheckConfig {
        /**
         * Volatile, so a change from any thread takes effect at the next round. The defaults are
         * 2500 ms with 10 ticks.
         */
        private static volatile long period = 2500;
        private static volatile int frameCount = 10;

        /**
         * A value of zero or less is ignored and the previous period is kept.
         */
        public static void setPeriod(long periodMs) {
            if (periodMs > 0) {
                period = periodMs;
            }
        }

        public static void setFrameCount(int count) {
            // Any value is accepted. With 0 or less a round still posts one tick, but ran <
            // frameCount can never hold, so no block is reported.
            frameCount = count;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger ticks = new AtomicInteger();
    /**
     * Bumped once per round; a tick counts only if it runs while its round is still current.
     */
    private final AtomicInteger round = new AtomicInteger();
    private volatile boolean running;
    private volatile Thread watcher;

    synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        watcher = new Thread(this::watch, "Q1SDK_APM_BLOCK");
        watcher.setDaemon(true);
        watcher.start();
    }

    synchronized void stop() {
        running = false;
        if (watcher != null) {
            watcher.interrupt();
        }
        watcher = null;
    }

    private void watch() {
        // Checking that watcher is still this thread makes a thread left over from an earlier
        // start exit, even if running was set true again by a new start.
        while (running && watcher == Thread.currentThread()) {
            long period = BlockCheckConfig.period;
            int expected = Math.max(BlockCheckConfig.frameCount, 1);
            final int current = round.incrementAndGet();
            ticks.set(0);
            try {
                for (int i = 0; i < expected; i++) {
                    mainHandler.post(() -> {
                        if (round.get() == current) {
                            ticks.incrementAndGet();
                        }
                    });
                    // Spreads the ticks over the period: with 2500 ms and 10 ticks it sleeps 250
                    // ms after each post. Integer division drops the remainder, so 2500 ms with 3
                    // ticks sleeps 833 ms each time, 2499 ms in all.
                    Thread.sleep(period / expected);
                }
            } catch (InterruptedException e) {
                // stop() interrupts the sleep, and the thread then ends without judging the
                // partial round.
                return;
            }
            int ran = ticks.get();
            // A block needs fewer ticks than frameCount, a visible activity and the app in the
            // foreground. For example, a round where 6 of 10 ticks ran is reported with
            // frame_count 6.
            if (running && watcher == Thread.currentThread() && ran < BlockCheckConfig.frameCount && LifeCyclerCallback.hasActivity()
                    && !LifeCyclerCallback.AppInBackground) {
                onBlock(ran, period);
            }
        }
    }

    private void onBlock(int frames, long period) {
        BlockInfo info = new BlockInfo();
        info.block_time = TimeUtils.getDate2(TimeSync.currentTimeMillis());
        info.block_duration = period;
        info.frame_count = frames;
        info.apm_version = "1.0.13";
        StringBuilder stack = new StringBuilder();
        // The stack is taken after the round ends, so it shows where the main thread is at that
        // moment.
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append("at ").append(element).append('\n');
        }
        info.stack_trace = stack.toString();
        Log.w("Q1SDK_APM_Block", "block: " + frames + " of " + BlockCheckConfig.frameCount + " ticks ran in " + period + "ms");
        // The block is written to the block_log file first; then the block bus observers get
        // message type 48, called on this watcher thread.
        LogUtils.write2File("block_log", "", GsonUtils.toJson(info));
        MsgPublisher.get().blockMsgBus().publishMsg(new Message(48, info));
    }
}
