/*
 * Groups after-sale string codes in three nested interfaces: refund type (refund only, or refund
 * with return), return progress, and whether the buyer received the goods. Interface fields are
 * implicitly public static final.
 */
package app.order.model;

/**
 * 退货状态接口
 */
public class OrderStatus {

    public interface RefundType {
        String REFUND_AND_RETURN = "REFUND_AND_RETURN";
        String REFUND = "REFUND";
    }

    /**
     * The constant BUYER_DELIVERED holds the string BUYER_DELIVERIED, so compare against the
     * constant rather than a typed-out name.
     */
    public interface ReturnStatus {
        //等待卖家确认
        String WAIT_SELLER_CONFIRM="WAIT_SELLER_CONFIRM";
        //退货成功
        String RETURNS_SUCCESS="RETURNS_SUCCESS";
        //退货关闭
        String RETURNS_CLOSED="RETURNS_CLOSED";
        //等待买家交货给卖家
        String WAIT_BUYER_DELIVERY ="WAIT_BUYER_DELIVERY";
        //物流错误
        String LOGISTICS_ERROR ="LOGISTICS_ERROR";
        //买家已发货
        String BUYER_DELIVERED="BUYER_DELIVERIED";
    }

    public interface ReceiptStatus {
        //未收到货
        String UNRECEIVED_GOODS="UNRECEIVED_GOODS";
        //已收到货
        String RECEIVED_GOODS="RECEIVED_GOODS";
    }
}
