/*
 * Hands every click to AddTourFragment.activate for the fragment passed in at construction; the
 * clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.fennovo.travelmodule.fragments.AddTourFragment;

public class AddTourClickListener implements View.OnClickListener {
	final AddTourFragment fragment;

	public AddTourClickListener(AddTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AddTourFragment.activate(fragment);
	}
}
