package com.zaltefen.jalratec.ui.main

import com.obrorio.android.lib.socalshare.core.bean.ShareCallback

/**
 * Share status messages are ignored.
 */
object EmptyShareCallback : ShareCallback {
    override fun onResult(statusMsg: String?) {
    }
}
