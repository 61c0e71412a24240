/*
 * Model carrying one addressId string field, with no other data.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class AddressDeleteRequest implements Model{

    /**
     * addressId : string
     */

    public String addressId;
}
