package app.jalratec.user.bean;

import app.net.model.Model;

/**
 * The counts are long. balance and income are double, so 0.1 + 0.2 gives 0.30000000000000004, and
 * values should be rounded before display.
 */
public class UserProfile implements Model {
    /**
     * userId : string
     * userLogoUrl : string
     * nickName : string
     * realName : string
     * certNo : string
     * wechatNo : string
     * balance : 0
     * income : 0
     * todayIncreaseFans : long
     * yesterdayIncreaseFans : long
     * totalFans : long
     * waitPayOrderCount : long
     * waitDeliveryOrderCount : long
     * waitReceiveOrderCount : long
     * waitEvaluateOrderCount : long
     * afterOrderCount : long
     * unReadMsgCount : long
     * cell : string
     */

    public String userId;
    public String userLogoUrl;
    public String nickName;
    public String realName;
    public String certNo;
    public String wechatNo;
    public double balance;
    public double income;
    public long todayIncreaseFans;
    public long yesterdayIncreaseFans;
    public long totalFans;
    public long waitPayOrderCount;
    public long waitDeliveryOrderCount;
    public long waitReceiveOrderCount;
    public long waitEvaluateOrderCount;
    public long afterOrderCount;
    public long unReadMsgCount;
    public String cell;


}
