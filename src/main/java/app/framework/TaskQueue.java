/*
 * Holds a task list and runs a given Task directly on the calling thread.
 */
package app.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务队列管理类
 */
public class TaskQueue {

    public List<Task> tasks = new ArrayList<>();

    public void addTask(Task request) {

    }

    //执行
    public void execute(Task task) {
        task.run();
    }

}
