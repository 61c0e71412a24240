package app.evaluate.model;

import app.net.model.Model;

/**
 * 发布商品或服务评价
 */
public class EvaluateIdResult implements Model {
    /**
     * 评论ID
     */
    public String evaluateId;
}
