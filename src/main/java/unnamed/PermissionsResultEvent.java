package unnamed;

/**
 * An activity's permission result, posted on the EventBus for the helpers that asked through
 * ActivityCompat.requestPermissions and are no fragment (GpxDownloader).
 */
public class PermissionsResultEvent {

	private final int requestCode;
	private final String[] permissions;
	private final int[] grantResults;

	public PermissionsResultEvent(int requestCode, String[] permissions, int[] grantResults) {
		this.requestCode = requestCode;
		this.permissions = permissions;
		this.grantResults = grantResults;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String[] getPermissions() {
		return permissions;
	}

	public int[] getGrantResults() {
		return grantResults;
	}
}
