/*
 * A callout item type that DialPoiClickListener recognizes in order to open the dialer. Every
 * constructor argument except the fragment is passed to the superclass constructor.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fennovo.map.overlay.CalloutOverlayItem;
import com.fennovo.travelmodule.fragments.StageFragment;

import org.osmdroid.util.GeoPoint;

public class PhoneCalloutItem extends CalloutOverlayItem {
	final StageFragment fragment;
	public String phone;
	public PhoneCalloutItem(StageFragment fragment, GeoPoint point, String title, String snippet, String phone, Bitmap icon, int drawable, String chooser_action) {
		super(point, title, snippet, phone, icon, drawable, chooser_action);
		this.fragment = fragment;
	}
}
