/*
 * Product summary with an id, image URL, name, subtitle and two Money amounts. All fields are
 * public and stay null until assigned.
 */
package app.order.model;

import app.core.android.base.money.Money;
import app.net.model.Model;

public class ProductItem implements Model {

    public String itemId;
    public String picUrl;
    public String name;
    public String subTitle;
    public Money minSkuMoney;
    public Money virtualMoney;
}
