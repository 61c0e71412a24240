/*
 * Wraps a single params string returned by the service.
 */
package app.item.model;

import app.net.model.Model;

public class ItemParams implements Model {

    public String params;
}
