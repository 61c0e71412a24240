/*
 * Declares the evaluation (product review) service: uploading a review image, paging review
 * comments, creating a review and fetching one by id. Each request method takes its own request
 * model and returns the service, so calls can be chained. Results are read through the
 * EvaluateService returned by getLiveData.
 */
package com.zaltefen.jalratec.service.api.evaluate.interf;

import com.obrorio.android.core.framework.ExternalService;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.CommentImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCommentInfoPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateQueryByIdRequestModel;

import app.framework.service.ICommonApi;
import app.evaluate.service.EvaluateService;

public interface IEvaluateService extends ExternalService,ICommonApi{

    /**
     * Supplies a separate service instance, so requests on it do not share state with this one.
     */
    IEvaluateService newService();

    /**
     * 商品评价图片上传
     */
    IEvaluateService uploadCommentImage(CommentImageUploadRequestModel requestModel);

    /**
     * 查询商品评价信息列表
     */
    IEvaluateService queryCommentInfoPage(EvaluateCommentInfoPageQueryRequestModel requestModel);

    /**
     * 商品评价添加
     */
    IEvaluateService createEvaluate(EvaluateCreateRequestModel requestModel);

    /**
     * 查询商品评价详情
     */
    IEvaluateService queryEvaluateById(EvaluateQueryByIdRequestModel requestModel);

    /**
     * Returns the holder through which callers read the results of the request methods above.
     */
    EvaluateService getLiveData();

}
