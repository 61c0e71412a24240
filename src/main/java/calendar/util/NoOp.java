package calendar.util;

public class NoOp {

    /**
     * Empty body: calling it has no effect.
     */
    public static void noOp() {
    }

}
