/*
 * Holds one MutableLiveData per evaluation request, each carrying an ActivityRequestTask typed
 * with that request's response model. Field names are the same as the request names in
 * EvaluateApi.
 */
package app.evaluate.service;

import androidx.lifecycle.MutableLiveData;

import app.evaluate.model.CommentImage;
import app.evaluate.model.CommentList;
import app.evaluate.model.EvaluateIdResult;
import app.evaluate.model.OrderCommentDetailList;
import app.framework.service.ActivityRequestTask;

/**
 * Each holder is created along with the service and holds no value until one is set, so observers
 * can attach before any request runs.
 */
public class EvaluateService {
    /**
     * 上传评价图片
     */
    public MutableLiveData<ActivityRequestTask<CommentImage>> commentImageUpload = new MutableLiveData<>();
    /**
     * 项目评论列表
     */
    public MutableLiveData<ActivityRequestTask<CommentList>> evaluateCommentInfoPageQuery = new MutableLiveData<>();
    /**
     * 发布商品或服务评价
     */
    public MutableLiveData<ActivityRequestTask<EvaluateIdResult>> evaluateCreate = new MutableLiveData<>();
    /**
     * 订单评价
     */
    public MutableLiveData<ActivityRequestTask<OrderCommentDetailList>> evaluateQueryById = new MutableLiveData<>();
}
