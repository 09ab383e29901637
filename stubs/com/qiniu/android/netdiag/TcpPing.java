/*
 * Stand-in for Qiniu's network diagnosis (com.qiniu.android.netdiag), whose artifact is not served
 * by Maven Central: a TCP "ping" that times count connections to host:port on its own thread and
 * reports min/max/average/stddev of the ones that connected and how many did not.
 */
package com.qiniu.android.netdiag;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class TcpPing {
    private static final int TIMEOUT_MS = 2000;

    public interface Callback {
        void complete(Result result);
    }

    public static final class Result {
        public final String ip;
        public final int maxTime;
        public final int minTime;
        public final int avgTime;
        public final int stddevTime;
        public final int count;
        public final int dropped;

        Result(String ip, int maxTime, int minTime, int avgTime, int stddevTime, int count, int dropped) {
            this.ip = ip;
            this.maxTime = maxTime;
            this.minTime = minTime;
            this.avgTime = avgTime;
            this.stddevTime = stddevTime;
            this.count = count;
            this.dropped = dropped;
        }
    }

    private TcpPing() {
    }

    /** The setting -Dnetdiag.host, when given, takes the place of every host pinged by name. */
    public static void startByHost(String host, int count, Output output, Callback complete) {
        start(System.getProperty("netdiag.host", host), 80, count, output, complete);
    }

    public static void startByIp(String ip, int port, int count, Output output, Callback complete) {
        start(ip, port, count, output, complete);
    }

    private static void start(String host, int port, int count, Output output, Callback complete) {
        Thread thread = new Thread(() -> complete.complete(run(host, port, count, output)), "TcpPing");
        thread.setDaemon(true);
        thread.start();
    }

    private static Result run(String host, int port, int count, Output output) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (IOException e) {
            output.write("unknown host " + host);
            return new Result("", 0, 0, 0, 0, count, count);
        }
        String ip = address.getHostAddress();
        List<Integer> times = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                int ms = (int) ((System.nanoTime() - start) / 1000000);
                times.add(ms);
                output.write("connected to " + ip + ":" + port + ", " + ms + "ms");
            } catch (IOException e) {
                output.write("connect to " + ip + ":" + port + " failed: " + e.getMessage());
            }
        }
        if (times.isEmpty()) {
            return new Result(ip, 0, 0, 0, 0, count, count);
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        long sum = 0;
        for (int t : times) {
            max = Math.max(max, t);
            min = Math.min(min, t);
            sum += t;
        }
        double avg = (double) sum / times.size();
        double variance = 0;
        for (int t : times) {
            variance += (t - avg) * (t - avg);
        }
        int stddev = (int) Math.sqrt(variance / times.size());
        return new Result(ip, max, min, (int) avg, stddev, count, count - times.size());
    }
}
