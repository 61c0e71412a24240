/*
 * Lists banks. Each Bank has an int id, a code, a name, a logo URL, an orderNumber string and a
 * boolean third flag.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.Model;

/**
 * 银行列表
 */
public class BankList implements Model {

    public List<Bank> banks;

    public static class Bank implements Model {

        public String code;
        public int id;
        public String logoUrl;
        public String name;
        public String orderNumber;
        public boolean third;
    }
}
