package app.coupon.model;

import app.net.model.Model;
import java.util.List;

/**
 * 拼券总结信息
 */
public class CouponSummary implements Model {
    /**
     * 拼券总人数
     */
    public double num;
    /**
     * 已拼满人数
     */
    public double totalNum;
    /**
     * 可捡漏券列表
     */
    public List<String> availabeCouponNoList;
}
