package module.player.base.init;

import android.app.Application;

/**
 * Sets the player module up once for the process, on the application context.
 */
public class PlayerInitializer {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
