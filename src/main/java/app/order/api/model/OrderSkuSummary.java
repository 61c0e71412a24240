/*
 * Holds a SKU count as a double and a list of supplier names.
 */
package app.order.api.model;

import java.util.List;
import app.net.model.Model;

public class OrderSkuSummary implements Model {

    public double skuCount;

    public List<String> supplierNames;
}
