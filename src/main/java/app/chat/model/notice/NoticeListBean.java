/*
 * Response payload holding a list of contact details under the name notices.
 */
package app.chat.model.notice;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.contact.ContactDetail;
import app.net.model.ResponseData;

public class NoticeListBean extends ResponseData {

    /**
     * Starts empty rather than null; setNotices swaps in the given list object rather than copying
     * its entries.
     */
    public List<ContactDetail> notices = new ArrayList<>();

    public void setNotices(List<ContactDetail> notices) {
        this.notices = notices;
    }

    public List<ContactDetail> getNotices() {
        return notices;
    }
}
