/*
 * Click handler that posts a new DetailEvent on the default EventBus; it uses neither the clicked
 * view nor the stored fragment.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.DetailFragment;
import de.greenrobot.event.EventBus;

public class DetailEventClickListener implements View.OnClickListener {
    final DetailFragment fragment;

    public DetailEventClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new DetailEvent());
    }
}
