/*
 * Holds one image's URL and identifier as two public string fields.
 */
package app.order.api.model;

import app.net.model.Model;

public class ImageInfo implements Model{

    public String imageUrl;
    public String imageId;
}
