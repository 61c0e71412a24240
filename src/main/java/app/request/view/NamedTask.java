/*
 * A task that can be run and reports a name for itself.
 */
package app.request.view;

public interface NamedTask {
    void execute();
    String getName();
}
