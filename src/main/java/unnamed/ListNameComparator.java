/*
 * Sorts list results by title in the current settings language, ignoring case.
 */
package unnamed;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

public class ListNameComparator implements Comparator {
    final ListWithPOIsFragment fragment;

    public ListNameComparator(ListWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareName((ResultPointOfInterest) p1, (ResultPointOfInterest) p2);
    }

    public int compareName(ResultPointOfInterest p1, ResultPointOfInterest p2) {
        // ascending order
        if (p1.getPoi().getTitle(fragment.settings.getLanguage()) == null
            && p2.getPoi().getTitle(fragment.settings.getLanguage()) == null) {
            // Every branch reads the titles again, using the settings language in force at the
            // time of the comparison. Two missing titles count as equal.
            return 0;
        } else if (p2.getPoi().getTitle(fragment.settings.getLanguage()) == null) {
            // A missing title sorts before any present one: when only p2 is missing the result is
            // 1, so p2 comes first.
            return 1;
        } else if (p1.getPoi().getTitle(fragment.settings.getLanguage()) == null) {
            return -1;
        } else {
            // The comparison ignores case: "apple" against "Banana" gives a negative value, so
            // apple comes first.
            return p1.getPoi().getTitle(fragment.settings.getLanguage())
                .compareToIgnoreCase(p2.getPoi().getTitle(fragment.settings.getLanguage()));
        }
    }
}
