package kotlinx.android.synthetic.main.activity_confirm_order

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltefen.jalratec.R

// The views of layout activity_confirm_order that ConfirmOrderActivity reads, by their ids.
val Activity.rv_shop: RecyclerView get() = findViewById(R.id.rv_shop)!!
val Activity.tv_total_count: TextView get() = findViewById(R.id.tv_total_count)!!
val Activity.tv_total_fee: TextView get() = findViewById(R.id.tv_total_fee)!!
val Activity.tv_buy: TextView get() = findViewById(R.id.tv_buy)!!
