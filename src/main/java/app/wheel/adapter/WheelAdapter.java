package app.wheel.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
    int getItemCount();

    Object getItem(int index);

    int indexOf(Object o);
}
