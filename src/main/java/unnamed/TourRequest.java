/*
 * A Volley request that fetches a tour as JSON and stores it with its stage data under the app's
 * "tours" directory. While parsing the response it deletes this tour's old stage files, saves the
 * JSON, then downloads each stage's elevation and route files and loads each route into its stage.
 * Finally it precomputes values for the tour and removes files that belong to other tours. Any
 * failure removes the files written for this tour and yields a ParseError. Error bodies of the
 * form {"detail":"Not found"} become NotFoundError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.model.Vertice;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.travelmodule.model.Stage;
import com.fennovo.travelmodule.model.Tour;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourRequest extends OAuthRequest<Tour> {

	private FennovoSettings settings;
	private String tourId;

	public TourRequest(FennovoSettings settings, Response.Listener<Tour> listener, Response.ErrorListener errorListener, Context context, String tourId, SharedPreferences prefs) {
		// A GET request with no request body.
		super(Request.Method.GET, settings, listener, errorListener, context, prefs, "tour_oauth", null);

		this.tourId = tourId;
		this.settings = settings;
	}

	@Override
	public String getUrl() {
		return settings.getMyTourSettings().getTourURL(tourId);
	}

	@Override
	protected Response<Tour> parseNetworkResponse(NetworkResponse response) {
		OutputStreamWriter out = null;
		File tourFile = null;
		Tour tour = null;
		try {
			String tourJson;
			try {
				tourJson = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Falls back to the platform default charset if UTF-8 is not supported.
				tourJson = new String(response.data);
			}

			File tourDir = new File(context.getFilesDir(), "tours");
			// The tour JSON is stored as "<tourId>_tour.json", and this prefix is also what
			// deleteStaleFiles keeps.
			tourFile = new File(tourDir, this.tourId + "_tour.json");
			Gson gson = Tour.createGson();
			tour = gson.fromJson(tourJson, Tour.class);
			// The tour must be parsed first because the stage file names come from it; old stage
			// files are cleared before new ones are written.
			deleteTourFiles(tour);

			out = new OutputStreamWriter(new FileOutputStream(tourFile));
			out.write(tourJson);
			out.flush();

			for (int i = 0; i < tour.getStages().size(); i++) {
				Stage stage = tour.getStages().get(i);

				// Ion's get() blocks until each file is written, so stages are downloaded one
				// after another on the request's parsing thread.
				File elevationFile = Ion.with(context).load(stage.getElevation_url())
						.write(new File(tourDir, tour.getElevationFilename(i))).get();
				File routeFile = Ion.with(context).load(stage.getRoute_url())
						.write(new File(tourDir, tour.getRouteFilename(i))).get();

				InputStreamReader routeReader = new InputStreamReader(new FileInputStream(routeFile));
				// VerticeListType supplies the generic List<Vertice> type that Gson needs to build
				// the route list.
				List<Vertice> route = gson.fromJson(routeReader, new VerticeListType(this).getType());
				routeReader.close();
				stage.setRoute(route);
			}

			tour.precalculate(new SettingsCalculator(settings), context.getResources().getDimensionPixelSize(DimenResourceIds.stage_staticmap_size));
			// Other tours' files are deleted only after this tour has been fully processed, so a
			// failed download leaves them in place.
			deleteStaleFiles();

			return Response.success(tour, HttpHeaderParser.parseCacheHeaders(response));

		} catch (Exception e) {
			// Cleans up only what is known to exist: the stage files once the tour has parsed, and
			// the JSON file once its writer was opened.
			if (tour != null) deleteTourFiles(tour);
			if (out != null) tourFile.delete();
			return Response.error(new ParseError(e));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes every file in the tours directory whose name does not start with this tourId.
	 */
	private void deleteStaleFiles() {
		File tourDir = new File(context.getFilesDir(), "tours");
		for (File tourDirFile : tourDir.listFiles()) {
			if (!tourDirFile.getName().startsWith(tourId)) {
				tourDirFile.delete();
			}
		}
	}

	/**
	 * Deletes the MBTiles, route and elevation files of each stage, using the names the Tour
	 * derives from the stage index.
	 */
	private void deleteTourFiles(Tour tour) {
		File tourDir = new File(context.getFilesDir(), "tours");
		for (int i = 0; i < tour.getStages().size(); i++) {
			File mbfile = new File(tourDir, tour.getMBTileFilename(i));
			mbfile.delete();

			File route = new File(tourDir, tour.getRouteFilename(i));
			route.delete();

			File elevation = new File(tourDir, tour.getElevationFilename(i));
			elevation.delete();

		}

	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyErr) {
		VolleyError err;
		// When the server sent a body, it is decoded and checked for the not-found detail; without
		// a body the error is left to the parent class.
		if (volleyErr.networkResponse != null) {
			String jsonError;
			try {
				jsonError = new String(volleyErr.networkResponse.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				jsonError = new String(volleyErr.networkResponse.data);
			}

			// a body of {"detail":"Not found"} becomes a NotFoundError
			try {
				// Bodies that are not JSON or lack a "detail" key throw JSONException and fall
				// through to a plain VolleyError.
				if (new JSONObject(jsonError).getString("detail").equalsIgnoreCase("Not found")) {
					return new NotFoundError();
				}
			} catch (JSONException e) {
			}

			// The raw body text becomes the error message.
			err = new VolleyError(jsonError);
		} else {
			err = super.parseNetworkError(volleyErr);
		}

		return err;
	}

}
