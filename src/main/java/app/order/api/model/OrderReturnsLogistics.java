/*
 * Carries logistics details tied to a return: return number, carrier name and id, buyer cell,
 * tracking number, memo and voucher images.
 */
package app.order.api.model;

import app.net.model.Model;

public class OrderReturnsLogistics implements Model{
    public ReturnsLogisticsInfo orderReturnsLogistics;

    public class ReturnsLogisticsInfo implements Model{
        public String returnsNo;
        public LogisticsCompany logisticsCompany;
        public String buyerCell;
        public String logisticsNo;
        public String logisticsMemo;
        /**
         * Declared as Object, so readers must check its runtime type before use.
         */
        public Object voucherImgUrlList;

        public class LogisticsCompany implements Model{
            public String logisticsCompanyName;
            public double logisticsCompanyId;
        }
    }
}
