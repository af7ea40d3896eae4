/*
 * An EditText that handles the back key before the input method does. It tells an optional
 * listener of the press, clears focus, hides the soft keyboard and consumes the key. Other keys go
 * to the default handling.
 */
package com.fennovo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.BackPressedListener;

public class SearchEditText extends EditText {
	private BackPressedListener backPressedListener;
	
	public SearchEditText(Context context) {
		super(context);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnBackPressedListener(BackPressedListener listener) {
		backPressedListener = listener;
	}

	@Override
	public boolean onKeyPreIme (int keyCode, KeyEvent event) {
		boolean handled = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both the key's down and up events come here; the listener hears of the press once.
			if (backPressedListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
				backPressedListener.onBackPressed();
			}
			
			// Runs for both the down and up events of the back key, so focus is cleared and the
			// keyboard hidden twice.
			clearFocus();
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
			
			// Returning true consumes the back key, so neither the input method nor the activity
			// sees it.
			handled = true;
		} else {
			handled = super.onKeyPreIme(keyCode, event);			
		}

		return handled;
	}
}
