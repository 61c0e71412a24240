package app.jalratec.user.bean;

import app.net.model.Model;

/**
 * Response wrapper. The address payload arrives under the "address" key, not at the top level.
 */
public class AddressResult implements Model{


    /**
     * id : string
     * name : string
     * cell : string
     * provinceId : string
     * cityId : string
     * districtId : string
     * townId : string
     * address : string
     * defaulted : true
     */

    public AddressInfo address;
    /**
     * Holds each region level twice, as an id (provinceId to townId) and as a display name.
     */
    public static class AddressInfo implements Model{
        public String id;
        public String name;
        public String cell;
        public String provinceId;
        public String cityId;
        public String districtId;
        public String townId;
        public String address;
        public boolean defaulted;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String townName;


    }


}
