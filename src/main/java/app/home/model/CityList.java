/*
 * Holds a list of cities; here the id is a double and the item class is inner, not static.
 */
package app.home.model;

import app.net.model.AreaType;
import app.net.model.Model;

import java.util.List;

public class CityList implements Model {

    public List<CityItem> citys;

    public class CityItem implements Model {
        public double id;
        public String name;
        public AreaType areaType;
    }
}
