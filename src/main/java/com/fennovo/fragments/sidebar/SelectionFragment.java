package com.fennovo.fragments.sidebar;

import android.view.View;

import com.fennovo.fragments.FennovoFragment;

/**
 * A fragment with one selected entry view at a time.
 */
public class SelectionFragment extends FennovoFragment {

    protected View selectedView;

    public void select(View view) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = view;
        view.setSelected(true);
    }
}
