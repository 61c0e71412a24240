/*
 * Response wrapper holding one OrderDetail in orderDetailClient.
 */
package app.order.api.model;

import app.net.model.Model;

public class OrderDetailResult implements Model {

    public OrderDetail orderDetailClient;
}
