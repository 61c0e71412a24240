package app.share.impl;

import app.share2.SharePlatform;
import d.x.d.c.d_2;

/**
 * Converts by constant name; valueOf throws when a name has no match.
 */
public class SharePlatformMapper {

    public static d_2 toUmPlatform(SharePlatform umPlatform) {

        return d_2.valueOf(umPlatform.name());
    }


    public static SharePlatform toSharePlatform(d_2 umPlatform) {
        return SharePlatform.valueOf(umPlatform.name());
    }


}
