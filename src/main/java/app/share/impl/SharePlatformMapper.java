/*
 * Converts between SharePlatform and Umeng's SHARE_MEDIA by constant name in both directions;
 * Enum.valueOf throws IllegalArgumentException when a name has no counterpart.
 */
package app.share.impl;

import app.share2.SharePlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformMapper {

    public static SHARE_MEDIA toUmPlatform(SharePlatform umPlatform) {

        return SHARE_MEDIA.valueOf(umPlatform.name());
    }


    public static SharePlatform toSharePlatform(SHARE_MEDIA umPlatform) {
        return SharePlatform.valueOf(umPlatform.name());
    }


}
