package app.pipeline;

/**
 * A task of a {@link PriorityPipeline} with its priority. After running, it moves the
 * pipeline on to its next task.
 */
public class PrioritizedTask extends GatedDelayRunnable {

    /**
     * next() on this pipeline starts the following task, which chains tasks one after another.
     */
    public PriorityPipeline pipeline;
    public int priority = 0;

    public PrioritizedTask(Runnable task, PriorityPipeline pipeline, int priority) {
        super(task);
        this.pipeline = pipeline;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }


    @Override
    public void run() {
        super.run();
        // Runs after the gate wait, the delay and the task itself.
        pipeline.next();
    }
}
