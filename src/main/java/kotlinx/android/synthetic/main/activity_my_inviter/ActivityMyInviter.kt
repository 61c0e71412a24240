/*
 * Getters that look each view up by id on every read. Because each result is checked against its
 * non-null declared type, a missing id throws at the access instead of giving null.
 */
package kotlinx.android.synthetic.main.activity_my_inviter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltefen.jalratec.R

val Activity.user_info_ll: LinearLayout get() = findViewById(R.id.user_info_ll)
val Activity.portrait_iv: ImageView get() = findViewById(R.id.portrait_iv)
val Activity.user_name_tv: TextView get() = findViewById(R.id.user_name_tv)
val Activity.time_tv: TextView get() = findViewById(R.id.time_tv)
