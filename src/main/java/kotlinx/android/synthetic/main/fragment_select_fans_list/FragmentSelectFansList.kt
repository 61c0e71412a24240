/*
 * Getters go through view!!, so reading one before the fragment's view exists or after it is
 * destroyed throws NullPointerException. Each read repeats findViewById.
 */
package kotlinx.android.synthetic.main.fragment_select_fans_list

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltefen.jalratec.R

val Fragment.okBtn: TextView get() = view!!.findViewById(R.id.okBtn)
val Fragment.all_select_tv: CheckBox get() = view!!.findViewById(R.id.all_select_tv)
val Fragment.inputSearchEt: EditText get() = view!!.findViewById(R.id.inputSearchEt)
val Fragment.search_memo_tv: TextView get() = view!!.findViewById(R.id.search_memo_tv)
