/*
 * Holds an integer resource id for the app name string, nested under StringResources.
 */
package app.resources;

public final class AppResources {

  public static final class StringResources {
    public static final int app_name = 2131820576;
  }
}
