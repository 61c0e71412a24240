/*
 * Wraps one return address, with receiver, address id, zip code, area, street address and contact
 * cell as public fields.
 */
package app.order.api.model;

import app.net.model.Model;

public class ReturnAddressHolder implements Model{
    public ReturnAddressInfo returnAddress;

    public class ReturnAddressInfo implements Model{
        public String receiver;
        public String addressId;
        public Object zipCode;
        public String area;
        public String address;
        public String cell;
    }
}
