/*
 * Response model listing logistics companies, each with an id and a display name.
 */
package app.order.api.model;

import app.net.model.Model;

import java.util.List;

/**
 * 物流公司列表
 */
public class LogisticsCompanyList implements Model {
    public List<LogisticsCompany> logisticsCompanyClients;

    public class LogisticsCompany implements Model {
        public long logisticsCompanyId;
        public String logisticsCompanyName;
    }
}
