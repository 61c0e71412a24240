package com.obrorio.androd.upgrade.sophix;

import android.app.Application;

import app.patch.PatchManager;
import app.router.Router;

/**
 * The hot-patch service's start (a plain stand-in for the patch host's start-up application): the
 * service (Router) tells PatchManager each patch result, and sSophixStart tells the update check at
 * launch that the service runs, so that it asks the server first.
 */
public class SophixStubApplication {

    public static boolean sSophixStart = false;

    public static void initSophix(Application application) {
        Router.getInstance().attach(application).setCallback(PatchManager::onPatchResult);
        sSophixStart = true;
    }
}
