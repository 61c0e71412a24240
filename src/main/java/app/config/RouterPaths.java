/*
 * Declares the string paths the router uses to open pages, one constant per screen. Every page
 * path except JALRATEC_JSON_PATH has the form /app/ followed by an activity class name, such as
 * /app/LoginActivity. Lookups go by the exact string, so a mistyped path still compiles and only
 * fails once navigation is attempted. A constant's name does not always match its class:
 * BIND_PHONE_PATH points to BindPhoneNumActivity and REFUND_NOT_RETURN_PATH to
 * RefundNotReturnCommodityActivity. Since these are static final strings, changing a value
 * requires recompiling every class that uses it.
 */
package app.config;

/**
 * Router 跳转页面path声明
 */
public class RouterPaths {

    /**
     * This is the only path whose first segment is /jalratec instead of /app.
     */
    public static final String JALRATEC_JSON_PATH="/jalratec/json";


    //app
    public static final String MAIN_PATH = "/app/MainActivity";

    public static final String LOGIN_PATH = "/app/LoginActivity";


    public static final String SETTING_PATH="/app/SettingActivity";

    public static final String SHARE_PATH="/app/ShareActivity";

    /**
     * Unlike its neighbours, this declaration puts a space before the equals sign, but the value
     * follows the same /app/ActivityName pattern.
     */
    public static final String LOCATION_PATH ="/app/LocationActivity";
    //物流详情
    public static final String LOGISTICS_DETAILS_PATH="/app/LogisticsDetailsActivity";
    //商品订单详情
    public static final String PRODUCT_ORDER_DETAILS_PATH="/app/ProductOrderDetailsActivity";
    //确认收货成功
    public static final String CONFIRM_RECEIVE_SUCCESS_PATH="/app/ConfirmReceiveSuccessActivity";
    //我的推广商品
    public static final String MY_SPREAD_PRODUCT_LIST_PATH="/app/MySpreadProductListActivity";
    //我的商品
    public static final String MY_PRODUCT_LIST_PATH="/app/MyProductListActivity";
    //交易快照
    public static final String TRANSACTION_SNAPSHOT_PATH="/app/TransactionSnapshotActivity";
    //我的收益
    public static final String MY_INCOME_PATH="/app/MyIncomeActivity";
    //实名认证
    public static final String REAL_NAME_CERTIFICATION_PATH = "/app/RealNameCertificationActivity";
    //售后列表
    public static final String AFTERSALE_LIST_PATH = "/app/AftersaleListActivity";
    //发起退货
    public static final String LAUNCH_AFTERSALE_PATH = "/app/LaunchAftersaleActivity";
    //仅退款不退货
    public static final String REFUND_NOT_RETURN_PATH = "/app/RefundNotReturnCommodityActivity";
    //退款并退货
    public static final String REFUND_WITH_RETURN_PATH = "/app/RefundWithReturnCommodityActivity";
    //售后详情
    public static final String AFTERSALE_DETAIL_PATH = "/app/AftersaleDetailActivity";
    //填写物流单号
    public static final String WRITE_EXPRESS_PATH = "/app/WriteExpressActivity";
    //查看收货地址
    public static final String VIEW_ADDRESS_PATH = "/app/ViewAddressActivity";
    //发布公告
    public static final String PUBLISH_NOTICE_PATH = "/app/PublishNoticeActivity";
    //评价详情
    public static final String EVALUATE_DETAIL_PATH = "/app/EvaluateDetailActivity";
    //评价列表
    public static final String EVALUATE_LIST_PATH = "/app/EvaluateListActivity";
    //评价结果
    public static final String EVALUATE_RESULT_PATH = "/app/EvaluateResultActivity";
    //发布评价
    public static final String PUBLISH_EVALUATE_PATH = "/app/PublishEvaluateActivity";
    //绑定手机号
    public static final String BIND_PHONE_PATH = "/app/BindPhoneNumActivity";
}
