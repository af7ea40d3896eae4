/*
 * Loads every "_tour.json" file in the app's tours directory, in FileNameComparator order,
 * optionally keeping only names that start with a filter. For each tour it reads each stage's
 * route file, flags stages whose tile file exists, and precalculates values from the settings and
 * the static map size. A tour file that is not valid JSON, or whose route files aren't, is
 * deleted, and a tour with an unreadable file is skipped. cancel only sets a flag that loadTours
 * never checks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.travelmodule.model.Stage;
import com.fennovo.travelmodule.model.Tour;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToursLoader extends BackgroundTask<List<Tour>> {
	private Context context;
	private String filter;
	private boolean cancelled;
	private final FennovoSettings settings;
	
	public ToursLoader(Context context, FennovoSettings settings) {
		// The application context is kept so the loader does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.settings = settings;
	}
	
	/**
	 * Set a string as a filter - only tours whose file names start with the filter will be loaded.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}
	public List<Tour> loadTours() throws FileNotFoundException {
		File base = new File(context.getFilesDir(), "tours");
        // Creating the directory first lets listFiles return an empty array on first use rather
        // than null.
        base.mkdirs();
        final List<Tour> current = new ArrayList<Tour>();
        final Gson gson = Tour.createGson();
        File[] files = base.listFiles();
        Arrays.sort(files, new FileNameComparator(this));
		for(File file : files) {
			// Example: with filter "abc", "abc1_tour.json" loads, while "xyz_tour.json" and
			// "abc1.json" are skipped. A null or empty filter accepts every tour file.
			if(!file.getName().endsWith("_tour.json") || (!TextUtils.isEmpty(filter) && !file.getName().startsWith(filter))) continue;
			try {
				InputStreamReader tourReader = new InputStreamReader(new FileInputStream(file));
				Tour tour = gson.fromJson(tourReader, Tour.class);
				tourReader.close();
				for(int i = 0; i < tour.getStages().size(); i++) {
					Stage stage = tour.getStages().get(i);
					File mbtile = new File(base, tour.getMBTileFilename(i));
					if(mbtile.isFile()) {
						stage.setHasMBTiles(true);
					}
					File route = new File(base, tour.getRouteFilename(i));
					InputStreamReader routeReader = new InputStreamReader(new FileInputStream(route));
					// The token supplies the generic List<Vertice> type that Gson needs and that a
					// plain Class object cannot express.
					stage.setRoute(gson.fromJson(routeReader, new RouteTypeToken(this).getType()));
					routeReader.close();
				}
				tour.precalculate(new SettingsCalculator(settings), context.getResources().getDimensionPixelSize(DimenResourceIds.stage_staticmap_size));
				current.add(tour);
			} catch(JsonParseException e) {
				// A JSON error in either the tour file or any of its route files deletes the tour
				// file itself.
				file.delete();
			} catch(IOException e) {
				// A tour whose file or route file cannot be read is skipped; the other tours still load.
			}
		}
		return current;
	}
	
	
	@Override
	public List<Tour> loadInBackground() throws FileNotFoundException {
		return loadTours();
	}
	@Override
	public void cancel() {
		this.cancelled = true;
	}
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	
}
