/*
 * Forwards API callback events to an owner that is at once a ViewModel, an ApiCallback and a
 * LifecycleOwner, and after each finished request publishes a value of type Z through zipLiveData.
 * createZipData runs only on the first read of zipData, so every later publish emits that same
 * instance. observeLiveData lets subclasses handle ActivityRequestTask emissions together with
 * that value, then runs the task callback itself unless a LiveDataDispatcher stored on the owner
 * has registered that LiveData.
 */
package app.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelTags
import app.framework.service.ActivityRequestTask
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel as ApiValidateCallback

abstract class AbstractZipCallback<T, Z>(private val owner: T) :
    ApiCallback where T : ViewModel, T : ApiCallback, T : LifecycleOwner {
    private val zipDataLazy = lazy { createZipData() }
    val zipLiveData = MutableLiveData<Z>()

    protected val zipData: Z
        get() = zipDataLazy.value

    /**
     * The owner handles errorCode first, and the publish follows whatever errorCode is.
     */
    override fun onApiRequestFinish(errorCode: Int) {
        owner.onApiRequestFinish(errorCode)
        observeZipData(zipLiveData)
    }

    override fun onApiResponseFalse(response: ApiResponseFalseModel) {
        owner.onApiResponseFalse(response)
    }

    override fun onValidateError(response: ApiValidateCallback) {
        owner.onValidateError(response)
    }

    /**
     * Open so subclasses can change or skip the publish; setValue must run on the main thread.
     */
    open fun observeZipData(zipLiveData: MutableLiveData<Z>) {
        // 将 zipData 发送给 LiveData
        zipLiveData.setValue(zipData)
    }

    abstract fun createZipData(): Z

    /**
     * 观察传入的LiveData，收到任务后先交给 block 处理
     * 若ViewModel中以 AUTO_DO_NEXT 缓存的 LiveDataDispatcher 未注册该LiveData，则直接执行任务回调
     */
    fun <D> observeLiveData(
        liveData: LiveData<ActivityRequestTask<D>>,
        block: (zipData: Z, response: ActivityRequestTask<D>) -> Unit
    ) {
        liveData.observe(owner, object : Observer<ActivityRequestTask<D>> {
            override fun onChanged(task: ActivityRequestTask<D>) {
                block(zipData, task)
                // With no dispatcher stored, the comparison is true and the task runs here; a
                // registered LiveData is skipped because the dispatcher runs it, so the callback
                // runs once.
                if (ViewModelTags.getTag<LiveDataDispatcher<T>>(owner, LiveDataDispatcher.AUTO_DO_NEXT_KEY)
                            ?.isRegistered(liveData) != true
                ) {
                    task.callback.handle(task.token)
                }
            }
        })
    }
}
