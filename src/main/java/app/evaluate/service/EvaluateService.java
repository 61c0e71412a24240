package app.evaluate.service;

import b.s.z;

import app.evaluate.model.CommentImage;
import app.evaluate.model.CommentList;
import app.evaluate.model.EvaluateIdResult;
import app.evaluate.model.OrderCommentDetailList;
import app.net.result.ActivityRequestTask;

/**
 * There is one public field per EvaluateApi constant. Each is named after that constant's name
 * string and typed with its result model.
 */
public class EvaluateService {
    /**
     * 上传评价图片
     */
    public z<ActivityRequestTask<CommentImage>> commentImageUpload = new z<>();
    /**
     * 项目评论列表
     */
    public z<ActivityRequestTask<CommentList>> evaluateCommentInfoPageQuery = new z<>();
    /**
     * 发布商品或服务评价
     */
    public z<ActivityRequestTask<EvaluateIdResult>> evaluateCreate = new z<>();
    /**
     * 订单评价
     */
    public z<ActivityRequestTask<OrderCommentDetailList>> evaluateQueryById = new z<>();
}
