/*
 * Holds the count-query result for the cart as one integer.
 */
package d.t.a.g.a.shopcart.model.data;

import app.net.model.Model;

/**
* 结果
*/

public class ShopCartCountResult implements Model {

    public int count;

}
