/*
 * Serializable record of one list entry: bank info, payee and payer parties, descriptive text and
 * flags. AccountAdapter reads bank, currency, note, category, pending and label to draw a card,
 * and stores the computed card colour in cachedColor so later binds reuse it.
 */
package app.account.bankcard.bean;

import java.io.Serializable;

public class Transaction implements Serializable {

    public String id;
    public int cnt;
    public int cls;
    public boolean archived;
    public String category;
    public String reference;
    public String note;
    public String currency;
    public int kind;
    public String title;
    public boolean pending;

    public String label;
    public BankInfo bank;
    public Party payee;
    public Party payer;

    // -1 means the card color has not been computed yet
    public int cachedColor = -1;

    /**
     * Name and account pair; it must be Serializable because the enclosing record serializes its
     * payee and payer fields.
     */
    public static class Party implements Serializable {

        public String name;
        public String account;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }


        public void setAccount(String account) {
            this.account = account;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
