/*
 * Supplies the Android View that displays a given CalendarDay.
 */
package app.calendar.data;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
  View createView(View writtenView, ViewGroup parent, CalendarDay day);
}
