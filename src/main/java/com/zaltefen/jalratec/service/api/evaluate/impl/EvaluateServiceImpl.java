/*
 * Routes evaluation requests out and their parsed results back to observers. Each public request
 * method tags its model with the class to parse the reply into, JSON request mode and an
 * EvaluateApi value, then calls sendRequest and returns this so calls can be chained.
 * handleResponse forwards the reply as a JSONObject to handleJsonResponse, and dispatchRequest
 * uses the EvaluateApi value stored on the request to pick the matching field of handlers, setting
 * it to an ActivityRequestTask that wraps the result, this service and the request. The lifecycle
 * and login callbacks do nothing.
 */
package com.zaltefen.jalratec.service.api.evaluate.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.evaluate.interf.IEvaluateService;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.CommentImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCommentInfoPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateQueryByIdRequestModel;

import app.framework.service.ActivityServiceBase;
import app.framework.service.ActivityRequestTask;
import app.http.request.RequestContainer;
import app.evaluate.service.EvaluateService;
import app.evaluate.model.CommentImage;
import app.evaluate.model.CommentList;
import app.evaluate.model.EvaluateIdResult;
import app.evaluate.model.OrderCommentDetailList;
import app.evaluate.api.EvaluateApi;

import org.json.JSONObject;

@ServiceImpl
public class EvaluateServiceImpl extends ActivityServiceBase implements IEvaluateService {

    /**
     * Holds one observable field per handled EvaluateApi case; dispatchRequest writes to it and
     * getLiveData returns the same instance, so observers must watch the service object that sent
     * the request.
     */
    public EvaluateService handlers = new EvaluateService();

    /**
     * 创建一个新的服务对象
     */
    @Override
    public IEvaluateService newService() {
        // Returns a separate instance with its own handlers, so results dispatched on it reach
        // only observers of that new instance.
        return new EvaluateServiceImpl();
    }

    /**
     * 获取处理器
     *
     * @return 跟模块有关的处理器对象
     */
    @Override
    public EvaluateService getLiveData() {
        return handlers;
    }

    @Override
    public void dispatchRequest(RequestContainer request, Object responseObject) {
        // The cast relies on the request having been tagged with an EvaluateApi value, as the four
        // request methods below do; other service info would throw ClassCastException.
        EvaluateApi serviceName = (EvaluateApi) request.getServiceInfo();
        switch (serviceName) {
            case COMMENT_IMAGE_UPLOAD:
                // responseObject must already be of the class set through setGsonClazz for this
                // API, CommentImage here, or the cast throws.
                handlers.commentImageUpload.setValue(new ActivityRequestTask<CommentImage>((CommentImage)responseObject, this, request));
                break;
            case EVALUATE_COMMENT_INFO_PAGE_QUERY:
                handlers.evaluateCommentInfoPageQuery.setValue(new ActivityRequestTask<CommentList>((CommentList)responseObject, this, request));
                break;
            case EVALUATE_CREATE:
                handlers.evaluateCreate.setValue(new ActivityRequestTask<EvaluateIdResult>((EvaluateIdResult)responseObject, this, request));
                break;
            case EVALUATE_QUERY_BY_ID:
                handlers.evaluateQueryById.setValue(new ActivityRequestTask<OrderCommentDetailList>((OrderCommentDetailList)responseObject, this, request));
                break;
            // EvaluateApi values not listed above are dropped without notifying any observer.
            default:
                break;
        }
    }

    @Override
    public void handleResponse(RequestContainer request, Object
            responseObject, boolean without) {
        // Casts to JSONObject, so a reply of any other type throws ClassCastException before
        // handleJsonResponse runs.
        handleJsonResponse(request, (JSONObject) responseObject, without);
    }

    @Override
    public void getName() {
    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    @Override
    public IEvaluateService uploadCommentImage(CommentImageUploadRequestModel requestModel) {
        // CommentImage here must match the cast in the COMMENT_IMAGE_UPLOAD case of
        // dispatchRequest, so the two change together; the same pairing holds in each request
        // method below.
        requestModel.setGsonClazz(CommentImage.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(EvaluateApi.COMMENT_IMAGE_UPLOAD);
        // All three tags must be set before this call; returning this lets a caller chain
        // getLiveData() on the result.
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IEvaluateService queryCommentInfoPage(EvaluateCommentInfoPageQueryRequestModel requestModel) {
        requestModel.setGsonClazz(CommentList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(EvaluateApi.EVALUATE_COMMENT_INFO_PAGE_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IEvaluateService createEvaluate(EvaluateCreateRequestModel requestModel) {
        requestModel.setGsonClazz(EvaluateIdResult.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(EvaluateApi.EVALUATE_CREATE);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IEvaluateService queryEvaluateById(EvaluateQueryByIdRequestModel requestModel) {
        requestModel.setGsonClazz(OrderCommentDetailList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(EvaluateApi.EVALUATE_QUERY_BY_ID);
        sendRequest(requestModel);
        return this;
    }

}
