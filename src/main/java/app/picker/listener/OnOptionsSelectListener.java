package app.picker.listener;

/** Told the chosen position of each wheel of an options picker when its submit button is pressed. */
public interface OnOptionsSelectListener extends com.bigkoo.pickerview.listener.OnOptionsSelectListener {
}
