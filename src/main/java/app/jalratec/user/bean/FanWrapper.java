/*
 * Model wrapping a list of UserFanResult.UserFan entries, with no paginator.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

import java.util.List;

public class FanWrapper implements Model{
    public List<UserFanResult.UserFan> userFans;
}
