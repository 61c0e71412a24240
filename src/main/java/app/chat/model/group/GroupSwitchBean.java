/*
 * Response payload carrying one on/off flag, which reads false until set.
 */
package app.chat.model.group;

import app.net.model.ResponseData;

public class GroupSwitchBean extends ResponseData {

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
