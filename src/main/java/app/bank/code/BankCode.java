/*
 * Holds a single public code string.
 */
package app.bank.code;

public class BankCode {

    public String code;
}
