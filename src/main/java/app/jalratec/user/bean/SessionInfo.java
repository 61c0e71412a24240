/*
 * Model with one string field, sessionId, null until assigned.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class SessionInfo implements Model{

    /**
     * sessionId : string
     */

    public String sessionId;

}
