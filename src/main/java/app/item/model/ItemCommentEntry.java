/*
 * Holds the total comment count and the newest comment together as row type 4 for a multi-type
 * adapter.
 */
package app.item.model;

import app.evaluate.model.CommentList;
import app.net.model.Model;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemCommentEntry implements Model, MultiItemEntity {
    public static final int TYPE_COMMENT = 4;

    public int commentInfoTotalCount;

    public CommentList.CommentInfo newCommentInfo;

    @Override
    public int getItemType() {
        return TYPE_COMMENT;
    }
}
