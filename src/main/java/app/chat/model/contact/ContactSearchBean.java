/*
 * Response payload for a contact search with three results: a list of detailed members, one
 * ContactInfo entry, and a list of basic contacts held as tags.
 */
package app.chat.model.contact;

import java.util.List;

import app.net.model.ResponseData;

public class ContactSearchBean extends ResponseData {

    /**
     * All three fields start null; none is given a default list.
     */
    public List<ContactDetail> members;

    public ContactListBean.ContactInfo contactInfo;

    public List<ContactBase> tags;

    public void setContactInfo(ContactListBean.ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setTags(List<ContactBase> tags) {
        this.tags = tags;
    }

    public ContactListBean.ContactInfo getContactInfo() {
        return contactInfo;
    }

    public List<ContactDetail> getMembers() {
        return members;
    }

    public List<ContactBase> getTags() {
        return tags;
    }

    public void setMembers(List<ContactDetail> members) {
        this.members = members;
    }

}
