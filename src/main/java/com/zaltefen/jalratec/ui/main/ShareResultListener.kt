package com.zaltefen.jalratec.ui.main

import com.obrorio.android.core.app.toast.ToastUtil
import app.share2.SharePlatform
import app.share2.ShareStatusListener

/**
 * Success, cancel and error each show a fixed toast; a start shows nothing.
 */
class ShareResultListener : ShareStatusListener {
    override fun onStart(channelEnum: SharePlatform) {
    }

    override fun onSuccess(channelEnum: SharePlatform) {
        ToastUtil.show("分享成功")
    }

    override fun onError(channelEnum: SharePlatform, t: Throwable) {
        ToastUtil.show("分享错误")
    }

    override fun onCancel(channelEnum: SharePlatform) {
        ToastUtil.show("分享取消")
    }
}
