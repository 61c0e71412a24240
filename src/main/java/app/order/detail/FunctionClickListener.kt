/*
 * Wraps a Kotlin function as a click listener that passes each clicked view to it.
 */
package app.order.detail

import android.view.View

internal class FunctionClickListener(val action:(View)->Unit) :View.OnClickListener  {

    override fun onClick(v: View) {
        action(v)
    }
}
