/*
 * Static logging facade that forwards tag and message pairs to Logger, plus a stopwatch.
 * startTimer and logElapsed share one static start time, so logElapsed reports milliseconds since
 * the most recent startTimer call made anywhere.
 */
package app.framework;

import app.util.Logger;

public class AppLog {

    public static void info(String tag, String msg) {

        Logger.info(tag, msg);

    }

    public static void error(String tag, String msg) {

        Logger.error(tag, msg);

    }

    public static void warn(String tag, String msg) {

        Logger.error(tag, msg);

    }

    public static void debug(String tag, String msg) {

        Logger.info(tag, msg);

    }

    public static long startTime;

    //计时器
    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    public static void logElapsed(String msg) {
        long elapsed = System.currentTimeMillis() - startTime;
        Logger.timing(msg, "计算耗时:" + elapsed);
    }


}
