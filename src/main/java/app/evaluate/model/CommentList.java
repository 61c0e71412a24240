/*
 * Paged list of project comments: commentInfoClientList holds the comments and paginator the
 * paging state. Each comment carries author details, text, picture addresses, an official reply
 * and a list of name/value properties.
 */
package app.evaluate.model;

import app.net.model.Model;
import app.net.model.PageInfo;
import java.util.List;

/**
 * 项目评论列表
 */
public class CommentList implements Model {
    /**
     * 评论列表
     */
    public List<CommentInfo> commentInfoClientList;
    public PageInfo paginator;

    /**
     * Static nested class, so it can be created without a CommentList;
     * OrderCommentDetailList.OrderComment extends it.
     */
    public static class CommentInfo implements Model {
        /**
         * 评价人头像
         */
        public String logoUrl;
        /**
         * 评价ID
         */
        public String id;
        /**
         * 评价人昵称
         */
        public String nickName;
        public String gmtCreate;
        /**
         * Picture addresses attached to the comment.
         */
        public List<String> picUrls;
        /**
         * 评价内容
         */
        public String content;
        /**
         * 运营商回复
         */
        public String officialReply;
        /**
         * 评价属性集合
         */
        public List<CommentProperty> commentProperties;

        /**
         * A name/value pair in commentProperties, both kept as strings.
         */
        public static class CommentProperty implements Model {
            /**
             * 评价属性名字
             */
            public String propertyName;
            /**
             * 评价属性值
             */
            public String propertyValue;
        }
    }
}
