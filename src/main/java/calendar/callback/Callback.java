/*
 * Callback with one method that signals completion.
 */
package calendar.callback;

public interface Callback {

  void onComplete();

}
