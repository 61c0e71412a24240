/*
 * Getters resolve through requireView(), which throws IllegalStateException when the fragment has
 * no view, that is, before onCreateView returns or after onDestroyView. Each access repeats the
 * findViewById search.
 */
package kotlinx.android.synthetic.main.fragment_submit_branch

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltefen.jalratec.R

// The views of layout fragment_submit_branch that SubmitBranchFragment reads, by their ids.
val Fragment.bankSelectTv: TextView get() = requireView().findViewById(R.id.bankSelectTv)
val Fragment.provinceNameTv: TextView get() = requireView().findViewById(R.id.provinceNameTv)
val Fragment.branchNameEdt: EditText get() = requireView().findViewById(R.id.branchNameEdt)
val Fragment.uploadImageIv: ImageView get() = requireView().findViewById(R.id.uploadImageIv)
val Fragment.submitBtn: TextView get() = requireView().findViewById(R.id.submitBtn)
