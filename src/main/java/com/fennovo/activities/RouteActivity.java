package com.fennovo.activities;

import android.widget.FrameLayout;

import unnamed.IdRes;

/**
 * Hosts the route screen: the fragment named by the "fragment_class" extra fills the window and
 * brings its own toolbar; the intent extras are its arguments.
 */
public class RouteActivity extends GenericActivity {

    @Override
    protected void setContentFrame() {
        FrameLayout content = new FrameLayout(this);
        content.setId(IdRes.content_frame);
        setContentView(content);
    }
}
