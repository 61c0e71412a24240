package app.citypicker.model;

import java.util.List;

/** A province of the asset city.json: its name and its cities, each with its districts. */
public class Province {
    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    /** The picker's wheel shows the name. */
    @Override
    public String toString() {
        return name;
    }

    public static class City {
        private String name;
        private List<String> districts;

        public String getName() {
            return name;
        }

        public List<String> getDistricts() {
            return districts;
        }
    }
}
