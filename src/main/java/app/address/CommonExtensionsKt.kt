/*
 * Small independent helpers for the app's screens and requests. They wrap service lookup and
 * request callbacks, find the maximum of varargs, and prepare a list adapter's empty view. They
 * also turn a view model's progress states into screen callbacks and events, and build Cartesian
 * products of lists.
 */
package app.address

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import app.framework.AppManager
import app.framework.ServiceRegistry
import app.framework.service.ICommonApi
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.model.RequestViewModel
import app.task.TaskManager
import app.core.base.framework.ui.page.BaseActivity
import app.ui.fragment.BaseFragment
import app.status.StatusPair
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltefen.jalratec.R

/**
 * This is read once, when this file's class is first loaded, so AppManager must already hold the
 * application by then.
 */
val rmb = AppManager.getInstance().application.getString(R.string.RMB)

/**
 * The key is the fully qualified name of T. Because T is reified, the cast is checked at runtime,
 * and a service of another type throws ClassCastException.
 */
inline fun <reified T> ServiceRegistry.find(): T = getService(T::class.java.name) as T

fun ICommonApi.simpleStart(callback: ApiCallback) {
    execute(callback)
}

fun RequestViewModel.onFailed(model: ApiResponseFalseModel) {
    // Exceptions are swallowed.
    kotlin.runCatching {
        // Unpacks the failure model into request, response and network-failure flag for the
        // three-argument handler.
        this.onFailed(model.request, model.response, model.netFailed)
    }
}

/**
 * 求同类型整形
 */
fun max(vararg ints: Int): Int {
    if (ints.isEmpty()) throw IllegalArgumentException("size max > 0")
    return ints.max()!!
}

/**
 * 求同类型浮点数
 */
fun max(vararg floats: Float): Float {
    if (floats.isEmpty()) throw IllegalArgumentException("size max > 0")
    return floats.max()!!
}

/**
 * 求同类型浮点数
 */
fun max(vararg doubles: Double): Double {
    if (doubles.isEmpty()) throw IllegalArgumentException("size max > 0")
    return doubles.max()!!
}

/**
 * 空列表显示布局
 */
fun BaseQuickAdapter<*, *>.setEmptyView(parent: ViewGroup, content: CharSequence, @DrawableRes res: Int) {

    // The default layout is inflated only once. Later calls reuse the existing empty view and only
    // update its image and text.
    if (emptyView == null) {
        //默认显示的界面
        val emptyLayout = LayoutInflater.from(parent.context).inflate(R.layout.base_widget_empty_layout, parent, false)
        this.emptyView = emptyLayout
    }

    emptyView?.findViewById<ImageView>(R.id.imageView)?.apply {
        // Inside this block, setImageResource resolves to the outer ImageView and text to the
        // TextView. A resource id of 0 keeps the current image.
        emptyView?.findViewById<TextView>(R.id.emptyTipTv)?.apply {
            if (res != 0) setImageResource(res)
            text = content
        }
    }
}


// 设置网络状态监听
fun BaseFragment.setHttpStatusObservers(httpViewModel: RequestViewModel) {
    // The observer is bound to the fragment's lifecycle. Statuses other than 1 and 3 are ignored.
    httpViewModel.progressStates.observe(this, object : Observer<StatusPair<Int, Int>> {
        override fun onChanged(statusPair: StatusPair<Int, Int>) {
            val status = statusPair.first
            val statusCode = statusPair.second
            // 1：开始请求，3：请求结束
            when (status) {
                1 -> onStartRequest()
                3 -> {
                    onFinishRequest(statusCode)
                    // The event key is the fragment's hash code as a string, so listeners must use
                    // that same key.
                    TaskManager.getInstance().sendEvent(this@setHttpStatusObservers.hashCode().toString(), statusCode)
                }
            }
        }
    })
}

// 设置网络状态监听
fun BaseActivity.setHttpStatusObservers(httpViewModel: RequestViewModel) {
    // Same dispatch as the fragment version, but bound to the activity's lifecycle and keyed by
    // the activity's hash code.
    httpViewModel.progressStates.observe(this, object : Observer<StatusPair<Int, Int>> {
        override fun onChanged(statusPair: StatusPair<Int, Int>) {
            val status = statusPair.first
            val statusCode = statusPair.second
            // 1：开始请求，3：请求结束
            when (status) {
                1 -> onStartRequest()
                3 -> {
                    onFinishRequest(statusCode)
                    TaskManager.getInstance().sendEvent(this@setHttpStatusObservers.hashCode().toString(), statusCode)
                }
            }
        }
    })
}

/**
 * Walks all combinations like an odometer, with the last list changing fastest. An empty inner
 * list counts as one choice and adds no element. For [[a,b],[x,y]], the results are [a,x], [a,y],
 * [b,x] and [b,y].
 */
fun <T> cartesianProduct(sets: List<List<T>>): List<List<T>> {
    if (sets.isEmpty()) { // 空检查
        return emptyList()
    }
    var productNum = 1 // 结果集个数
    var bufferSize = sets.size - 1 // 最高进位位置，小于0时结束
    val indices = IntArray(sets.size) // 索引集合
    for ((index, ts) in sets.withIndex()) {
        indices[index] = 0
        productNum *= if (ts.isEmpty()) {
            1
        } else {
            ts.size
        }
    }
    val result = ArrayList<List<T>>(productNum)
    while (bufferSize >= 0) {
        val resultBuffer = ArrayList<T>(sets.size)
        for (i in sets.indices) { // 添加一个组合的值到缓冲区
            val ts = sets[i]
            if (ts.isNotEmpty()) {
                resultBuffer.add(ts[indices[i]])
            }
            // 处理末尾索引
            if (i == sets.size - 1) {
                indices[i]++
                if (indices[i] > ts.size - 1) {
                    indices[i] = 0
                    var k = i
                    // Carries into earlier positions, resetting each one that overflows, until one
                    // can advance.
                    while (--k >= 0) {
                        indices[k]++
                        if (indices[k] > sets[k].size - 1) {
                            indices[k] = 0
                            continue
                        } else {
                            break
                        }
                    }
                    // When the carry runs past position 0, k ends at -1. bufferSize then turns
                    // negative, and the outer loop stops after this combination.
                    if (k < bufferSize) {
                        bufferSize = k
                    }
                }
            }
        }
        if (resultBuffer.size > 0) {
            result.add(resultBuffer)
        }
    }
    return result
}
