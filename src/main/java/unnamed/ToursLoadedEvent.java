package unnamed;

import com.fennovo.travelmodule.model.Tour;

import java.util.List;

/**
 * Posted when the tours on the device have been loaded again, so an open tour screen shows the new
 * data.
 */
public class ToursLoadedEvent {
    private final List<Tour> tours;

    public ToursLoadedEvent(List<Tour> tours) {
        this.tours = tours;
    }

    public List<Tour> getTours() {
        return tours;
    }
}
