/*
 * Shows an info screen whose layout resource comes from the fragment arguments. The screen gets a
 * cached header image, a window background color and an optional blurb. The action bar is hidden
 * on start, and activity results are passed on to a child fragment tagged login.
 */
package com.fennovo.outdoorish.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.fragments.FennovoFragment;

import unnamed.ColorRes;
import unnamed.IdRes;

public class InfoFragment extends FennovoFragment {

  /**
   * Prefixing the canonical class name gives keys such as
   * com.fennovo.outdoorish.fragments.InfoFragment.layout.
   */
  public final static String LAYOUT_KEY = InfoFragment.class.getCanonicalName()
      + ".layout";
  public final static String BLURB_KEY = InfoFragment.class.getCanonicalName()
      + ".blurb";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(getFragmentArguments().getInt(
        LAYOUT_KEY), container, false);

    ((ImageView) view.findViewById(IdRes.header)).setImageBitmap(imageCache
        .getBitmap("Login/header.png"));

    getActivity().getWindow().setBackgroundDrawable(
        new ColorDrawable(getResources().getColor(
            ColorRes.tsi_login_background)));

    final String blurb = getFragmentArguments().getString(BLURB_KEY);

    final TextView reasonBlurb = (TextView) view
        .findViewById(IdRes.reasonBlurb);
    // The blurb is set only when a non-empty one was passed and the chosen layout has a
    // reasonBlurb view; otherwise the layout's own text stays.
    if (!TextUtils.isEmpty(blurb) && reasonBlurb != null) {
      reasonBlurb.setText(blurb);
    }
    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results arrive at this fragment, so they are forwarded to the child tagged login when it
    // exists.
    final Fragment loginPopupFragment = getChildFragmentManager()
        .findFragmentByTag("login");
    if (loginPopupFragment != null) {
      loginPopupFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    if (appActivity != null) {
      appActivity.getSupportActionBar().hide();
    }
  }
}
