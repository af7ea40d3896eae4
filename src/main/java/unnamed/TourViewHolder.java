/*
 * Caches a tour row's title view so TourListAdapter binds without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class TourViewHolder {
	TextView title;
	TourViewHolder(View convertView) {
		title = (TextView) convertView.findViewById(ViewIds.title);
	}
}
