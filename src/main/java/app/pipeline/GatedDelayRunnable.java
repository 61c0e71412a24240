package app.pipeline;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Before running its task, waits at a shared gate while the gate is tripped,
 * for no longer than {@link #gateWaitSeconds} per task.
 */
public class GatedDelayRunnable extends DelayedRunnable {

    /**
     * This gate is static, so one trip holds back the tasks of every pipeline.
     */
    public static volatile boolean tripped = false;
    public static volatile long tripTime = -1;
    public static int gateWaitSeconds = 2;
    public static ReentrantLock gateLock = new ReentrantLock();
    public static Condition gateCondition = gateLock.newCondition();



    public GatedDelayRunnable(Runnable task) {
        super(task);
    }


    /**
     * While the gate is tripped, waits up to {@link #gateWaitSeconds} for a reset. Once the gate
     * has been tripped for longer than that, resets it instead.
     */
    private void awaitGate() {
        gateLock.lock();
        try {
            if (tripped) {
                if (tripTime > 0
                        && SystemClock.elapsedRealtime() - tripTime > TimeUnit.SECONDS.toMillis(gateWaitSeconds)) {
                    // Example: with gateWaitSeconds 2 and a trip at 10000 ms, a task at 12500 ms
                    // resets the gate and runs at once. A task at 11000 ms waits up to 2 s.
                    reset();
                } else {
                    // Waits once, with no recheck. A reset, a spurious wakeup or the timeout all
                    // let the task continue.
                    gateCondition.await(gateWaitSeconds, TimeUnit.SECONDS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            gateLock.unlock();
        }
    }

    public static int getWaitSeconds() {
        return gateWaitSeconds;
    }

    /**
     * Trips the gate, so that following tasks wait in {@link #awaitGate()}.
     */
    public static void trip() {
        gateLock.lock();
        try {
            tripTime = SystemClock.elapsedRealtime();
            tripped = true;
        } finally {
            gateLock.unlock();
        }
    }

    /**
     * Clears the gate and wakes the waiting threads.
     */
    public static void reset() {
        // Needs gateLock to be held by the caller, because Condition.signalAll requires the lock
        // owner.
        tripTime = -1;
        tripped = false;
        gateCondition.signalAll();
    }

    /**
     * Waits at the gate, then runs the task.
     */
    @Override
    public void run() {

        // The gate wait comes before the random delay of DelayedRunnable.
        awaitGate();
        super.run();
    }

    public static void setGateWaitSeconds(int seconds) {
        gateWaitSeconds = seconds;
    }
}
