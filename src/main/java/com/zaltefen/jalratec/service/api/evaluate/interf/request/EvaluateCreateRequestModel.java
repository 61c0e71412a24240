/*
 * Carries everything needed to create one review: the user, the reviewed object, a list of comment
 * entries and a list of scores. The nested request types are plain holders that implement
 * ActivityRequestItem. ScoreType lists the score sub-type strings. The request sends the same
 * fixed version headers as the other evaluation requests.
 */
package com.zaltefen.jalratec.service.api.evaluate.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import app.framework.service.ActivityRequestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价添加 请求参数封装
 **/
public class EvaluateCreateRequestModel extends BaseHcHttpModel {

    public String authUserId;                   /* 用户ID */
    /**
     * Unlike imageIds below, neither list is initialised here, so both stay null until a caller
     * assigns them.
     */
    public List<CommentInfoCreateRequest> commentInfoCreateRequests;         /* 商品评论信息创建请求 */
    public String objectId;                     /* 对象ID */
    public String objectType;                   /* 对象类型 */
    public List<ScoreClientCreateRequest> scoreClientCreateRequests;       /* 评分创建请求 */

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }

    /**
     * imageIds starts as an empty list, so callers can add ids directly and it is never null
     * unless reassigned.
     */
    public static class CommentInfoCreateRequest implements ActivityRequestItem {

        public List<String> imageIds = new ArrayList<>();
        public String content;
        public String orderGoodsLinkId;
    }

    public static  class ScoreClientCreateRequest implements ActivityRequestItem {

        /**
         * This is the only constructor, so all four fields must be supplied when a score entry is
         * created.
         */
        public ScoreClientCreateRequest(String objectType, int score, String objectSubType, String objectId){
            this.objectType = objectType;
            this.score = score;
            this.objectSubType = objectSubType;
            this.objectId = objectId;
        }

        public String objectType;                   /* 对象类型 */
        public int score;                            /* 评分分值 */
        public String objectSubType;                /* 评分子类型，取值见 ScoreType */
        public String objectId;                     /* 对象ID */
    }

    /**
     * 评分子类型
     */
    public @interface ScoreType{
        /**
         * The annotation only groups these constants; objectSubType is a plain String, so any
         * value compiles and nothing here checks it against this list.
         */
        String DESCRIPTION_COINCIDENCE = "DESCRIPTION_COINCIDENCE";     //描述相符度
        String LOGISTICS_SERVICE = "LOGISTICS_SERVICE";                 //物流服务
        String SERVICE_ATTITUDE = "SERVICE_ATTITUDE";                   //服务态度
    }

}
