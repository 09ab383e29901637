package com.q1.common.reporter.core;

import com.q1.common.reporter.ReportConfig;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Sends one event: through the interceptors of its targets' platforms, then to the strategy of
 * each target. For a target that has no strategy yet, the event is held in ReportRepository's
 * initBeforeSdkReport queue.
 */
public class ReportCall {
    private final ReportRequest request;

    public ReportCall(ReportRequest request) {
        this.request = request;
    }

    /** Sends the event on the I/O pool. */
    public void track() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    /** Sends the event on this thread and answers how it went. */
    public ReportResponse execute() {
        ReportConfig config = ReportRepository.getInstance().getConfig();
        List<ReportInterceptor> interceptors = new ArrayList<>();
        for (ReportInterceptor interceptor : copy(config.getReportInterceptors())) {
            if (appliesTo(interceptor.targetPlatform())) {
                interceptors.add(interceptor);
            }
        }
        try {
            return new RealChain(interceptors, 0, request, copy(config.getReportStrategies())).proceed(request);
        } catch (RuntimeException e) {
            CommLogUtils.e("report dropped, action = " + request.getAction() + ", " + e.getMessage());
            return new ReportResponse.ReportResponseBuilder().request(request).code(-1).msg(e.getMessage()).build();
        }
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private boolean appliesTo(ReportTarget.Platform platform) {
        if (platform == ReportTarget.Platform.ALL) {
            return true;
        }
        for (ReportTarget target : request.getReportTargets()) {
            if (target.getPlatform() == platform) {
                return true;
            }
        }
        return false;
    }

    private static final class RealChain implements ReportInterceptor.Chain {
        private final List<ReportInterceptor> interceptors;
        private final int index;
        private final ReportRequest request;
        private final List<ReportStrategy> strategies;

        RealChain(List<ReportInterceptor> interceptors, int index, ReportRequest request, List<ReportStrategy> strategies) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.strategies = strategies;
        }

        @Override
        public ReportRequest request() {
            return request;
        }

        @Override
        public ReportResponse proceed(ReportRequest request) {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request, strategies));
            }
            return send(request);
        }

        private ReportResponse send(ReportRequest request) {
            int code = 0;
            String msg = "ok";
            HashSet<ReportTarget> waiting = new HashSet<>();
            for (ReportTarget target : request.getReportTargets()) {
                boolean found = false;
                for (ReportStrategy strategy : strategies) {
                    if (strategy.getReportTarget() != target) {
                        continue;
                    }
                    found = true;
                    StrategyResponse response = strategy.report(request);
                    if (response != null && response.getCode() != 0) {
                        code = response.getCode();
                        msg = target + ": " + response.getMsg();
                    }
                }
                if (!found) {
                    waiting.add(target);
                }
            }
            if (!waiting.isEmpty()) {
                ReportRepository.getInstance().getInitBeforeSdkReport().offer(request.forTargets(waiting));
            }
            return new ReportResponse.ReportResponseBuilder().request(request).code(code).msg(msg).build();
        }
    }
}
