/*
 * Keeps one pipeline per name, each a ManagedPipeline around a PriorityPipeline that runs on its
 * own single-thread ThrottledExecutor named after it. register groups PipelineDescriptions by
 * pipeline name. Starting a pipeline hands it to PipelineQueue. When the queue is not paused,
 * doWork moves to a dispatch thread. That thread creates each registered class by reflection,
 * enqueues it with its weight, and then starts the PriorityPipeline. Descriptions must be
 * registered before that thread reads the list.
 */
package app.pipeline;

import com.alibaba.android.arouter.facade.model.PipelineDescription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the named {@link Pipeline}s, each with its own single-thread executor, and the
 * registered descriptions of the tasks they run.
 */
public class PipelineManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static PipelineManager instance;
    /**
     * Pipelines, executors and descriptions are all keyed by pipeline name.
     */
    public Map<String, Pipeline> pipelines = new ConcurrentHashMap<>();
    public Map<String, ThreadPoolExecutor> executors = new ConcurrentHashMap<>();
    public Map<String, List<PipelineDescription>> descriptions = new ConcurrentHashMap<>();
    /**
     * Two fixed threads named PipelineManager with an unbounded queue. They run the setup in
     * doWork away from the thread that drains PipelineQueue.
     */
    public ThreadPoolExecutor dispatchExecutor = new ThreadPoolExecutor(2, 2, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "PipelineManager");
        }
    });

    /**
     * Stops the named {@link Pipeline}: clears its queued tasks and shuts its executor down.
     */
    public void stopPipeline(String name) {
        // An unknown name is first created by getPipeline and then stopped.
        getPipeline(name).stop();
    }

    /**
     * Gets the singleton of the PipelineManager.
     */
    public static PipelineManager getInstance() {
        if (instance == null) {
            instance = new PipelineManager();
        }
        return instance;
    }

    /**
     * Starts the named {@link Pipeline}, creating it if needed.
     */
    public void startPipeline(String name) {
        // Goes through QueuedTask.start, so loading and running wait while PipelineQueue is
        // paused.
        getPipeline(name).start();
    }

    public void register(PipelineDescription pipelineDescription) {
        String pipeline = pipelineDescription.getPipelineName();
        List<PipelineDescription> list = descriptions.get(pipeline);
        if (list != null) {
            list.add(pipelineDescription);
        } else {
            // A CopyOnWriteArrayList lets the dispatch thread iterate while other threads register
            // more descriptions.
            list = new CopyOnWriteArrayList<>();
            list.add(pipelineDescription);
            descriptions.put(pipeline, list);
        }
    }

    public void enqueue(String name, Runnable task, int priority) {
        // The pipeline is created if needed. A task enqueued before start waits, because
        // PriorityPipeline only restarts itself on enqueue once a run has drained its queue.
        getPipeline(name).enqueue(task, priority, "");
    }

    /**
     * Synchronized so that two callers asking for a new name get the same pipeline and a single
     * executor.
     */
    public synchronized Pipeline getPipeline(String name) {
        Pipeline pipeline = pipelines.get(name);
        if (pipeline == null) {

            // One core thread and one maximum thread run the tasks strictly one at a time, in the
            // order the pipeline submits them.
            ThrottledExecutor executor = new ThrottledExecutor(1, 1,
                    5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, name);
                        }
                    });

            PipelineManager.ManagedPipeline pipeline1 = new ManagedPipeline(new PriorityPipeline(),
                    name);
            pipeline1.setExecutor(executor);
            executors.put(name, executor);
            pipelines.put(name, pipeline1);

            return pipeline1;
        }
        return pipeline;
    }

    /**
     * Adapts a PriorityPipeline to QueuedTask, so start goes through PipelineQueue while every
     * other call is forwarded.
     */
    public class ManagedPipeline extends QueuedTask {

        public PriorityPipeline pipeline;
        public String pipelineName;

        public ManagedPipeline(PriorityPipeline pipeline, String name) {
            this.pipeline = pipeline;
            this.pipelineName = name;
        }

        @Override
        public void next() {
            pipeline.next();
        }

        @Override
        public void stop() {
            pipeline.stop();
        }

        @Override
        public void setExecutor(ExecutorService executor) {
            pipeline.setExecutor(executor);
        }

        @Override
        public void doWork() {

            dispatchExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    List<PipelineDescription> list = descriptions.get(pipelineName);
                    // With no registered descriptions the pipeline still starts, so directly
                    // enqueued tasks run.
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                    }
                    // Iteration over the CopyOnWriteArrayList sees only the descriptions present
                    // when the loop began.
                    for (PipelineDescription description : list) {
                        String impl = description.getPipelineImpl();
                        int priority = description.getWeight();
                        try {
                            // impl must name a Runnable class with an accessible no-arg
                            // constructor. A failing entry, including a ClassCastException, is
                            // printed and skipped, and the rest still load.
                            Runnable r = (Runnable) Class.forName(impl).newInstance();
                            pipeline.enqueue(r, priority, impl);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    // Starting only after every entry is enqueued makes the highest-weight task
                    // run first.
                    pipeline.start();
                }
            });


        }

        @Override
        public void enqueue(Runnable task, int priority, String name) {
            pipeline.enqueue(task, priority, name);
        }
    }
}
