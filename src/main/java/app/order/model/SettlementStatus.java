package app.order.model;

/**
 * 结算状态
 */
public interface SettlementStatus {
    //全部
    String ALL = "ALL";
    //已经支付
    String PAID = "PAID";
    //已收货
    String RECEIVED = "RECEIVED";
    //退款
    String REFOUND = "REFOUND";
    //退款中
    String REFOUNDING = "REFOUNDING";
    //已结算
    String SETTLE_FINISH = "SETTLE_FINISH";
    //已删除
    String DELETED = "DELETED";
    //待结算
    String WAIT_SETTLE = "WAIT_SETTLE";
    //结算中
    String SETTLEING = "SETTLEING";
    //已退换
    String DRAWBACK = "DRAWBACK";
}
