package com.q1.sdk.apm.block;

/**
 * Starts and stops the block checker.
 */
public class BlockListener {
    private static final BlockChecker checker = new BlockChecker();

    public static void start() {
        checker.start();
    }

    public static void stop() {
        checker.stop();
    }
}
