package unnamed;

import com.android.volley.Response;
import com.fennovo.travelmodule.fragments.AddTourFragment;

/**
 * The tour server's token has been stored; the tour itself is fetched next.
 */
public class AddTourResponseListener implements Response.Listener<String> {
	final AddTourFragment fragment;

	public AddTourResponseListener(AddTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		AddTourFragment.startDownload(fragment);
	}
}
