/*
 * Model with a single public addressId string, null until assigned.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class AddressDefaultRequest implements Model{

    /**
     * addressId : string
     */

    public String addressId;
}
