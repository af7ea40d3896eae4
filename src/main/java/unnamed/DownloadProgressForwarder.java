package unnamed;

/**
 * Forwards progress to the owner's current listener and drops updates while none is attached.
 */
class DownloadProgressForwarder implements cft {
	final MBTilesDownloader owner;
	DownloadProgressForwarder(MBTilesDownloader owner) {
		this.owner = owner;
	}
	@Override
	public void a(long current, long max) {
		if(owner.progressListener != null)
			owner.progressListener.a(current, max);
	}
}
