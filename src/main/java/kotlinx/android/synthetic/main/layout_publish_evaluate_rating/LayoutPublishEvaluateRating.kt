/*
 * The lookups search the Activity's whole window, not one view, so each resolves only while a view
 * with that id is attached there; otherwise !! throws NullPointerException. Each read repeats the
 * search.
 */
package kotlinx.android.synthetic.main.layout_publish_evaluate_rating

import android.app.Activity
import android.widget.TextView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.widget.RatingBar

// The views of layout_publish_evaluate_rating (the footer of PublishEvaluateActivity's list).
val Activity.shop_desc_rb: RatingBar get() = findViewById(R.id.shop_desc_rb)!!
val Activity.shop_logistic_rb: RatingBar get() = findViewById(R.id.shop_logistic_rb)!!
val Activity.shop_server_rb: RatingBar get() = findViewById(R.id.shop_server_rb)!!
val Activity.publish_tv: TextView get() = findViewById(R.id.publish_tv)!!
