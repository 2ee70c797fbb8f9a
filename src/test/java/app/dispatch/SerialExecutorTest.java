/*
 * Checks that SerialExecutor, over a BackingExecutor wrapping a thread pool, runs queued tasks one
 * after another in submission order, and that it keeps going after a task throws.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SerialExecutorTest {
    @Test
    public void runsTasksOneAtATimeInSubmissionOrder() throws Exception {
        // Two pool threads let the pool itself run tasks in parallel, so any overlap seen here
        // would come from SerialExecutor.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        SerialExecutor executor = new SerialExecutor(new BackingExecutor(pool));
        List<Integer> order = new ArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicBoolean overlapped = new AtomicBoolean();
        // Each of the five tasks counts down once; the await below waits for all five, or five
        // seconds.
        CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            int task = i;
            executor.execute(() -> {
                // running counts tasks in flight; a value above 1 means two tasks overlapped.
                if (running.incrementAndGet() > 1) overlapped.set(true);
                try {
                    // The 20 ms sleep widens the window in which a second task could start if
                    // tasks were not serialised.
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                // order is a plain ArrayList read later on the test thread, so adds are
                // synchronised on it.
                synchronized (order) {
                    order.add(task);
                }
                running.decrementAndGet();
                done.countDown();
            });
        }
        done.await(5, TimeUnit.SECONDS);
        pool.shutdown();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), order);
        assertFalse(overlapped.get());
    }

    @Test
    public void aFailingTaskDoesNotStopTheQueue() throws Exception {
        // With one pool thread and a throwing first task, the second task runs only if the queue
        // goes on after the failure.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        SerialExecutor executor = new SerialExecutor(new BackingExecutor(pool));
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        executor.execute(done::countDown);
        // await returns false after five seconds if done was never counted down.
        assertEquals(true, done.await(5, TimeUnit.SECONDS));
        pool.shutdown();
    }
}
