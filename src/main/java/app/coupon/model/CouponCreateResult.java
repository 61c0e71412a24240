/*
 * Response to creating a group coupon: the coupon code, payment parameters nested in resultValue,
 * the share address shown after payment, and a third-party order number.
 */
package app.coupon.model;

import app.net.model.Model;

/**
 * 生成拼券
 */
public class CouponCreateResult implements Model {
    /**
     * 拼券密码
     */
    public String couponNo;
    /**
     * 支付参数
     */
    public PayParams resultValue;
    /**
     * 支付成功后二维码
     */
    public String shareUrl;
    /**
     * 三方订单号
     */
    public String thirdOrderId;

    /**
     * Signing fields needed to start the payment: sign type, timestamp, signature, package and
     * nonce, with the package value held in pkg.
     */
    public class PayParams implements Model {
        /**
         * 签名方式
         */
        public String signType;
        /**
         * 时间戳
         */
        public String timeStamp;
        /**
         * 签名值
         */
        public String paySign;
        /**
         * 商品数据包
         */
        public String pkg;
        /**
         * 签名随机串
         */
        public String nonceStr;
    }
}
