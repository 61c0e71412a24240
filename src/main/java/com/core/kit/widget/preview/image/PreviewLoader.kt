package com.core.kit.widget.preview.image

import android.widget.ImageView
import app.task.image.loader.ImageLoader2

/** Loads one picture of the preview into its view. */
fun interface PreviewLoader {
    fun load(view: ImageView, url: String)

    companion object {
        private val DEFAULT = PreviewLoader { view, url -> ImageLoader2.getInstance().load(url).into(view) }

        /** The loader that goes through the app's image loader. */
        @JvmStatic
        fun get(): PreviewLoader = DEFAULT
    }
}
