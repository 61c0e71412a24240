/*
 * One page of freeze log entries plus its PageInfo. Each FreezeLog holds an amount, a freeze
 * amount, an AreaType action type, a creation time string and a memo.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.AreaType;
import app.net.model.Model;
import app.net.model.PageInfo;

/**
 *使用中资金列表
 */

public class FreezeLogList implements Model {

    public List<FreezeLog> freezeLogs;
    public PageInfo paginator;

    public class FreezeLog implements Model {
        public double amount;
        public AreaType freezeActionType;
        public double freezeAmount;
        public String gmtCreate;
        public String memo;

    }
}
