/*
 * Declares a single action with no arguments and no result.
 */
package app.hook.advice;

public interface Task {
    void run();
}
