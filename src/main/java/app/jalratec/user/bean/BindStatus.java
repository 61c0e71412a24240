/*
 * Model with a single boolean hasBind, which is false until assigned.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class BindStatus implements Model{

    /**
     * hasBind : true
     */

    public boolean hasBind;

}
