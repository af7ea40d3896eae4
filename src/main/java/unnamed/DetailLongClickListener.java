package unnamed;

import android.view.View;

import com.fennovo.fragments.DetailFragment;

public class DetailLongClickListener implements View.OnLongClickListener {
    final DetailFragment fragment;

    public DetailLongClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Performs no action; its only effect is that the long press counts as handled.
     */
    @Override
    public boolean onLongClick(View v) {
        // consume the long click so nothing else handles it
        return true;
    }
}
