/*
 * A tap on the view this listener is set on asks the route fragment to load its route again.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.RouteFragment;

public class RetryClickListener implements View.OnClickListener {

    private final RouteFragment fragment;

    public RetryClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RouteFragment.loadRoute(fragment);
    }
}
