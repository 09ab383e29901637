/*
 * Runs one network diagnosis against a target given as an IP, a host or a URL, and reports the
 * results as events through the SDK's global report callback. run first fills in a missing IP by
 * resolving the host, parsing the host from the URL when needed. It then launches three
 * asynchronous probes that write into one shared NetCheckResult: a TCP ping to a fixed public
 * host, a TCP ping to the target, and a traceroute to the target. Two latches pair the probes, so
 * a TcpPingCheck event goes out once both pings finish and a NetConnectCheck event once the target
 * ping and the traceroute finish. run blocks on DNS and on the latches for up to 100 seconds, so
 * it needs a worker thread.
 */
package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.NetCheckResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.TcpPing;
import com.qiniu.android.netdiag.TraceRoute;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetWorkCheckTask implements Runnable {

    public static final String TAG = "Q1SDK_NET_CHECK";

    private String ip;

    private String host;
    /**
     * Zero means unset; run replaces it with 80 before pinging, and setPort only takes effect if
     * called before run.
     */
    private int port;

    private String url;

    /**
     * Single-target form: host and url stay null, so run can only use the given IP.
     */
    public NetWorkCheckTask(String ip) {
        this.ip = ip;
    }

    public NetWorkCheckTask(String ip, String host, String url) {
        this.ip = ip;
        this.host = host;
        this.url = url;
    }

    /**
     * Builds one event from the shared result: the public properties plus ip, host and the target
     * ping stats. isGooglePing then adds either the public-host ping stats (TcpPingCheck) or the
     * traceroute hops (NetConnectCheck). The same map is sent both as params and as JSON in
     * extInfo. If no global V2 callback is registered, the event is only logged.
     */
    private void reportNetWorkCheckEvent(NetCheckResult netCheckResult, boolean isGooglePing) {
        Map<String, Object> properties = new HashMap<>();
        properties.putAll(Properties.getPublicProperties());

        properties.put("ip", netCheckResult.ip);

        properties.put("host", netCheckResult.host);
        properties.put("tcp_ping_result", netCheckResult.tcpPingResult);

        if (!isGooglePing) {
            properties.put("trace_route_result", netCheckResult.traceRouteResult);
        } else {
            properties.put("tcp_ping_public", netCheckResult.googlePingResult);
        }

        ReportBean reportBean = new ReportBean();
        if (isGooglePing) {
            reportBean.eventName = "TcpPingCheck";
        } else {
            reportBean.eventName = "NetConnectCheck";
        }
        reportBean.extInfo = GsonUtils.toJson(properties);
        reportBean.params = properties;

        LogUtils.d(TAG, "reportCallBackToQ1Sdk, eventName: " + reportBean.eventName);

        for (String key : reportBean.params.keySet()) {
            LogUtils.d(TAG, "reportCallBackToQ1Sdk,  " + key + ": " + reportBean.params.get(key));
        }

        if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public void run() {

        // All three inputs are empty: there is nothing to probe, and nothing is reported.
        if (TextUtils.isEmpty(ip) && TextUtils.isEmpty(host) && TextUtils.isEmpty(url)) {
            LogUtils.w(TAG, "NetWorkCheckTask.run(), 传入的host、ip和url为空，无法执行网络检测任务");

            return;
        }

        // An explicit IP wins; otherwise the host is resolved, after first being parsed out of the
        // URL if no host was given. Both helpers return an empty string on failure rather than
        // throwing.
        if (TextUtils.isEmpty(ip)) {
            LogUtils.w(TAG, "NetWorkCheckTask.run(), 传入的ip为空");
            if (TextUtils.isEmpty(host)) {
                LogUtils.w(TAG, "NetWorkCheckTask.run(), 传入的host为空");
                host = NetWorkStateCheckUtil.getHostByUrl(url);
                LogUtils.w(TAG, "NetWorkCheckTask.run(), 解析出host：" + host);
            }

            ip = NetWorkStateCheckUtil.getIpByHost(host);

            LogUtils.w(TAG, "NetWorkCheckTask.run(),解析出ip：" + ip);
        }



        LogUtils.i(TAG, "1, ");

        // Resolution failed: one NetConnectCheck event is sent with a fixed marker text in ip and
        // no probe data, and no TcpPingCheck event is sent.
        if (TextUtils.isEmpty(ip)) {
            LogUtils.w(TAG, "NetWorkCheckTask.run(),解析不到ip，不用再ping，直接上报结果");

            //如果ip为空直接上报结果
            NetCheckResult netCheckResult = new NetCheckResult();
            netCheckResult.ip = "未获取到ip";
            netCheckResult.host = host;
            netCheckResult.url = url;
            reportNetWorkCheckEvent(netCheckResult, false);

            return;
        }

        LogUtils.i(TAG, "2, ");

        // One result object is shared by all three probe callbacks, and each callback writes its
        // own section.
        final NetCheckResult netCheckResult = new NetCheckResult();
        // Counted down by the target ping and the traceroute; gates the NetConnectCheck report.
        final CountDownLatch pingAndTRouteLatch = new CountDownLatch(2);
        // Counted down by the public-host ping and the target ping; gates the TcpPingCheck report.
        // The target ping counts down both latches, so neither wait can end early without it.
        final CountDownLatch pingAndGooglePingLatch = new CountDownLatch(2);
        LogUtils.i(TAG, "开始tcpPing: " + ip);

        netCheckResult.host = host;
        netCheckResult.ip = ip;

        // Port 0 means unset, and TCP ping then targets port 80; URL-based checks never set a
        // port, so they always probe port 80.
        if (port == 0) {
            port = 80;
        }

        // ping
        TcpPing.startByHost("www.google.com", 5, new Output() {
            @Override
            public void write(String s) {
                LogUtils.i(TAG, "GooglePing complete(),  result: " + s);
            }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {

                LogUtils.i(TAG, "GooglePing complete(),  result: " + GsonUtils.toJson(result));

                //上报结果
                netCheckResult.googlePingResult.min_time_cost = result.minTime;
                netCheckResult.googlePingResult.max_time_cost = result.maxTime;
                netCheckResult.googlePingResult.average_time_cost = result.avgTime;
                netCheckResult.googlePingResult.stddev_time = result.stddevTime;
                netCheckResult.googlePingResult.pkg_count = result.count;
                netCheckResult.googlePingResult.dropped_count = result.dropped;
                netCheckResult.googlePingResult.max_time_cost = result.maxTime;
                // Loss ratio is dropped divided by count, rounded half-up to two decimals: for
                // example, 2 of 3 dropped gives 0.6667, stored as 0.67. With no drops the field is
                // left untouched.
                if (result.dropped > 0) {
                    float loss = (float) result.dropped / result.count;
                    BigDecimal b = new BigDecimal(loss);
                    loss = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    netCheckResult.googlePingResult.pkg_loss_ratio = loss;
                }

                pingAndGooglePingLatch.countDown();
            }
        });

        // Five TCP probes go to the target IP and port; this callback is the only one that counts
        // down both latches.
        TcpPing.startByIp(ip, port,5, new Output() {
            @Override
            public void write(String s) {
                LogUtils.i(TAG, "TcpPing write(),  s: " + s);
            }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {
                LogUtils.i(TAG, "TcpPing complete(),  result: " + GsonUtils.toJson(result));
                //上报结果
                netCheckResult.tcpPingResult.min_time_cost = result.minTime;
                netCheckResult.tcpPingResult.max_time_cost = result.maxTime;
                netCheckResult.tcpPingResult.average_time_cost = result.avgTime;
                netCheckResult.tcpPingResult.stddev_time = result.stddevTime;
                netCheckResult.tcpPingResult.pkg_count = result.count;
                netCheckResult.tcpPingResult.dropped_count = result.dropped;
                netCheckResult.tcpPingResult.max_time_cost = result.maxTime;
                // Same two-decimal loss rounding as the public-host ping, e.g. 1 of 5 dropped
                // gives 0.20.
                if (result.dropped > 0) {
                    float loss = (float) result.dropped / result.count;
                    BigDecimal b = new BigDecimal(loss);
                    loss = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    netCheckResult.tcpPingResult.pkg_loss_ratio = loss;
                }

                pingAndTRouteLatch.countDown();

                pingAndGooglePingLatch.countDown();
            }
        });

        //traceRoute
        TraceRoute.startByIp(ip, new Output() {
            @Override
            public void write(String s) {
                LogUtils.i(TAG, "TraceRoute write(),  s: " + s);
            }
        }, new TraceRoute.Callback() {
            @Override
            public void complete(TraceRoute.Result result) {
                LogUtils.i(TAG, "TraceRoute complete(),  result: " + GsonUtils.toJson(result));

                //上报结果
                String[] costs = result.content().split(";");
                // The traceroute text is split on semicolons and each piece becomes one costs
                // entry. The entries are appended under the result's lock, the same lock held
                // while the final report serializes the result, so the list is not read
                // mid-append.
                synchronized (netCheckResult) {
                    for (int i = 0; i < costs.length; i++) {
                        netCheckResult.traceRouteResult.costs.add(costs[i]);
                    }
                }

                pingAndTRouteLatch.countDown();
            }
        });

        try {
            LogUtils.i(TAG, "pingAndGooglePingLatch.await() start");
            // Waits at most 30 seconds; on timeout the TcpPingCheck event is still sent, carrying
            // whatever fields the callbacks have filled so far.
            pingAndGooglePingLatch.await(30000, TimeUnit.MILLISECONDS);
            LogUtils.i(TAG, "pingAndGooglePingLatch.await() over, netCheckResult: " + GsonUtils.toJson(netCheckResult));
            reportNetWorkCheckEvent(netCheckResult, true);


            LogUtils.i(TAG, "pingAndTRouteLatch.await() start");
            // This wait starts after the first report, so the target ping may already have counted
            // this latch down. It allows up to 70 more seconds for the traceroute and again
            // reports on timeout.
            pingAndTRouteLatch.await(70000, TimeUnit.MILLISECONDS);
            synchronized (netCheckResult) {
                LogUtils.i(TAG, "pingAndTRouteLatch.await() over, netCheckResult: " + GsonUtils.toJson(netCheckResult));

                reportNetWorkCheckEvent(netCheckResult, false);
            }

        } catch (InterruptedException e) {
            // If interrupted, any report not yet sent is skipped and the exception is only logged.
            e.printStackTrace();
            LogUtils.w(TAG, "" + Exceptions.cause(e));
        }

    }

}
