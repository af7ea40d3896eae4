package com.fennovo.dataProvider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.Presenter;

/**
 * A fragment without a view that keeps its data across the recreation of the screen; data that is
 * a Presenter is started and stopped with the fragment.
 */
public class DataFragment extends Fragment {

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (data instanceof Presenter) {
            ((Presenter) data).start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (data instanceof Presenter) {
            ((Presenter) data).stop();
        }
    }
}
