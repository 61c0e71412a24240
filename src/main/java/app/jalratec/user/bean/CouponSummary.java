package app.jalratec.user.bean;

import app.net.model.AreaType;
import app.net.model.Model;

import java.util.List;

public class CouponSummary implements Model{

    /**
     * countDate : string
     * yesCoupon : [{"id":"string","title":"string","couponNo":"string","totalAmount":0,"fetchAmount":0,"status":"string","youself":true}]
     * todayCoupon : string
     */

    public String countDate;
    /**
     * Declared Object, so any JSON shape is kept. Check the runtime type before casting.
     */
    public Object todayCoupon;
    public List<Coupon> yesCoupon;

    /**
     * status is read as AreaType although the sample shows a string. The amounts are double, so
     * the sample 0 becomes 0.0.
     */
    public class Coupon implements Model{
        /**
         * id : string
         * title : string
         * couponNo : string
         * totalAmount : 0
         * fetchAmount : 0
         * status : string
         * youself : true
         */

        public String id;
        public String title;
        public String couponNo;
        public double totalAmount;
        public double fetchAmount;
        public AreaType status;
        public boolean youself;

    }


}
