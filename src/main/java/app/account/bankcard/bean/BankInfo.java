/*
 * Serializable pair of a code string and a name string.
 */
package app.account.bankcard.bean;

import java.io.Serializable;

public class BankInfo implements Serializable {

    public String code;
    public String name;
}
