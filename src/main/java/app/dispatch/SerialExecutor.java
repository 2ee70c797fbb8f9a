/*
 * Serialises tasks onto a backing executor. Each submitted runnable is wrapped in a DispatchTask
 * that runs it and then calls scheduleNext, so the next queued task is handed over only after the
 * previous one ends.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/** Runs submitted tasks one at a time, in order, on a backing executor. */
public final class SerialExecutor implements Executor {

    public final Executor executor;

    /**
     * Pending wrapped tasks, accessed only while holding lock.
     */
    public final ArrayDeque tasks;
    /**
     * The task last handed to the backing executor; null means the chain is idle and the next
     * execute must start it.
     */
    public Runnable active;
    public final Object lock;
    /**
     * The shown constructor sets 0; other values use type-7 wrappers.
     */
    public final int mode;

    public SerialExecutor(BackingExecutor backingExecutor) {
        this.mode = 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.executor = backingExecutor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    this.tasks.add(new DispatchTask(this, 0, runnable));
                    // Starts the chain only when idle; otherwise the running task's scheduleNext
                    // picks this one up.
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(runnable, "command");
                synchronized (this.lock) {
                    this.tasks.offer(new DispatchTask(this, runnable));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }

    public final void scheduleNext() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    // An empty queue sets active to null, marking the executor idle.
                    Runnable runnable = (Runnable) this.tasks.poll();
                    this.active = runnable;
                    if (runnable != null) {
                        this.executor.execute(runnable);
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    Object next = this.tasks.poll();
                    this.active = (Runnable) next;
                    if (next != null) {
                        this.executor.execute(this.active);
                    }
                }
                return;
        }
    }
}
