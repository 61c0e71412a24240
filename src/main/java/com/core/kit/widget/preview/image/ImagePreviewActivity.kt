/*
 * Reads the picture list, start position and full-screen choice from the intent that MediaTypes
 * builds. It shows the list in a ViewPager2 whose pages are plain ImageViews filled by the
 * companion's loader.
 */
package com.core.kit.widget.preview.image

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Pages through the pictures of a MediaTypes preview, one full-size picture a page; a tap closes it. */
class ImagePreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the window keeps its status bar.
        if (intent.getBooleanExtra(FULL_SCREEN, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // A missing list becomes an empty one, so the pager has no pages.
        val urls = intent.getStringArrayListExtra(LIST).orEmpty()
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // Any tap on the picture ends the activity.
                    setOnClickListener { finish() }
                }) {}

            override fun getItemCount() = urls.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The loader is read from the companion at bind time, so the one last set through
                // MediaTypes.setLoader is the one used.
                loader.load(holder.itemView as ImageView, urls[position])
            }
        }
        setContentView(pager)
        // This is set after the adapter so the start page exists; false jumps there without the
        // scroll animation.
        pager.setCurrentItem(intent.getIntExtra(POSITION, 0), false)
    }

    companion object {
        const val LIST = "LIST"
        const val POSITION = "POSITION"
        const val FULL_SCREEN = "FULL_SCREEN"

        var loader: PreviewLoader = PreviewLoader.get()
    }
}
