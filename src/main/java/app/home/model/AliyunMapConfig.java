/*
 * Holds a list of code and value pairs; each pair is a non-static inner class.
 */
package app.home.model;

import app.net.model.Model;

import java.util.List;

public class AliyunMapConfig implements Model {

    public List<AliyunMapItem> aliyunMap;

    public class AliyunMapItem implements Model {
        public String code;
        public String value;
    }
}
