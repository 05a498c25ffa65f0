/*
 * Runs lambdas on one shared background pool. getExecutor builds a single ThreadPool under a class
 * lock, and that pool creates its ThreadPoolExecutor on the first execute call. Each lambda is
 * wrapped in a FunctionRunnable, and remove can drop a Runnable that is still waiting in the
 * queue.
 */
package jaldalix.optional.videoeditor

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object BackgroundExecutor {
    private var executor: ThreadPool? = null

    fun getExecutor(): ThreadPool? {
        if (executor == null) {
            // The second null check inside the lock stops two racing threads from each building a
            // pool.
            synchronized(BackgroundExecutor::class.java) {
                if (executor == null) {
                    println("cpu:${Runtime.getRuntime().availableProcessors()}")
                    executor = ThreadPool(10, 10, 0)
                }
            }
        }
        return executor
    }

    class ThreadPool(private val corePoolSize: Int, private val maximumPoolSize: Int, private val keepAliveTime: Long) {
        private var threadPoolExecutor: ThreadPoolExecutor? = null

        /**
         * 处理异步任务
         */
        @Synchronized
        fun execute(function: () -> Unit) {
            if (threadPoolExecutor == null) {
                // With core and maximum both ten and an unbounded deque, at most ten threads run
                // and further tasks wait in the queue, so the zero keep-alive and the abort policy
                // do not come into play.
                threadPoolExecutor = ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                        TimeUnit.MILLISECONDS, LinkedBlockingDeque(), Executors.defaultThreadFactory(), ThreadPoolExecutor.AbortPolicy()
                )
            }
            threadPoolExecutor?.apply {
                //call the execute method
                execute(FunctionRunnable(function))
            }
        }

        fun remove(runnable: Runnable) {
            threadPoolExecutor?.queue?.apply {
                // Removal matches by equals and only touches queued tasks, so a task already
                // running is unaffected.
                remove(runnable)
            }
        }
    }

}
