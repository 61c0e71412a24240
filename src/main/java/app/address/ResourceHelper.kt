/*
 * Looks up colors and drawables through the application context from AppManager, so callers need
 * no Context of their own.
 */
package app.address

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.framework.AppManager

object ResourceHelper {

    fun getColor(@androidx.annotation.ColorRes colorRes: Int): Int =
        ContextCompat.getColor(AppManager.getInstance().application, colorRes)

    fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
        val context = AppManager.getInstance().application
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        if (drawable == null) {
            return null
        }
        // Bounds are set to the intrinsic size so the drawable can be drawn as soon as it is
        // returned.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

}
