/*
 * Passes Ion download progress to whatever progress listener the owning MBTilesDownloader holds at
 * that moment, and drops updates while none is attached.
 */
package unnamed;

import com.koushikdutta.ion.ProgressCallback;

class DownloadProgressForwarder implements ProgressCallback {
	final MBTilesDownloader owner;
	DownloadProgressForwarder(MBTilesDownloader owner) {
		this.owner = owner;
	}
	@Override
	public void onProgress(long current, long max) {
		if(owner.progressListener != null)
			owner.progressListener.onProgress(current, max);
	}
}
