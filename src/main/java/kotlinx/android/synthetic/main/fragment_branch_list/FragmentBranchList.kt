/*
 * Every getter goes through requireView(), so it works only while the fragment has a view, from
 * onCreateView returning until onDestroyView. Outside that window requireView throws
 * IllegalStateException. Each read repeats the lookup.
 */
package kotlinx.android.synthetic.main.fragment_branch_list

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaltefen.jalratec.R

// The views of layout fragment_branch_list that BranchListFragment reads, by their ids.
val Fragment.searchEdt: EditText get() = requireView().findViewById(R.id.searchEdt)
val Fragment.searchTv: TextView get() = requireView().findViewById(R.id.searchTv)
val Fragment.branchRv: RecyclerView get() = requireView().findViewById(R.id.branchRv)
val Fragment.confirmBtn: TextView get() = requireView().findViewById(R.id.confirmBtn)
val Fragment.submitNewBranchTv: TextView get() = requireView().findViewById(R.id.submitNewBranchTv)
