/*
 * Share result listener whose onResult ignores the id it receives.
 */
package com.zaltefen.jalratec.ui.main

import app.share2.ShareResultListener

object EmptyShareCallback : ShareResultListener {
    override fun onResult(id: String?) {
    }
}
