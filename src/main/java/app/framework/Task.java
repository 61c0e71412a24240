/*
 * Contract for a unit of work that TaskQueue.execute runs synchronously.
 */
package app.framework;

/**
 * 任务单元
 */
public interface Task {

    /**
     * task的名称
     */
    void getName();


    void run();

}
