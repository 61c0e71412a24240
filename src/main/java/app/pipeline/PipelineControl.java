package app.pipeline;

/**
 * Utility class to control the pipeline
 */
public class PipelineControl {

    /**
     * Opens the gate of {@link ThrottledExecutor}, so its tasks wait up to its wait time.
     */
    public static void openThrottleGate() {
        // Also starts the countdown after which the gate closes itself.
        ThrottledExecutor.openGate();
    }

    /**
     * While disabled, beforeExecute skips the gate for every ThrottledExecutor.
     */
    public static void setThrottleDisabled(boolean disabled) {
        ThrottledExecutor.setThrottleDisabled(disabled);
    }

    /**
     * Turns the random delay of {@link DelayedRunnable} on or off.
     */
    public static void setDelayEnabled(boolean enabled) {
        DelayedRunnable.setDelayEnabled(enabled);
    }

    /**
     * Sets how many seconds a task of a {@link ThrottledExecutor} waits at the open gate.
     */
    public static void setThrottleWaitSeconds(int seconds) {
        // The same value is the age after which an open gate closes itself.
        ThrottledExecutor.setWaitSeconds(seconds);
    }

    /**
     * Turns the random delay of {@link DelayedRunnable} on or off and sets its values.
     */
    public static void configureDelay(boolean enabled, int minSleep, int maxSleep) {
        // The values are static and shared by all tasks.
        DelayedRunnable.configure(enabled, minSleep, maxSleep);
    }
    /**
     * Trips the gate, so the {@link PrioritizedTask}s of all {@link PriorityPipeline}s
     * wait before running.
     */
    public static void tripGate() {
        // Records the trip time. The first task starting more than gateWaitSeconds later resets
        // the gate.
        GatedDelayRunnable.trip();
    }

    /**
     * Set the amount of time the next task to execute needs to wait before forcibly continuing.
     */
    public static void setGateWaitSeconds(int seconds) {
        // The same value is the trip age after which the next task resets the gate.
        GatedDelayRunnable.setGateWaitSeconds(seconds);
    }
}
