/*
 * Wraps a task so that, while the shared delay switch is on, it first sleeps a random number of
 * milliseconds between minDelay and maxDelay. All settings are static, so they hold for every
 * instance at once.
 */
package app.pipeline;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class DelayedRunnable extends RunnableWrapper {

    public static AtomicBoolean delayEnabled = new AtomicBoolean(false);
    public static int minDelay = 400;
    public static int maxDelay = 500;



    public DelayedRunnable(Runnable task) {
        super(task);
    }

    public static void configure(boolean enable, int minDelay, int maxDelay) {
        DelayedRunnable.delayEnabled.set(enable);
        DelayedRunnable.minDelay = minDelay;
        DelayedRunnable.maxDelay = maxDelay;
    }

    /**
     * When the delay is enabled, sleeps a random time before running the task.
     */
    @Override
    public void run() {
        if (delayEnabled.get()) {
            try {
                // maxDelay must be at least minDelay, or nextInt throws. With 400 and 500,
                // nextInt(101) gives 0 to 100, so the sleep lasts 400 to 500 ms.
                Thread.sleep(new Random().nextInt(maxDelay - minDelay + 1) + minDelay);
            } catch (InterruptedException e) {
                // After an interrupt the task still runs, without the rest of the delay.
                e.printStackTrace();
            }
        }

        super.run();
    }

    public static void setDelayEnabled(boolean value) {
        delayEnabled.set(value);
    }

}
