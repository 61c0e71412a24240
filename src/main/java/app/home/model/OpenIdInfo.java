/*
 * Wraps a single openId string returned by the service.
 */
package app.home.model;

import app.net.model.Model;

public class OpenIdInfo implements Model{
    public String openId;
}
