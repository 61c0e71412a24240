/*
 * Response model for a return check: whether the order shipped, whether a return already exists,
 * and the goods line concerned.
 */
package app.order.api.model;

import app.net.model.AreaType;
import app.net.model.Model;

public class ReturnsCheckInfo implements Model {
    public boolean orderDeliveried;
    public ReturnsCheckGoods orderGoodsSnapshot;
    public boolean orderReturnsExisted;

    /**
     * Inner class, so creating one needs an enclosing ReturnsCheckInfo.
     */
    public class ReturnsCheckGoods implements Model {
        public AreaType afterStatus;
        public boolean bulk;
        public double goodsAmount;
        public double goodsCount;
        public String goodsId;
        public String goodsMainPicUrl;
        public String goodsTitle;
        public String logisticsTemplateId;
        public String orderGoodsLinkId;
        public String specs;
    }

}
