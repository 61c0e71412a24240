package app.permission.probe;

/**
 * Tests one permission by doing what it guards. A probe may throw when the access is denied.
 */
public interface PermissionProbe {
    boolean isGranted() throws Throwable;
}
