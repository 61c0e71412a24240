/*
 * Stand-in for the media picker library's result (the library is not served): the local paths of
 * the picked files, in the order they were picked.
 */
package app.common.lib.media.picker.core.model.result;

import java.util.ArrayList;
import java.util.List;

public class SelectResult {
    private final List<String> paths;

    public SelectResult(List<String> paths) {
        this.paths = new ArrayList<>(paths);
    }

    public List<String> getPaths() {
        return paths;
    }
}
