/*
 * Declares an empty final class with no fields or methods.
 */
package app.signature;

public final class AppConstants {
}
