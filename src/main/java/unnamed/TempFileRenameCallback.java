/*
 * Finishes an MBTilesDownloader request by renaming the temporary file to the target, and deletes
 * both files on any download or rename failure. The outcome goes to the owner's callback, which
 * also drops the URL entry. If no callback is attached, the outcome is kept on the owner until one
 * reconnects.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

class TempFileRenameCallback implements FutureCallback<File> {
	final File tempFile;
	final File targetFile;
	final String key;
	final MBTilesDownloader owner;
	TempFileRenameCallback(MBTilesDownloader owner, File tempFile, File targetFile, String key) {
		this.owner = owner;
		this.tempFile = tempFile;
		this.targetFile = targetFile;
		this.key = key;
	}
	@Override
	public void onCompleted(Exception e, File result) {
		if(e != null) {
			tempFile.delete();
			targetFile.delete();
		}
		boolean success = tempFile.renameTo(targetFile);
		if(!success) {
			tempFile.delete();
			targetFile.delete();
			if(e == null) e = new Exception("Couldn't rename file");
		}
		if(owner.callback != null) {
			owner.callback.onCompleted(e, targetFile);
			MBTilesDownloader.downloaders.remove(key);
		} else {
			owner.error = e;
			owner.result = result;
		}
	}
}
