/*
 * Model wrapping a list of FanListResult.FanItem entries, with no paginator.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

import java.util.List;

public class FanListBean implements Model{
    public List<FanListResult.FanItem> fans;
}
