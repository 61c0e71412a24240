/*
 * Extension getters over the search screen's content view: the query field, the sort row with its
 * controls and their up and down indicator images, and two lists, one a plain RecyclerView and one
 * a PullRecyclerView. Every read calls findViewById again, so inside loops it helps to hold the
 * result in a local. The !! makes an id missing from the current layout throw
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import com.zaltefen.jalratec.R

// The views of layout activity_search that SearchActivity reads, by their ids.
val Activity.backIv: ImageView get() = findViewById(R.id.backIv)!!
val Activity.edt_search: EditText get() = findViewById(R.id.edt_search)!!
val Activity.sort_layout: LinearLayout get() = findViewById(R.id.sort_layout)!!
val Activity.tv_complex: TextView get() = findViewById(R.id.tv_complex)!!
val Activity.tv_sales: TextView get() = findViewById(R.id.tv_sales)!!
val Activity.iv_sales_asc: ImageView get() = findViewById(R.id.iv_sales_asc)!!
val Activity.iv_sales_desc: ImageView get() = findViewById(R.id.iv_sales_desc)!!
val Activity.llyt_price: LinearLayout get() = findViewById(R.id.llyt_price)!!
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)!!
val Activity.iv_order_asc: ImageView get() = findViewById(R.id.iv_order_asc)!!
val Activity.iv_order_desc: ImageView get() = findViewById(R.id.iv_order_desc)!!
val Activity.recyclerView_keyword: RecyclerView get() = findViewById(R.id.recyclerView_keyword)!!
val Activity.recyclerView_product: PullRecyclerView get() = findViewById(R.id.recyclerView_product)!!
