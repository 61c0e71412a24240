package lib.ui.base.util;

/**
 * Small numeric helpers for views.
 */
public class MathUtils {

    /** The largest of the values; 0 for none. */
    public static int max(int[] values) {
        int max = values.length == 0 ? 0 : values[0];
        for (int value : values) {
            max = Math.max(max, value);
        }
        return max;
    }
}
