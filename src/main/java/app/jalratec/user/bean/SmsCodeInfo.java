/*
 * Model for an SMS code: its id plus two durations in seconds, held as longs.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class SmsCodeInfo implements Model {

    /**
     * smsId : string
     * waitNextPrepareSeconds : 0
     * timeoutSeconds : 0
     */

    public String smsId;
    public long waitNextPrepareSeconds;
    public long timeoutSeconds;

}
