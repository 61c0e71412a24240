/*
 * Wraps a single key string returned by the service.
 */
package app.item.model;

import app.net.model.Model;

public class ItemKey implements Model {

    public String key;
}
