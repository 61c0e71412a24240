/*
 * Marker interface: a Runnable that adds no members.
 */
package app.pipeline;

public interface RunnableTask extends Runnable {

}
