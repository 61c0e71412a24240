/*
 * Global mutable static fields; status starts at -1.
 */
package app.framework;

public class AppState {


    public static int status = -1;
    public static Class targetClass;

    public static int counter;


}
