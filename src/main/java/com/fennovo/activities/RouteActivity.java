package com.fennovo.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import unnamed.IdRes;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the route screen: the fragment named by the "fragment_class" extra fills the window and
 * brings its own toolbar; the intent extras are its arguments.
 */
public class RouteActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(IdRes.content_frame);
        setContentView(content);

        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment_class")).newInstance();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(IdRes.content_frame, fragment).commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No fragment to show", e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
