/*
 * Full order record, used both by OrderDetailResult and by the list entries of OrderListResult. It
 * holds amounts as doubles, lifecycle timestamps as strings, statuses as AreaType, the delivery
 * address, and the goods lines as OrderGoodsItem objects.
 */
package app.order.api.model;

import app.net.model.AreaType;
import app.net.model.Model;

import java.util.List;

public class OrderDetail implements Model {
    public double actualAmount;
    public DeliveryAddress deliveryAddress;
    public String evaluateId;
    public AreaType evaluateStatus;
    public boolean extend;
    public String gmtCreate;
    public String gmtDelivery;
    public String gmtPay;
    public String gmtPreparePay;
    public String gmtPrepareReceive;
    public String gmtReceive;
    public double goodAmountTotal;
    public String id;
    public double logisticsFee;
    public String memo;
    public double orderAmountTotal;
    public List<OrderGoodsItem> orderGoodsSnapshotSimpleClients;
    public String orderId;
    public String orderNo;
    public AreaType orderStatus;
    public String supplierId;
    public String supplierName;

    /**
     * Non-static inner class, so creating one directly needs an OrderDetail instance.
     */
    public class DeliveryAddress implements Model{
        public String address;
        public String addressId;
        public String area;
        public String cell;
        public String receiver;

    }
}
