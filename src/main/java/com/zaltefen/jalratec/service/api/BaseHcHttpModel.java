/*
 * Request model base that runs the overridable addRequestHeader hook, then sets requestUrl to the
 * configured domain's execute path and adds a fixed app-code header.
 */
package com.zaltefen.jalratec.service.api;

import app.framework.service.RequestModelBase;
import app.setup.ConfigStore;

public class BaseHcHttpModel extends RequestModelBase
{
    public BaseHcHttpModel()
    {
        addRequestHeader();
        requestUrl = ConfigStore.getInstance().getDomain() + "web/exterface/execute/";
        requestHeader.put("Web-Exterface-AppCode", "hc.user.api.mobile.base");
    }

    public void addRequestHeader()
    {

    }
}
