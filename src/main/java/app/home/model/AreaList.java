/*
 * Holds a list of areas, each with an id, a name and an area type, in a static nested class.
 */
package app.home.model;

import app.net.model.AreaType;
import app.net.model.Model;

import java.util.List;

public class AreaList implements Model {

    public List<AreaItem> areaSimpleList;

    public static class AreaItem implements Model {
        public String id;
        public String name;
        public AreaType areaType;
    }
}
