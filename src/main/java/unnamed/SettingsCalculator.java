package unnamed;

import com.fennovo.settings.FennovoSettings;

/**
 * Works out the URLs a tour's stages need from the app's settings.
 */
public class SettingsCalculator {
    private final FennovoSettings settings;

    public SettingsCalculator(FennovoSettings settings) {
        this.settings = settings;
    }

    /** The myTour.mbTiles URL for a stage's download name. */
    public String getMBTilesURL(String downloadName) {
        return settings.getMyTourSettings().getMbTiles(downloadName);
    }
}
