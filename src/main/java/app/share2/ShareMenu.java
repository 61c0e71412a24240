/*
 * Builds the ordered list of entries shown by the share board. The constructor adds one entry per
 * SharePlatform, in argument order. addItem appends custom entries, and getPagedItems cuts the
 * list into pages of eight for the dialog's pager. The listener set here receives taps on entries
 * whose platformName is not a SharePlatform constant. addItem and setListener return this, so
 * calls can be chained.
 */
package app.share2;

import java.util.ArrayList;
import java.util.List;

public class ShareMenu {
    public List<MenuItem> items = new ArrayList<>();
    public ShareResultListener listener;

    public ShareMenu(SharePlatform... platforms) {
        for (SharePlatform platform : platforms) {
            MenuItem item = new MenuItem();
            // Stores the constant's name(), which SharePlatform.fromName turns back into the
            // constant when the entry is tapped.
            item.setPlatformName(platform.name());
            item.setIconResId(platform.getIconResId());
            item.setLabel(platform.getLabel());
            items.add(item);
        }
    }

    /**
     * If platformName equals a constant name, for example "QQ", the dialog treats the entry as
     * that platform rather than as a custom one.
     */
    public ShareMenu addItem(String label, int iconResId, String platformName) {
        MenuItem item = new MenuItem();
        item.setLabel(label);
        item.setIconResId(iconResId);
        item.setPlatformName(platformName);
        items.add(item);
        return this;
    }

    public List<List<MenuItem>> getPagedItems() {
        List<List<MenuItem>> pageItems = new ArrayList();
        List<MenuItem> currentPageItems = null;
        // Example: 10 items put indices 0 to 7 on the first page and 8 and 9 on the second; an
        // empty list gives no pages at all.
        int pageCount = 8;
        for (int i = 0; i < items.size(); i++) {
            if (i % pageCount == 0) {
                currentPageItems = new ArrayList<>();
                pageItems.add(currentPageItems);
            }
            // currentPageItems is never null here, because i = 0 always creates the first page.
            currentPageItems.add(items.get(i));
        }

        return pageItems;
    }

    public static class MenuItem {
        public String label;
        public int iconResId;
        public String platformName;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public String getLabel() {
            return label;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

    }

    public ShareMenu setListener(ShareResultListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareResultListener getListener() {
        return listener;
    }
}
