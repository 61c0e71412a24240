/*
 * Response model for a return application: the refund cap, freight, delivery flag, reason choices
 * and the goods line being returned.
 */
package app.order.api.model;

import app.net.model.AreaType;
import app.net.model.Model;

import java.util.List;

public class ReturnsApplyInfo implements Model {
    public double logisticsFee;
    public double maxRefundAmount;
    public boolean orderDeliveried;
    public ReturnsGoods orderGoodsSnapshot;
    public List<String> reasons;

    /**
     * Has the same fields as ReturnsCheckInfo.ReturnsCheckGoods but is a separate inner type, so
     * values must be copied field by field between the two.
     */
    public class ReturnsGoods implements Model {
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
