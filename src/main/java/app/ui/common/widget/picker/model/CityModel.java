package app.ui.common.widget.picker.model;

/** A row of the city list: the name and the index letter it sorts under. */
public class CityModel {
    private String name;
    private String letter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
