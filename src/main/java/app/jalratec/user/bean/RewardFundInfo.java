/*
 * Model for reward fund figures: user identity, fan and participant counts, amounts held as
 * doubles, and two url lists. RewardFundBill is a static nested class that does not implement
 * Model, so it can be built without an enclosing RewardFundInfo.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

import java.util.List;

public class RewardFundInfo implements Model {

    /**
     * nickName : string
     * userLogoUrl : string
     * totalFansCount : 166
     * totalFansOrderAmount : 1793.88
     * totalPreRewardAmount : 1180.51
     * inComeAvaiableAmount : 800
     * dailyInComeAvaiableAmount : 80
     * preInComeAmount : 1246
     * preDailyInComeAmount : 200
     * participationUserCount : 555
     * userRewardFundBillSimpleList : [{"userId":"string","userLogoUrl":"string","nickName":"string","fundAmount":"string"}]
     * userLogoUrls : ["图片地址1","图片地址2","图片地址3"]
     * nextRewardAmount : 0.34
     * lessNextRewardLimitAmount : 50
     * remainTotalAmount : 1000
     * success : true
     */

    public String nickName;
    public String userLogoUrl;
    public int totalFansCount;
    public double totalFansOrderAmount;
    public double totalPreRewardAmount;
    public double inComeAvaiableAmount;
    public double dailyInComeAvaiableAmount;
    public double preInComeAmount;
    public double preDailyInComeAmount;
    public int participationUserCount;
    public List<String> participationUserLogoUrl;
    public double nextRewardAmount;
    public double lessNextRewardLimitAmount;
    /**
     * remainTotalAmount is an int while the other amounts are doubles, so it holds whole numbers
     * only.
     */
    public int remainTotalAmount;
    public boolean success;
    public List<RewardFundBill> userRewardFundBillSimpleList;
    public List<String> userLogoUrls;

    public static class RewardFundBill {
        /**
         * userId : string
         * userLogoUrl : string
         * nickName : string
         * fundAmount : string
         */

        public String userId;
        public String userLogoUrl;
        public String nickName;
        /**
         * fundAmount is a String, not a number, so it must be parsed before any arithmetic.
         */
        public String fundAmount;


    }
}
