/*
 * Orders files by String.compareTo on their names, so case counts: "B.gpx" sorts before "a.gpx".
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name.
 */
class FileNameComparator implements Comparator<File> {

    FileNameComparator(ToursLoader loader) {
    }

    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
