/*
 * Layout contract: item height, current selection and top-view change listener.
 */
package app.calendar.data;

public interface CalendarLayout {
  void setCaledarTopViewChangeListener(TopViewChangeListener listener);

  int getItemHeight();

  int[] getCurrentSelectPositon();
}
