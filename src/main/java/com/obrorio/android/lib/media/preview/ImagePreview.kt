package com.obrorio.android.lib.media.preview

import android.app.Activity
import com.core.kit.widget.preview.image.MediaTypes
import com.core.kit.widget.preview.image.PreviewLoader
import lib.common.android.media.picker.builder.MediaTypes as MimeTypes

/**
 * Opens the full-screen picture preview for a list of picture addresses, at a start index, for a
 * result.
 */
class ImagePreview private constructor(private val activity: Activity) {
    private var urls: List<String> = emptyList()
    private var startIndex = 0

    /** The preview shows pictures only, whatever set of types is asked for. */
    fun setMediaType(mediaType: MimeTypes) = this

    fun setImageUrls(urls: List<String>) = apply { this.urls = urls }

    fun setStartIndex(index: Int) = apply { startIndex = index }

    fun start(requestCode: Int) {
        MediaTypes.start(activity).setLoader(PreviewLoader.get()).setList(ArrayList(urls))
            .setPosition(startIndex).setRequestCode(requestCode)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity?) = ImagePreview(activity!!)
    }
}
