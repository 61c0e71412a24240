/*
 * Sends the evaluation screen's network calls. Each query or create method fills a request model,
 * gets a request from a lazily fetched evaluate or item service, and executes it with this view
 * model as the callback. Results come back through onSuccess, onFailed and onApiRequestFinish,
 * which hand them to the base HttpViewModel. Comment images skip that path and go straight to
 * ImageUploader, which reports to the caller's listener.
 */
package app.evaluate

import app.request.api.ApiCallback as CommonApiValidateCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel as CommonApiValidateErrorModel
import app.request.model.RequestViewModel as HttpViewModel
import app.framework.ServiceRegistry
import app.http.request.RequestContainer
import app.upload.image.ImageUploader
import app.upload.image.UploadListener
import com.zaltefen.jalratec.service.api.evaluate.interf.IEvaluateService
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCommentInfoPageQueryRequestModel
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateQueryByIdRequestModel
import com.zaltefen.jalratec.service.api.item.interf.IItemService
import com.zaltefen.jalratec.service.api.item.interf.request.ItemNewCommentQueryRequestModel
import org.json.JSONObject
import java.io.File

class EvaluateViewModel : HttpViewModel(), CommonApiValidateCallback {


    override fun onValidateError(request: CommonApiValidateErrorModel?) {

    }

    fun evaluateQueryById(id: String?) {
        val model = EvaluateQueryByIdRequestModel()
        model.id = id
        mEvaluateService.queryEvaluateById(model).execute(this)
    }

    fun itemNewCommentQuery(id: String) {
        var request = ItemNewCommentQueryRequestModel()
        request.id=id
        // This request comes from the item service instead of the evaluate service, but its
        // response still reaches the same callbacks as the evaluate requests.
        val itemRequest = mItemServiceImpl.withItemNewCommentQuery(request)
        itemRequest.execute(this)

    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        try {
            // The response's own callback gets the request token first, and then the failure goes
            // to onFailed; any exception from either step is printed and swallowed, so a bad
            // failure model does not propagate to the caller.
            model.callback.handle(model.request.token)
            this.onFailed(model.request, model.response, model.netFailed)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onFailed(request: RequestContainer?, jsonObject: JSONObject?, netFailed: Boolean) {
        super.onFailed(request, jsonObject, netFailed)
    }

    override fun onSuccess(request: RequestContainer?, obj: Any?) {
        super.onSuccess(request, obj)
    }

    /**
     * The service is looked up by the interface's class name on first use and then cast; the cast
     * throws if the registry returns null or another type. The instance from newService() is
     * cached by lazy and reused for every evaluate call.
     */
    val mEvaluateService by lazy {
        (ServiceRegistry.getInstance().getService(IEvaluateService::class.java.name) as IEvaluateService).newService()
    }
    val mItemServiceImpl by lazy {
        (ServiceRegistry.getInstance().getService(IItemService::class.java.name) as IItemService).withDefaults()
    }

    fun evaluateCommentInfoPageQuery(currentPage: Int, objectId: String?, haveImage: Boolean? = null) {
        val request = EvaluateCommentInfoPageQueryRequestModel()
        // The page number is sent as text, so 3 becomes "3", and a haveImage left at its default
        // is passed on as null rather than false.
        request.currentPage = currentPage.toString()
        request.objectId = objectId
        request.objectType = "GOODS"
        request.haveImage = haveImage
        mEvaluateService.queryCommentInfoPage(request).execute(this)
    }

    fun evaluateCreate(objectId: String?, commentInfoCreateRequests: List<EvaluateCreateRequestModel.CommentInfoCreateRequest>, scoreClientCreateRequests: List<EvaluateCreateRequestModel.ScoreClientCreateRequest>) {
        val request = EvaluateCreateRequestModel()
        // Evaluations are created against an ORDER, while the page query above reads comments for
        // GOODS.
        request.objectType = "ORDER"
        request.objectId = objectId
        request.commentInfoCreateRequests = commentInfoCreateRequests
        request.scoreClientCreateRequests = scoreClientCreateRequests
        mEvaluateService.createEvaluate(request).execute(this)
    }

    /**
     * The file goes to the image upload of the app's own domain as a COMMENT image.
     */
    fun commentImageUpload(file: File, listener: UploadListener?) {
        ImageUploader.upload(file.path, ImageUploader.UploadTypes.COMMENT, listener)
    }
}
