/*
 * Wraps a single sign url returned by the service.
 */
package app.home.model;

import app.net.model.Model;

public class SignInfo implements Model {

    public String signUrl;
}
