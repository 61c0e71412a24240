/*
 * Queue entry identified by an int id and a string key, carrying an arbitrary payload. Two entries
 * are equal when both id and key match, the same test PendingQueue uses to drop duplicates.
 */
package app.taskqueue;

import androidx.annotation.Nullable;

public class QueueItem {

    public int id;

    public Object payload;
    public String key;

    public QueueItem(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public Object getPayload() {
        return payload;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        QueueItem that = (QueueItem) o;
        return this.id == that.id && this.key.equals(that.getKey());
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Three int counters, each starting at zero.
     */
    public static class Tally {
        public int hits = 0;
        public int misses = 0;
        public int errors = 0;
    }
}
