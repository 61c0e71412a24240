/*
 * Paged request model for one projectActivityId; unlike most sibling models, its paging fields are
 * ints, and addRequestHeader adds the shared version headers.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ProjectActivityDetailQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String projectActivityId;
    public int currentPage;
    /**
     * Defaults to 10 rows per page unless the caller overrides it, while currentPage starts at 0
     * as an unset int field.
     */
    public int pageSize = 10;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
