package com.selsaria.tool.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务，按所属页面（Activity/Fragment）分组，页面销毁时关闭
 */
public class TaskExecutor {
    private static final Map<Object, ExecutorService> EXECUTORS = new WeakHashMap<>();

    public static synchronized void executeTask(Object owner, Runnable task) {
        ExecutorService executor = EXECUTORS.get(owner);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            EXECUTORS.put(owner, executor);
        }
        executor.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                LibLogUtil.log(e);
            }
        });
    }

    public static synchronized void shutdown(Object owner) {
        ExecutorService executor = EXECUTORS.remove(owner);
        if (executor != null) {
            executor.shutdown();
        }
    }
}
