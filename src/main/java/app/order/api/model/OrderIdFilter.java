/*
 * Three independent string lists of order ids, numbers and supplier names.
 */
package app.order.api.model;

import app.net.model.Model;

import java.util.List;

public class OrderIdFilter implements Model {
    public List<String> ids;
    public List<String> orderNos;
    public List<String> supplierNames;


}
