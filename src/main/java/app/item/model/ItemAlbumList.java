/*
 * Holds an item's album as a single row for a multi-type list adapter, plus the media entries
 * inside it. The outer list always reports row type 1. Each AlbumMedia entry computes its own type
 * from the name of its dataType, so one adapter can tell videos from pictures.
 */
package app.item.model;

import app.net.model.AreaType;
import app.net.model.Model;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ItemAlbumList implements Model, MultiItemEntity {
    /**
     * Across these item models the row types run from 1 to 7, one per class, so every row kind
     * stays distinct inside a single adapter.
     */
    public static final int TYPE_ALBUM = 1;

    public List<AlbumMedia> albums;

    @Override
    public int getItemType() {
        return TYPE_ALBUM;
    }

    public static class AlbumMedia implements Model, MultiItemEntity {
        /**
         * Media types 1 to 3 are a separate numbering, compared only among album entries, so they
         * may overlap with the row types.
         */
        public static final int TYPE_VIDEO = 1;
        public static final int TYPE_PICTURE = 2;
        public static final int TYPE_UNKNOWN = 3;

        public String thumbnailUrl;
        public String dataUrl;
        public AreaType dataType;

        // Media type follows the name of dataType; anything else is unknown
        @Override
        public int getItemType() {
            // The comparison is exact and case-sensitive: a null dataType, or a name such as
            // "picture" or "AUDIO", falls through to TYPE_UNKNOWN.
            if (dataType != null) {
                if (dataType.getName().equals("PICTURE")) {
                    return TYPE_PICTURE;
                } else if (dataType.getName().equals("VIDEO")) {
                    return TYPE_VIDEO;
                }
            }
            return TYPE_UNKNOWN;
        }
    }
}
