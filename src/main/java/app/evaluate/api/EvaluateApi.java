/*
 * Endpoint table for evaluation requests: each constant pairs a request name with a relative path
 * and exposes both through the ServiceInfo getters.
 */
package app.evaluate.api;

import app.http.model.ServiceInfo;

public enum EvaluateApi implements ServiceInfo {
    /**
     * 上传评价图片
     */
    COMMENT_IMAGE_UPLOAD("commentImageUpload", "evaluate/commentImageUpload"),
    /**
     * 项目评论列表
     */
    EVALUATE_COMMENT_INFO_PAGE_QUERY("evaluateCommentInfoPageQuery", "evaluate/evaluateCommentInfoPageQuery"),
    /**
     * 发布商品或服务评价
     */
    EVALUATE_CREATE("evaluateCreate", "evaluate/evaluateCreate"),
    /**
     * 订单评价
     */
    EVALUATE_QUERY_BY_ID("evaluateQueryById", "evaluate/evaluateQueryById");

    /**
     * Public and not final; the getters return whatever value these fields hold at call time.
     */
    public String name;
    public String url;

    /**
     * For every constant the name is the camel-case form of the constant and the url is evaluate/
     * followed by that name, as in evaluateCreate and evaluate/evaluateCreate.
     */
    EvaluateApi(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
