package unnamed;

import com.fennovo.travelmodule.model.Tour;

/**
 * Event carrying the tour picked in the tour list.
 */
public class TourHolder {
    private final Tour tour;

    public TourHolder(Tour tour) {
        this.tour = tour;
    }

    public Tour getTour() {
        return tour;
    }
}
