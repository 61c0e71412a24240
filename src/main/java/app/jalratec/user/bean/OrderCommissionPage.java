package app.jalratec.user.bean;

import app.net.model.AreaType;
import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class OrderCommissionPage implements Model {

    /**
     * paginator : {"page":"int","items":"int","pages":"int"}
     * list : [{"itemId":"string","userId":"string","orderId":"string","itemName":"string","itemImgUrl":"string","shopName":"string","itemStatus":"int","commissionAmount":0}]
     */

    public PageInfo paginator;
    public List<OrderCommission> list;

    /**
     * itemStatus and commissionStatus are read as AreaType, although the sample marks itemStatus
     * as int.
     */
    public class OrderCommission implements Model {
        /**
         * itemId : string
         * userId : string
         * orderId : string
         * itemName : string
         * itemImgUrl : string
         * shopName : string
         * itemStatus : int
         * commissionAmount : 0
         */

        public String itemId;
        public String userId;
        public String orderId;
        public String itemName;
        public String itemImgUrl;
        public String shopName;
        public AreaType itemStatus;
        public double commissionAmount;//现金金额
        /**
         * Each amount is its own field. Nothing here derives commissionAmount from itemAmount or
         * commissionDouble.
         */
        public double itemAmount;//商品总额
        public double commissionDouble;//佣金
        public AreaType commissionStatus;//佣金锁定类型(LOCKED锁定中,WITHDRAWAL可提现,WITHDRAWED已提现)
        public String gmtOrderPaid;//时间
    }


}
