package unnamed;

import com.fennovo.travelmodule.model.Tour;

/**
 * Event carrying the tour picked in the tour list.
 */
public class TourPickedEvent {
    private final Tour tour;

    public TourPickedEvent(Tour tour) {
        this.tour = tour;
    }

    public Tour getTour() {
        return tour;
    }
}
