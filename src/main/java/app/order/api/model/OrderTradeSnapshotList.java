/*
 * Wraps a list of OrderGoodsItem entries under one public field.
 */
package app.order.api.model;

import java.util.List;
import app.net.model.Model;

public class OrderTradeSnapshotList implements Model{

    public List<OrderGoodsItem> orderTradeSnapshotSimpleClients;
}
