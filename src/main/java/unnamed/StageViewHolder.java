/*
 * Holds a stage row's views, looked up once when StageListAdapter inflates the row. bindView fills
 * them and uses the static map view's tag to find a background task to cancel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class StageViewHolder {
	ImageView staticMap;
	TextView title, subtitle, subsubtitle, mapStatus;
	StageViewHolder(View convertView) {
		staticMap = (ImageView) convertView.findViewById(ViewIds.static_map);
		title 		= (TextView)  convertView.findViewById(ViewIds.title);
		subtitle 		= (TextView) convertView.findViewById(ViewIds.subtitle);
		subsubtitle = (TextView) convertView.findViewById(ViewIds.subsubtitle);
		mapStatus = (TextView) convertView.findViewById(ViewIds.mapstatus);
	}
}
