package unnamed;

import android.content.Intent;
import android.view.View;

import com.fennovo.activities.LoginActivity;

import com.fennovo.views.LoggedInHeaderView;

/**
 * With nobody logged in, the header's login row opens the login screen.
 */
public class HeaderLoginClickListener implements View.OnClickListener {


    public HeaderLoginClickListener(LoggedInHeaderView view) {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), LoginActivity.class);
        intent.putExtra("fragment_class", "com.fennovo.fragments.LoginFragment");
        v.getContext().startActivity(intent);
    }
}
