package unnamed;

import android.view.View;

import com.fennovo.fragments.DetailFragment;

public class DetailEventClickListener implements View.OnClickListener {
    final DetailFragment fragment;

    public DetailEventClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click posts a new DetailEvent, whichever view was clicked.
        EventBus.getInstance().post(new DetailEvent());
    }
}
