/*
 * Turns Firebase's qualified executors into coroutine dispatchers so that Firebase components can
 * register a CoroutineDispatcher per thread role. Each companion instance stands for one role, and
 * the component container calls create when it resolves that dependency. That call looks up the
 * Executor carrying the matching qualifier annotation and wraps it.
 */
package app.executor

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorProvider(val kind: Int) : ComponentFactory<CoroutineDispatcher> {
    /**
     * These are shared, preset factories, one for each supported kind value.
     */
    companion object {
        val backgroundExecutor = ExecutorProvider(0)
        val lightweightExecutor = ExecutorProvider(1)
        val blockingExecutor = ExecutorProvider(2)
        val uiExecutor = ExecutorProvider(3)
    }

    override fun create(container: ComponentContainer): CoroutineDispatcher {
        // The kind values 0, 1 and 2 pick the Background, Lightweight and Blocking executors. Any
        // other value falls to the UiThread executor, so 3 and, for example, 7 both give the UI
        // executor.
        val v: Executor = when (kind) {
            0 -> {
                container.get(Qualified.qualified(Background::class.java, Executor::class.java))
            }
            1 -> {
                container.get(Qualified.qualified(Lightweight::class.java, Executor::class.java))
            }
            2 -> {
                container.get(Qualified.qualified(Blocking::class.java, Executor::class.java))
            }
            else -> {
                container.get(Qualified.qualified(UiThread::class.java, Executor::class.java))
            }
        }

        // The dispatcher sends coroutine work to the looked-up executor, so that executor decides
        // the threads.
        return v.asCoroutineDispatcher()
    }
}
