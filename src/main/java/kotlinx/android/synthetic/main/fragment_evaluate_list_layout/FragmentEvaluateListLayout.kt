package kotlinx.android.synthetic.main.fragment_evaluate_list_layout

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.zaltefen.jalratec.R

// The views of layout fragment_evaluate_list_layout that EvaluateListFragment reads, by their ids.
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
