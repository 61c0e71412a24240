/*
 * Wraps a list of item id strings returned by the service.
 */
package app.item.model;

import app.net.model.Model;

import java.util.List;

public class ItemIdList implements Model {

    public List<String> list;
}
