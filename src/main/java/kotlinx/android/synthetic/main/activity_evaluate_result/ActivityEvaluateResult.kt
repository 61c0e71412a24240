/*
 * Each property is a getter that calls findViewById on every read, with no caching. Through !!, an
 * id that is absent from the current content view becomes a NullPointerException at the read.
 */
package kotlinx.android.synthetic.main.activity_evaluate_result

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.zaltefen.jalratec.R

// The views of activity_evaluate_result that EvaluateResultActivity reads.
val Activity.back_iv: ImageView get() = findViewById<ImageView>(R.id.back_iv)!!
val Activity.left_option_tv: TextView get() = findViewById<TextView>(R.id.left_option_tv)!!
val Activity.right_option_tv: TextView get() = findViewById<TextView>(R.id.right_option_tv)!!
