/*
 * Holds one process-wide static boolean, false until something sets it.
 */
package app.taskqueue;

public class SyncFlags {
    public static boolean synced;
}
