/*
 * Result of adding to the cart, read back as a single integer count.
 */
package d.t.a.g.a.shopcart.model.data;

import app.net.model.Model;

public class ShopCartAddResult implements Model{
    public int count;
}
