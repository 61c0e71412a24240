/*
 * Extension getters for the header views, the DateSelectView and the PullRecyclerView, each
 * running findViewById on every read with no cache. The platform-typed result is returned as a
 * non-null type, so a view absent from the content view throws at the read.
 */
package kotlinx.android.synthetic.main.activity_predict_income_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import com.obrorio.android.lib.account.ui.view.DateSelectView
import com.zaltefen.jalratec.R

val Activity.backIv: ImageView get() = findViewById(R.id.backIv)
val Activity.allMoneyTv: TextView get() = findViewById(R.id.allMoneyTv)
val Activity.allPredictInfoLayout: LinearLayout get() = findViewById(R.id.allPredictInfoLayout)
val Activity.dateSelectView: DateSelectView get() = findViewById(R.id.dateSelectView)
val Activity.recyclerView: PullRecyclerView get() = findViewById(R.id.recyclerView)
