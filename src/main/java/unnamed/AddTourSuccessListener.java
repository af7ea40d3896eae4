/*
 * On a parsed Tour, ends the add-tour flow with the addtour_success message; the Tour object
 * itself is not read here.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.travelmodule.fragments.AddTourFragment;
import com.fennovo.travelmodule.model.Tour;

public class AddTourSuccessListener implements Response.Listener<Tour> {
	final AddTourFragment fragment;

	public AddTourSuccessListener(AddTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Tour tour) {
		AddTourFragment.finish(fragment, StringRes.addtour_success);
	}
}
