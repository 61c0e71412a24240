package app.evaluate.model;

import app.net.model.Model;

/**
 * 上传评价图片
 */
public class CommentImage implements Model {
    /**
     * 图片存储ID
     */
    public String imageId;
}
