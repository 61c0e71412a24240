/*
 * A Pipeline whose start defers doWork to PipelineQueue.
 */
package app.pipeline;

public abstract class QueuedTask implements Pipeline {

    @Override
    public void start() {
        PipelineQueue.add(this);
    }

    public abstract void doWork();
}
