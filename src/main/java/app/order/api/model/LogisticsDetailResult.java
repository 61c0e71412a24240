/*
 * Response model for one shipment's tracking: carrier name, tracking number and a list of dated
 * events.
 */
package app.order.api.model;

import app.net.model.AreaType;
import app.net.model.Model;

import java.util.List;

public class LogisticsDetailResult implements Model {


    public LogisticsDetail logisticsDetailClient;

    public class LogisticsDetail implements Model {
        public String channelLogisticsCompanyName;
        public List<LogisticsItem> logisticsItemClientList;
        public String logisticsNo;

        /**
         * Inner class of an inner class, so each item holds a reference to its LogisticsDetail.
         */
        public class LogisticsItem implements Model {
            public String acceptStation;
            public AreaType detailStatus;
            public String gmtAccept;
            public String location;

        }
    }
}
