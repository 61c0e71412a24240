/*
 * Response model holding the number of a return order.
 */
package app.order.api.model;

import app.net.model.Model;

public class ReturnsNoInfo implements Model {
    public String returnsNo;
}
