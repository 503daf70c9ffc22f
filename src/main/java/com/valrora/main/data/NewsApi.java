/*
 * Runs a background task on a new thread.
 */
package com.valrora.main.data;

/**
 * 新闻接口的后台任务入口：任务在新线程里执行，不占主线程
 */
public class NewsApi {

    public static void runTask(Runnable task) {
        // Each call starts its own thread, with no pool or queue, so tasks can run at the same
        // time.
        new Thread(task).start();
    }
}
