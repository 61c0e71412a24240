/*
 * Ties a login listener's registration on a LoginManager to a lifecycle owner: the listener is
 * added at once and removed when the owner's lifecycle reaches ON_DESTROY.
 */
package com.zaltefen.jalratec.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.framework.LoginManager

fun LoginManager.registerLoginStatusListener(lifecycleOwner: LifecycleOwner, listener: LoginManager.LoginListener) {
    addListener(listener)
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            removeListener(listener)
        }
    })
}
