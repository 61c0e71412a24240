/*
 * Wraps a single content string as a response model.
 */
package app.home.model;

import app.net.model.Model;

public class ContentInfo implements Model {

    public String content;
}
