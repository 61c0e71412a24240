/*
 * Adds BaseViewHolder helpers that load an image URL or path into a child view, set selection, and
 * set compound drawables; all but setSelected return the holder for chaining. Every image helper
 * routes into setImageByUrlWithSize.
 */
package app.address

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.task.image.loader.ImageLoader2
import com.zaltefen.jalratec.R
import com.chad.library.adapter.base.BaseViewHolder

fun BaseViewHolder.setUserImageByUrl(id: Int, url: String?): BaseViewHolder {
    // Default user logo and size 60, which crops the image to a circle.
    return setImageByUrlWithSize(id, url, R.drawable.ic_user_default_logo, 60)
}

fun BaseViewHolder.setUserImageByPath(id: Int, path: String, size: Int): BaseViewHolder {
    return setImageByUrlWithSize(id, path, R.drawable.ic_user_default_logo, size)
}

fun BaseViewHolder.setImageByUrl(
    id: Int,
    url: String?,
    placeHolder: Int
): BaseViewHolder {
    // Size 0 is below 60, so the image is not cropped to a circle.
    return setImageByUrlWithSize(id, url, placeHolder, 0)
}

fun BaseViewHolder.setImageByUrlWithSize(
        id: Int,
    url: String?,
    placeHolder: Int,
    size: Int
): BaseViewHolder {
    this.getView<View>(id)?.let {
        // Null or empty url skips the loader and shows the placeholder directly.
        if (TextUtils.isEmpty(url)) {
            if (it is ImageView) {
                it.setImageResource(placeHolder)
            } else {
                // Views that are not ImageView take the placeholder as background.
                it.setBackgroundResource(placeHolder)
            }
        } else {
            // Circle cropping starts at size 60; for example 60 is circular and 59 is not.
            ImageLoader2.builder().load(url).placeholder(placeHolder).circle(size >= 60).size(size).into(it)
        }
    }


    return this
}

fun BaseViewHolder.setSelected(id: Int, selected: Boolean) {
    getView<View>(id).isSelected = selected
}

fun BaseViewHolder.setCompoundDrawables(
    id: Int,
    @DrawableRes left: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes right: Int = 0,
    @DrawableRes bottom: Int = 0
): BaseViewHolder {
    // Zero for a side leaves no drawable there.
    getView<TextView>(id)
        .setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    return this
}
