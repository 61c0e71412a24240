/*
 * Callback that reports the start, change and end of a process.
 */
package calendar.callback.multi;

public interface MultiStepCallback {

  void onStart();

  void onEnd();

  void onChange();

}
