/*
 * Empty class that declares no fields or methods.
 */
package app.framework;

public class AppMarker {
}
