/*
 * Response model whose cell field is read from the JSON key app_cell; intervalMs stays 300 unless
 * the payload sets it.
 */
package app.account.bankcard.bean;

import app.net.model.ResponseData;

public class CellConfig extends ResponseData {

    @com.google.gson.annotations.SerializedName("app_cell")
    public String cell;
    public String name;
    public int intervalMs = 300;
    public int version;
}
