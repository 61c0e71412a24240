/*
 * Each getter runs findViewById again on every read and fails with NullPointerException through !!
 * when the id is not in the content view. selectPhotoView is typed as SelectorPhotoView, so the
 * layout must declare that class there or the read throws ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_write_express

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.widget.selectimg.SelectorPhotoView

// The views of activity_write_express that WriteExpressActivity reads.
val Activity.et_cell: EditText get() = findViewById(R.id.et_cell)!!
val Activity.et_explanation: EditText get() = findViewById(R.id.et_explanation)!!
val Activity.et_express_num: EditText get() = findViewById(R.id.et_express_num)!!
val Activity.tv_select_express: TextView get() = findViewById(R.id.tv_select_express)!!
val Activity.selectPhotoView: SelectorPhotoView get() = findViewById(R.id.selectPhotoView)!!
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)!!
