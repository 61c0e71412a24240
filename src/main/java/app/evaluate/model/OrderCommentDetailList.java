/*
 * Comments for one order, each a CommentList.CommentInfo extended with the goods title and main
 * picture.
 */
package app.evaluate.model;

import app.net.model.Model;
import java.util.List;

/**
 * 订单评价
 */
public class OrderCommentDetailList implements Model {
    /**
     * 评价列表
     */
    public List<OrderComment> orderCommentDetailList;

    /**
     * Unlike its static parent, this is an inner class and needs an enclosing
     * OrderCommentDetailList.
     */
    public class OrderComment extends CommentList.CommentInfo implements Model {
        /**
         * 项目名称
         */
        public String goodsTitle;
        /**
         * 项目主图
         */
        public String goodsMainPicUrl;
    }
}
