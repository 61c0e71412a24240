/*
 * Model holding today and month glamour values as doubles, so fractions such as 986.5 fit.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class GlamourValue implements Model {
    /**
     * todayGlamourValue : 78
     * monthGlamourValue : 986.5
     */

    public double todayGlamourValue;
    public double monthGlamourValue;
}
