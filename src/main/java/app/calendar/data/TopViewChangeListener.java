/*
 * Receives the CalendarLayout whose top view has changed.
 */
package app.calendar.data;

public interface TopViewChangeListener {
  void onTopViewChanged(CalendarLayout layout);
}
