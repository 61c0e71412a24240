/*
 * A thread pool whose workers may hold at one static gate before each task, shared by every
 * instance. While throttling is on and the gate is open, a worker waits up to waitSeconds for
 * closeGate to signal. Once the gate has stayed open longer than waitSeconds since openGate, the
 * next worker closes the gate itself and runs at once. Because gateOpen starts true and no open
 * time is set, every task waits the full time until closeGate or openGate is called.
 */
package app.pipeline;

import android.os.SystemClock;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ThrottledExecutor extends ThreadPoolExecutor {

    public static boolean throttleOn = true;
    public static boolean gateOpen = true;
    public static boolean tripped = false;
    public static int waitSeconds = 2;
    /**
     * Set to the open time by openGate and reset to -1 by closeGate. Only a positive value lets a
     * worker close the gate on its own.
     */
    public static volatile long trippedAtMillis = -1;
    public static ReentrantLock lock = new ReentrantLock();
    public static Condition gateCondition = lock.newCondition();

    public ThrottledExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public ThrottledExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public ThrottledExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public ThrottledExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public static void setThrottleDisabled(boolean disabled) {
        ThrottledExecutor.throttleOn = !disabled;
    }

    public static void setWaitSeconds(int seconds) {
        waitSeconds = seconds;
    }

    public static void openGate() {
        lock.lock();
        try {
            gateOpen = true;
            trippedAtMillis = SystemClock.elapsedRealtime();
        } finally {
            lock.unlock();
        }
    }

    /**
     * signalAll wakes every worker parked in beforeExecute. Calling it from beforeExecute is
     * allowed because ReentrantLock lets the holding thread re-enter.
     */
    public static void closeGate() {
        lock.lock();
        try {
            gateOpen = false;
            trippedAtMillis = -1;
            gateCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public static void clearTripped() {
        tripped = false;
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        if (throttleOn) {
            lock.lock();
            try {
                if (gateOpen) {
                    // With waitSeconds 2 and openGate at time T, a task at T+2500 ms closes the
                    // gate and proceeds. A task at T+1000 ms waits up to 2 s.
                    if (trippedAtMillis > 0
                            && SystemClock.elapsedRealtime() - trippedAtMillis > TimeUnit.SECONDS.toMillis(waitSeconds)) {
                        // Close the gate once it has been open longer than the wait time
                        closeGate();
                        // Returning skips super.beforeExecute, but the finally block still
                        // releases the lock.
                        return;
                    }
                    gateCondition.await(waitSeconds, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // t is the worker thread running this hook, so its interrupt flag is set again.
                t.interrupt();
            } finally {
                lock.unlock();
            }
        }
        super.beforeExecute(t, r);
    }


    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }
}
