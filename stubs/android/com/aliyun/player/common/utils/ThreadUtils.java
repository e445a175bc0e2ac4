// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: runs work off the main thread.
package com.aliyun.player.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService SUB = Executors.newSingleThreadExecutor();

    public static void runOnSubThread(Runnable runnable) {
        SUB.execute(runnable);
    }
}
