/*
 * Lists the share targets the board knows about. Each has a display label, an icon resource (0 for
 * none, so the grid keeps its default image) and the ImageType content kinds it accepts. ShareMenu
 * stores each constant's name() in its entry. fromName turns that name back into a constant, so
 * the dialog can send a tap to the share service.
 */
package app.share2;

import app.share.ShareResource;

public enum SharePlatform {
    QQ("QQ", ShareResource.Drawable2.icon_share_qq, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11),
    QZONE("QQ空间", ShareResource.Drawable2.icon_share_qq_circle, ImageType.TEXT, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.MULIMAGE, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11),

    SINA("新浪微博", 0, ImageType.TEXT, ImageType.TEXTANDIMAGE, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.MULIMAGE, ImageType.WEB11),

    WEIXIN("微信", ShareResource.Drawable2.icon_share_wx, ImageType.TEXT, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11, ImageType.EMOJI, ImageType.MINAPP),
    WEIXIN_CIRCLE("朋友圈", ShareResource.Drawable2.icon_share_wx_circle, ImageType.TEXT, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11),
    WEIXIN_FAVORITE("微信收藏", 0, ImageType.TEXT, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11),

    ALIPAY("支付宝", 0, ImageType.TEXT, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11),

    DINGTALK("钉钉", 0, ImageType.TEXT, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.WEB11, ImageType.MUSIC11, ImageType.VIDEO11),

    SMS("短信", 0, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.TEXT, ImageType.TEXTANDIMAGE),
    EMAIL("邮箱", 0, ImageType.IMAGELOCAL, ImageType.IMAGEURL, ImageType.TEXT, ImageType.TEXTANDIMAGE),

    ;

    public int iconResId;
    public ImageType[] supportedTypes;
    public String label;

    /**
     * The varargs array is stored as passed, and getSupportedTypes returns that same array, so
     * callers must not modify it.
     */
    SharePlatform(String label, int iconResId, ImageType... supportedTypes) {
        this.label = label;
        this.iconResId = iconResId;
        this.supportedTypes = supportedTypes;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ImageType[] getSupportedTypes() {
        return supportedTypes;
    }

    public String getLabel() {
        return label;
    }

    /**
     * valueOf needs an exact, case-sensitive match. An unknown name throws
     * IllegalArgumentException and null throws NullPointerException, and both become null here.
     * For example, "WEIXIN" gives WEIXIN while "weixin" gives null, which the dialog treats as a
     * custom entry.
     */
    public static SharePlatform fromName(String name) {
        try {
            return SharePlatform.valueOf(name);
        } catch (Exception e) {
            return null;
        }
    }
}
