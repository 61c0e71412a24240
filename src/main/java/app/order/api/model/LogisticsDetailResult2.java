/*
 * Wraps a logistics detail record: a tracking number, a carrier name and a list of items whose
 * element type is a nested type of LogisticsDetailResult.
 */
package app.order.api.model;

import java.util.List;
import app.net.model.AreaType;
import app.net.model.Model;

public class LogisticsDetailResult2 implements Model{

    public LogisticsDetailClient logisticsDetailClient;

    /**
     * Inner, not static, class, so each instance needs an enclosing LogisticsDetailResult2.
     */
    public class LogisticsDetailClient implements Model{
        public String logisticsNo;
        public String channelLogisticsCompanyName;
        public List<LogisticsDetailResult.LogisticsDetail.LogisticsItem> logisticsItemClientList;

        public class LogisticsTrackItem implements Model{
            public String location;
            public String gmtAccept;
            public String acceptStation;
            public AreaType detailStatus;
        }
    }
}
