/*
 * Getters resolve through requireView(), so they throw IllegalStateException if read before the
 * fragment's view exists or after it is destroyed. Each read searches the view tree again, and
 * rv_session_list must be a SessionsList in the layout or the read fails on the cast.
 */
package kotlinx.android.synthetic.main.fragment_message_layout

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.misavan.android.lib.mim.ui.session.SessionsList
import com.zaltefen.jalratec.R

// The views of layout fragment_message_layout that MessageFragment reads, by their ids.
val Fragment.ll_im_status: LinearLayout get() = requireView().findViewById(R.id.ll_im_status)
val Fragment.iv_im_status: ImageView get() = requireView().findViewById(R.id.iv_im_status)
val Fragment.tv_im_status: TextView get() = requireView().findViewById(R.id.tv_im_status)
val Fragment.rv_session_list: SessionsList get() = requireView().findViewById(R.id.rv_session_list)
val Fragment.fl_list: FrameLayout get() = requireView().findViewById(R.id.fl_list)
