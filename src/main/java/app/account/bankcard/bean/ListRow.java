/*
 * Response model that carries a title string and a subtitle string.
 */
package app.account.bankcard.bean;

import app.net.model.ResponseData;

public class ListRow extends ResponseData {

    public String title;
    public String subtitle;

}
