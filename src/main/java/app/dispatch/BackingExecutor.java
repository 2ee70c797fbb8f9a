package app.dispatch;

import java.util.concurrent.Executor;

/**
 * The executor that a SerialExecutor runs its tasks on, one at a time: a thread pool, say.
 */
public final class BackingExecutor implements Executor {
    public final Executor pool;

    public BackingExecutor(Executor pool) {
        this.pool = pool;
    }

    @Override
    public final void execute(Runnable command) {
        pool.execute(command);
    }
}
