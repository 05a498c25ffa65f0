/*
 * Adapts a Kotlin lambda to Runnable for ThreadPoolExecutor.
 */
package jaldalix.optional.videoeditor

/**
 * 配合线程池
 * 将 function 转换为接口类型变量
 */
class FunctionRunnable(function: () -> Unit): Runnable {
    private val function = function
    override fun run() {
        function.invoke()
    }
}
