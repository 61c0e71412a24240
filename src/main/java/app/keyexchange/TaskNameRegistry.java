/*
 * Lazily creates one shared registry of distinct names; add skips names already present, keeping
 * first-added order, and getNames returns the live list itself.
 */
package app.keyexchange;

import java.util.ArrayList;
import java.util.List;

public class TaskNameRegistry {

    public List<String> names = new ArrayList<>();
    public static TaskNameRegistry instance;

    public static TaskNameRegistry getInstance() {
        if (instance == null) {
            instance = new TaskNameRegistry();
        }
        return instance;
    }

    public void add(String name) {
        if (!names.contains(name)) {
            names.add(name);
        }
    }

    public List<String> getNames() {
        return names;
    }
}
