/*
 * Handles taps on a stage's map callouts. When the tapped item is a PhoneCalloutItem, it opens the
 * dialer with the item's phone field filled in, starting it through the fragment. Any exception
 * from starting the dialer is reported rather than thrown. Expanding and closing markers does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennovo.map.overlay.CalloutOverlay;
import com.fennovo.map.overlay.CalloutOverlayItem;
import com.fennovo.travelmodule.fragments.StageFragment;

public class DialPoiClickListener implements CalloutOverlay.OnCalloutClickedListener {
	final StageFragment fragment;
	public DialPoiClickListener(StageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void OnPOIClicked(CalloutOverlayItem item, View v) {
		if(item instanceof PhoneCalloutItem) {
			PhoneCalloutItem phoneitem = (PhoneCalloutItem) item;
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// The tel: scheme makes ACTION_DIAL open the dialer with the number filled in but
				// not yet called.
				intent.setData(Uri.parse("tel:" + phoneitem.phone));
				fragment.startActivity(intent);
			} catch(Exception ex) {
				ErrorUtils.reportError(ex);
			}
		}
	}
	@Override
	public void OnMarkerExpanded(CalloutOverlayItem item, View v) {
		
	}
	@Override
	public void OnMarkerClosed(CalloutOverlayItem item, View v) {
		
	}
}
