/*
 * Gathers the preview's settings in a builder and turns them into the intent extras that
 * ImagePreviewActivity reads. The loader alone is not carried in the intent; it is written
 * straight into the activity's companion.
 */
package com.core.kit.widget.preview.image

import android.app.Activity
import android.content.Intent

/**
 * Opens the full-screen picture preview: MediaTypes.start(activity).setLoader(..).setList(urls)
 * .setPosition(i).setFullScreen(b).setRequestCode(code), the last call starting it for a result.
 */
class MediaTypes private constructor(private val activity: Activity) {
    private var list: ArrayList<String> = ArrayList()
    private var position = 0
    private var fullScreen = false

    /**
     * Takes effect at once and for every later preview, not only the one this builder starts.
     */
    fun setLoader(loader: PreviewLoader) = apply { ImagePreviewActivity.loader = loader }

    fun setList(list: ArrayList<String>) = apply { this.list = list }

    fun setPosition(position: Int) = apply { this.position = position }

    fun setFullScreen(fullScreen: Boolean) = apply { this.fullScreen = fullScreen }

    fun setRequestCode(requestCode: Int) = apply {
        val intent = Intent(activity, ImagePreviewActivity::class.java)
            .putStringArrayListExtra(ImagePreviewActivity.LIST, list)
            .putExtra(ImagePreviewActivity.POSITION, position)
            .putExtra(ImagePreviewActivity.FULL_SCREEN, fullScreen)
        // Settings made after this call do not reach the started activity.
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) = MediaTypes(activity)
    }
}
