/*
 * Reads a stage's elevation file from the app's tours directory in the background, parses it as
 * one JSON object and fills a new ElevationData from it. The file name comes from the fragment's
 * tour and stage index, so the fragment must be attached to an activity when this runs.
 * Cancellation is not supported: cancel does nothing and isCancelled always returns false.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.StageFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ElevationLoader extends BackgroundTask<ElevationData> {
	final StageFragment fragment;
	
	public ElevationLoader(StageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public ElevationData loadInBackground() throws IOException, JSONException {
		return loadElevation();
	}
	
	
	public ElevationData loadElevation() throws IOException, JSONException {
		File cache = new File(fragment.getActivity().getFilesDir(), "tours/" + StageFragment.getTour(fragment).getElevationFilename(StageFragment.getStageIndex(fragment)));
		InputStream input = new FileInputStream(cache);
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		String line = null;
		StringBuilder sb = new StringBuilder();
		
		try {
			// Lines are joined without separators, which is harmless between JSON tokens.
			while((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			reader.close();
		}
		
		JSONObject object = new JSONObject(sb.toString());
		
		ElevationData data = new ElevationData();
		ElevationData.populate(data, object);
		
		return data;
	}

	@Override
	public void cancel() {
		
	}
	@Override
	public boolean isCancelled() {
		return false;
	}
}
