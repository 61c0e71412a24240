/*
 * One page of orders: paging info plus a list of OrderDetail entries.
 */
package app.order.api.model;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class OrderListResult implements Model {
    public PageInfo paginator;

    public List<OrderDetail> orderSimpleClients;

    /**
     * The getter and setter pass the list reference through unchanged, so edits to the returned
     * list change this object.
     */
    public List<OrderDetail> getOrderSimpleClients() {
        return orderSimpleClients;
    }

    public void setOrderSimpleClients(List<OrderDetail> orderSimpleClients) {
        this.orderSimpleClients = orderSimpleClients;
    }
}
