package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps one download per URL key in the static downloaders map, so a later screen can reattach to
 * a running or finished download.
 */
public class MBTilesDownloader {
	cft progressListener;
	bwi<File> callback;
	private String key;
	File result;
	Exception error;
	
	private MBTilesDownloader(Context context, String key, File file, cft progressListener, bwi<File> callback) {
		this.key = key;
		downloaders.put(key, this);
		this.progressListener = progressListener;
		this.callback = callback;
		// Data goes to a ".temp" file next to the target, and TempFileRenameCallback moves it into
		// place at the end.
		final File tmpFile = new File(file.getAbsolutePath() + ".temp");
		((cgm) ((cgm) cej.a(context).b(key))
		.b(new DownloadProgressForwarder(this)))
		.b(tmpFile)
		.a(new TempFileRenameCallback(this, tmpFile, file, key));
	}
	
	/**
	 * Reuses a download already registered for this URL instead of starting a second one; the file
	 * argument is then ignored.
	 */
	public static MBTilesDownloader start(Context context, String url, File file, cft progressListener, bwi<File> callback) {
		if(downloaders.containsKey(url)) {
			MBTilesDownloader downloader = downloaders.get(url);
			downloader.updateCallbacks(progressListener, callback);
			return downloaders.get(url);
		}
		
		return new MBTilesDownloader(context, url, file, progressListener, callback);
	}
	
	public static MBTilesDownloader attach(String url, cft progressListener, bwi<File> callback) {
		if(downloaders.containsKey(url)) {
			MBTilesDownloader downloader = downloaders.get(url);
			downloader.updateCallbacks(progressListener, callback);
			return downloaders.get(url);
		}
		return null;
	}
	
	private void updateCallbacks(cft progressListener, bwi<File> callback) {
		this.progressListener = progressListener;
		this.callback = callback;
		// If the download finished while no callback was attached, the stored outcome is delivered
		// now and the entry is dropped.
		if(error != null || result != null) {
			this.callback.a(error, result);
			downloaders.remove(this.key);
		}
	}
	
	/**
	 * With no callback attached, the outcome is kept for a later attach instead of being
	 * delivered.
	 */
	public void detachCallbacks() {
		progressListener = null;
		callback = null;
	}

	static final HashMap<String, MBTilesDownloader> downloaders = new HashMap<String, MBTilesDownloader>();
	
}
