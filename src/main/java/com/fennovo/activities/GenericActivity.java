package com.fennovo.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;
import unnamed.IdRes;
import unnamed.LayoutIds;
import unnamed.PermissionsResultEvent;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the fragment named by the "fragment_class" extra below a toolbar, with the intent extras
 * as the fragment's arguments.
 */
public class GenericActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFrame();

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

    /**
     * Sets the window's content: a toolbar above the content frame that the fragment goes into.
     */
    protected void setContentFrame() {
        setContentView(LayoutIds.activity_generic);
        setSupportActionBar((Toolbar) findViewById(IdRes.main_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The screens' helpers ask for permissions through this activity: its fragment and the helpers
     * listening on the EventBus (GpxDownloader) get the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        EventBus.getDefault().post(new PermissionsResultEvent(requestCode, permissions, grantResults));
    }
}
