/*
 * Declares an empty final class with no members or behavior.
 */
package app.shell;

public final class AppPlaceholder {
}
