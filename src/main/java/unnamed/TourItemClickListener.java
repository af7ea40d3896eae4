/*
 * Handles taps in a tour's stage list. A stage row opens StageFragment inside GenericActivity with
 * the tour's access code and stage index, and the download row starts the tile download through
 * the fragment. On Jelly Bean and later, if the row's static map has a drawable, the launch
 * animates from a bitmap copy of it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.travelmodule.fragments.StageFragment;
import com.fennovo.travelmodule.fragments.TourFragment;

public class TourItemClickListener implements AdapterView.OnItemClickListener {
	final TourFragment fragment;
	
	public TourItemClickListener(TourFragment fragment) {
		this.fragment = fragment;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if(TourFragment.getAdapter(fragment).getItemViewType(pos) == 1) {
			Intent intent = new Intent(fragment.getActivity(), GenericActivity.class);
			Bundle b = TourFragment.createSaveBundle(fragment);
			// The fragment's save bundle is used as the base for the launch extras, with a fresh
			// bundle when it returns null.
			if(b == null) b = new Bundle();
			b.putString("fragment_class", StageFragment.class.getCanonicalName());
			b.putString(StageFragment.TOUR_EXTRA, TourFragment.getTour(fragment).getAccess_code());
			// Converts the list position to a stage index, skipping the info row of a non-final
			// tour.
			b.putInt("stage", TourFragment.getAdapter(fragment).getStageIndex(pos));
			intent.putExtras(b);
			final ImageView staticmap = (ImageView) v.findViewById(ViewIds.static_map);
			Drawable d = staticmap.getDrawable();
			// With no drawable there is nothing to scale up from, so the plain start is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && d != null) {
		        // Draws the drawable at its intrinsic size into a new bitmap, which the thumbnail
		        // animation scales up from the image view's top-left corner.
		        Bitmap icon = Bitmap.createBitmap(d.getIntrinsicWidth(),
		                                          d.getIntrinsicHeight(),
		                                          Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(icon);
		        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		        d.draw(canvas);
		        ActivityOptions opts = ActivityOptions.makeThumbnailScaleUpAnimation(
		        		staticmap, icon, 0, 0);
		        fragment.getActivity().startActivity(intent, opts.toBundle());
		    } else {
		        fragment.startActivity(intent);
		    }
		} else if(TourFragment.getAdapter(fragment).getItemViewType(pos) == 2) {
			TourFragment.startDownloadMbtiles(fragment);
		}
	}

}
