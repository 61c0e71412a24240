/*
 * Runs the callbacks of ActivityRequestTask values emitted by registered LiveData, posting each
 * onto the main thread. Construction stores the dispatcher on the owner under AUTO_DO_NEXT_KEY,
 * which is where AbstractZipCallback looks it up before calling isRegistered.
 * registerLiveDataProviders finds LiveData fields by reflection, observes them with the owner's
 * lifecycle and records them; close drops callbacks posted but not yet run.
 */
package app.address

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelTags
import app.framework.service.ActivityRequestTask
import java.io.Closeable
import java.lang.reflect.Field

/**
 * 构造时以 AUTO_DO_NEXT 为Tag缓存到ViewModel中，可以自动在主线程回调已注册LiveData中的Task
 * 如果需要手动触发，需要在执行回调任务前判断 isRegistered ，如果已经注册了，则跳过，后续通过观察LiveData来触发
 */
class LiveDataDispatcher<T>(private val owner: T) :
    Closeable where T : ViewModel, T : LifecycleOwner {

    companion object {
        const val AUTO_DO_NEXT_KEY = "AUTO_DO_NEXT"

        /**
         * Field lists are computed once per provider class and shared by every dispatcher.
         */
        private val providerFieldCache = HashMap<Class<out Any>, List<Field>>()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val observer = object : Observer<Any> {
        override fun onChanged(obj: Any?) {
            if (obj is ActivityRequestTask<*>) {
                // Posting defers the callback to a later main-thread message, so close can still
                // cancel it.
                handler.post {
                    obj.callback.handle(obj.token)
                }
            }
        }

    }
    private val registeredLiveData = HashSet<LiveData<out Any>>()

    init {
        ViewModelTags.setTag(owner, AUTO_DO_NEXT_KEY, this)
    }


    override fun close() {
        handler.removeCallbacksAndMessages(null)
    }

    fun isRegistered(liveData: LiveData<out Any>): Boolean {
        return registeredLiveData.contains(liveData)
    }

    /**
     * Only detaches the observer; the LiveData stay recorded, so isRegistered still returns true
     * for them.
     */
    fun observeLiveData(vararg liveData: LiveData<out Any>) {
        // 移除自动回调观察者
        liveData.forEach { it.removeObserver(observer) }
    }

    fun registerLiveDataProviders(vararg liveDataProvider: Any) {
        liveDataProvider.forEach {
            val clazz = it.javaClass
            val fields = providerFieldCache.getOrPut(clazz) {
                // declaredFields holds only fields of that exact class, not superclasses; any
                // field whose declared type is LiveData or a subtype matches.
                it.javaClass.declaredFields.filter { field -> LiveData::class.java.isAssignableFrom(field.type) }
                    .onEach { field -> field.isAccessible = true }
            }

            val liveDataList = fields.map { field -> field.get(it) as LiveData<out Any> }
            liveDataList.forEach { livedata ->
                // 先移除观察者，再按owner的生命周期重新观察
                livedata.removeObserver(observer)
                livedata.observe(owner, observer)
                registeredLiveData.add(livedata)
            }
        }
    }

}
