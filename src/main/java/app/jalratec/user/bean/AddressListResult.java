package app.jalratec.user.bean;

import app.net.model.Model;

import app.framework.service.ActivityRequestItem;

import java.util.List;

public class AddressListResult implements Model{


    public List<AddressListItem> addressInfoList;

    /**
     * Implements ActivityRequestItem as well as Model, so an item fits where an ActivityRequestItem is expected. It
     * carries region names only, without the region ids that AddressInfo has.
     */
    public static class AddressListItem implements Model, ActivityRequestItem {

        public String id;
        public String name;
        public String cell;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String townName;
        public String address;
        public boolean defaulted;
    }
}
