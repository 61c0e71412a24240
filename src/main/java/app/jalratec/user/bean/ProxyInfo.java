package app.jalratec.user.bean;

import app.net.model.Model;

/**
 * All four fields are Strings, including gmtCreate, so dates need parsing before comparison.
 */
public class ProxyInfo implements Model {

    /**
     * proxyId : string
     * proxyName : string
     * proxyLogoUrl : string
     * gmtCreate : string
     */

    public String proxyId;
    public String proxyName;
    public String proxyLogoUrl;
    public String gmtCreate;


}
