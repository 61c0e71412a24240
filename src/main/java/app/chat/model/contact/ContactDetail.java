/*
 * Contact profile plus a numeric score and a tag string. Its only constructor takes the score, so
 * there is no no-argument constructor and every instance is created with a score.
 */
package app.chat.model.contact;

import java.io.Serializable;

public class ContactDetail extends ContactBase implements Serializable {

    public int score;

    public String tag;

    public ContactDetail(int score) {
        this.score = score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTag() {
        return tag;
    }

    public int getScore() {
        return score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
