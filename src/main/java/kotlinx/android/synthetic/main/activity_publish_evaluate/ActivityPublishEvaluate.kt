package kotlinx.android.synthetic.main.activity_publish_evaluate

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.zaltefen.jalratec.R

// The views of activity_publish_evaluate that PublishEvaluateActivity reads.
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)!!
