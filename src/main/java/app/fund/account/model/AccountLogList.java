/*
 * One page of balance log entries plus its PageInfo. Each AccountLog holds a transaction amount,
 * the balance after it, a time string, a memo and an AreaType direction.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.AreaType;
import app.net.model.Model;
import app.net.model.PageInfo;

/**
 * 用户余额记录
 */
public class AccountLogList implements Model {

    public List<AccountLog> accountLogs;
    public PageInfo paginator;


    public class AccountLog implements Model {

        public double balanceAfter;
        public String gmtTrans;
        public String memo;
        public double transAmount;
        public AreaType transDirection;

    }
}
