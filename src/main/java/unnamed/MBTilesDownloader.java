/*
 * Downloads a map tile file with Ion into a ".temp" file next to the target, which
 * TempFileRenameCallback then renames to the target. A static map keyed by URL holds one
 * downloader per URL, so a recreated screen can reconnect its callbacks. start reuses a running
 * download for the same URL, while attach only reconnects and returns null if none exists. While
 * no callback is attached, the outcome waits in result and error and is delivered on the next
 * reconnect, which also removes the map entry.
 */
package unnamed;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.util.HashMap;

public class MBTilesDownloader {
	ProgressCallback progressListener;
	FutureCallback<File> callback;
	private String key;
	File result;
	Exception error;
	
	private MBTilesDownloader(Context context, String key, File file, ProgressCallback progressListener, FutureCallback<File> callback) {
		this.key = key;
		// Registered before the request starts, so a second start with the same URL finds this
		// instance instead of starting another download.
		downloaders.put(key, this);
		this.progressListener = progressListener;
		this.callback = callback;
		final File tmpFile = new File(file.getAbsolutePath() + ".temp");
		Ion.with(context).load(key)
		.progress(new DownloadProgressForwarder(this))
		.write(tmpFile)
		.setCallback(new TempFileRenameCallback(this, tmpFile, file, key));
	}
	
	public static MBTilesDownloader start(Context context, String url, File file, ProgressCallback progressListener, FutureCallback<File> callback) {
		if(downloaders.containsKey(url)) {
			MBTilesDownloader downloader = downloaders.get(url);
			downloader.updateCallbacks(progressListener, callback);
			return downloader;
		}
		
		return new MBTilesDownloader(context, url, file, progressListener, callback);
	}
	
	public static MBTilesDownloader attach(String url, ProgressCallback progressListener, FutureCallback<File> callback) {
		if(downloaders.containsKey(url)) {
			MBTilesDownloader downloader = downloaders.get(url);
			downloader.updateCallbacks(progressListener, callback);
			return downloader;
		}
		return null;
	}
	
	private void updateCallbacks(ProgressCallback progressListener, FutureCallback<File> callback) {
		this.progressListener = progressListener;
		this.callback = callback;
		// A download that ended while detached is handed to the new callback at once, and its
		// entry is then dropped.
		if(error != null || result != null) {
			this.callback.onCompleted(error, result);
			downloaders.remove(this.key);
		}
	}
	
	public void detachCallbacks() {
		progressListener = null;
		callback = null;
	}

	static final HashMap<String, MBTilesDownloader> downloaders = new HashMap<String, MBTilesDownloader>();
	
}
