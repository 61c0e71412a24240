/*
 * Model holding only an addressId string for address requests.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class AddressIdRequest implements Model {

    /**
     * addressId : string
     */

    public String addressId;
}
