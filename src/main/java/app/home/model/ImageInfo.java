/*
 * Pairs an image name with a temporary url for that image.
 */
package app.home.model;

import app.net.model.Model;

public class ImageInfo implements Model {

    public String imageName;
    public String imageTempUrl;
}
