/*
 * A BitmapDrawable that draws only its delegate, and nothing while delegate is null.
 */
package app.address

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class WrapperDrawable : BitmapDrawable() {

    var delegate: Drawable? = null


    override fun draw(canvas: Canvas) {
        delegate?.draw(canvas)
    }

}
