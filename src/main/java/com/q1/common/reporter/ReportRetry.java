/*
 * Retries failed report uploads in three ways. addEvent resends one event with growing pauses and
 * stores it in the database once its attempts run out. enqueueDBEvents starts a periodic task that
 * resends stored events and deletes those that succeed or cannot be used. retryInitBeforeRequests
 * drains the queue of reports recorded before SDK initialization. The first two run on a lazily
 * created pool held by this singleton, and they send through HttpHelper.reportSync, where code 1
 * means success.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.SerializableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportRetry {

    /**
     * 默认的轮询时间
     */
    private final int DEFAULT_INTERVAL = 300;

    private static ReportRetry sInstance;
    private ExecutorService executorService;
    private RetryTask retryTask;

    /**
     * Synchronized so that two callers cannot both create the pool. With no core threads, no upper
     * bound and a SynchronousQueue, each task starts at once on an idle thread or a new one, and a
     * thread idle for 60 seconds ends.
     */
    private synchronized void execute(Runnable runnable) {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>()
            );
        }
        executorService.execute(runnable);
    }

    /**
     * Created on the first call inside a class lock; later calls return the same instance.
     */
    public static ReportRetry getInstance() {
        if (sInstance == null) {
            synchronized (ReportRetry.class) {
                if (sInstance == null) {
                    sInstance = new ReportRetry();
                }
            }
        }
        return sInstance;
    }

    /**
     * 查询数据库中的失败上报事件
     */
    private List<EventDBEntity> queryEvents() {
        List<EventDBEntity> result
                = DatabaseAdapter.getInstance()
                .queryHistoryList();
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void addEvent(String url, HashMap<String, Object> params) {
        execute(new Runnable() {
            @Override
            public void run() {
                // A configured retry count above zero is used; zero or a negative value falls back
                // to ReportConstants.DEFAULT_RETRY_COUNT.
                int maxRetry;
                if (ReportRepository.getInstance()
                        .getConfig()
                        .getRetryCount() > 0) {
                    maxRetry = ReportRepository.getInstance()
                            .getConfig()
                            .getRetryCount();
                } else {
                    maxRetry = ReportConstants.DEFAULT_RETRY_COUNT;
                }
                for (int i = 0; i < maxRetry; i++) {
                    // 按照2的幂迭代
                    int interval = (int) Math.pow(2, i) * 1000;
                    ReportEntity reportEntity = HttpHelper.reportSync(
                            url,
                            params
                    );
                    // Returns on the first success, so nothing is written to the database.
                    if (reportEntity.getCode() == 1) {
                        CommLogUtils.i(
                                "重试上报成功, " + String.format(
                                        "冰川上报成功, [ %s ]",
                                        params.get("action")
                                )
                        );
                        return;
                    }
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only after every attempt has failed. The params map is serialized to
                // bytes and saved with its URL for the periodic task to pick up.
                CommLogUtils.i("超过最大重试次数，插入数据库, " + params.get("action"));

                byte[] data = SerializableUtils.serialize(params);
                DatabaseAdapter.getInstance()
                        .insert(url, data);
            }
        });
    }

    /**
     * 开始轮询失败事件
     */
    public void enqueueDBEvents() {
        // The task is created only once; later calls just call start again on the same RetryTask.
        if (retryTask == null) {
            retryTask = new RetryTask(DEFAULT_INTERVAL, new Runnable() {
                @Override
                public void run() {

                    // Each tick hands its work to the pool, so the database reads and blocking
                    // uploads run on a pool thread.
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            List<EventDBEntity> entityList = queryEvents();
                            if (entityList.size() == 0) {
                                return;
                            }
                            CommLogUtils.i(
                                    "轮询数据库中失败事件，准备上报重试: " + Arrays.toString(entityList.toArray())
                            );
                            for (EventDBEntity event : entityList) {
                                String url = event.getUrl();
                                Object data = SerializableUtils.deserialize(event.getData());
                                HashMap<String, Object> params = (HashMap<String, Object>) data;
                                // Rows whose URL is empty or whose data deserializes to null are
                                // deleted, since they can never be sent. Rows whose upload fails
                                // stay for the next tick.
                                if (!TextUtils.isEmpty(url) && params != null) {
                                    ReportEntity reportEntity = HttpHelper.reportSync(url, params);
                                    //移除
                                    if (reportEntity.getCode() == 1) {
                                        DatabaseAdapter.getInstance()
                                                .delete(event.getId());
                                        CommLogUtils.i(
                                                "重试上报成功，delete id = " + event.getId()
                                        );
                                    }
                                } else {
                                    CommLogUtils.w("Report failed , url or params is null.");
                                    DatabaseAdapter.getInstance()
                                            .delete(event.getId());
                                }
                            }
                        }
                    });
                }
            });
        }
        retryTask.start();
    }

    /**
     * 重试对于sdk初始化前的上报
     */
    public void retryInitBeforeRequests() {
        Log.i("Q1SDK_REPORT", "重试缓存上报");

        // Runs on the IO pool and polls until the queue reports size zero. A null poll is logged,
        // and the loop then checks the size again.
        ThreadPoolSchedulerDef.getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        if (ReportRepository.getInstance()
                                .getInitBeforeSdkReport() != null) {
                            while (ReportRepository.getInstance()
                                    .getInitBeforeSdkReport()
                                    .size() > 0) {
                                ReportRequest reportRequest = (ReportRequest) ReportRepository.getInstance()
                                        .getInitBeforeSdkReport()
                                        .poll();
                                if (reportRequest == null) {
                                    Log.i(
                                            "Q1SDK_REPORT",
                                            "重试上报失败, reportRequest is null."
                                    );
                                    continue;
                                }

                                // Each queued request is sent through a new ReportCall, not
                                // through HttpHelper directly.
                                ReportCall reportCall = new ReportCall(reportRequest);
                                reportCall.track();
                            }
                        } else {
                            Log.i("Q1SDK_REPORT", "重试上报失败, initBeforeSdkReport is null.");
                        }
                    }
                });
    }
}
