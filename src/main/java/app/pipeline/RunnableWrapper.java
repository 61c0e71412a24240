/*
 * Base for runnables that decorate a wrapped task. run only delegates to it.
 */
package app.pipeline;

public abstract class RunnableWrapper implements Runnable {

    public Runnable task;

    public RunnableWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

}
