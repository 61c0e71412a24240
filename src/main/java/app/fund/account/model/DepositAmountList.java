/*
 * Holds the deposit amount entries as an untyped List of Object.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.Model;

/**
 * 充值数量列表信息
 */
public class DepositAmountList implements Model {

    public List<Object> depositAmounts;

}
