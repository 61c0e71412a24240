/*
 * Lists bank branches in bankSubbranchClientSimples, each holding only an int id and a branch
 * name.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.Model;

/**
 * 银行分行
 */
public class BankSubbranchList implements Model {

    public List<BankSubbranch> bankSubbranchClientSimples;

    public static class BankSubbranch implements Model {

        public int id;
        public String bankSubbranchName;

    }
}
