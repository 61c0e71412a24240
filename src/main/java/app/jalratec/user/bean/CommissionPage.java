package app.jalratec.user.bean;

import app.net.model.AreaType;
import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class CommissionPage implements Model{

    /**
     * paginator : {"page":"int","items":"int","pages":"int"}
     * preCommissionCmount : double
     * list : [{"id":"string","userId":"string","actionType":"string","changeAmount":"double","enabled":"boolean","gmtCreate":"string","memo":"string"}]
     */

    public PageInfo paginator;
    /**
     * A single page-level figure that sits beside the records, not inside each one.
     */
    public double preCommissionCmount;
    public List<CommissionRecord> list;

    /**
     * orderId is not in the sample list entry. actionType is read as AreaType although the sample
     * shows a string.
     */
    public class CommissionRecord implements Model{
    /**
         * id : string
         * userId : string
         * actionType : string
         * changeAmount : double
         * enabled : boolean
         * gmtCreate : string
         * memo : string
             * orderId : string
     */

        public String id;
        public String userId;
        public AreaType actionType; //ADD增加 REDUCE扣减 ALL显示全部
        public double changeAmount;
        public boolean enabled;
        public String gmtCreate;
        public String memo;
        public String orderId;
    }
}
