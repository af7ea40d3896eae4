/*
 * Caches the title view of an info row so binding skips repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class InfoViewHolder {
	TextView title;
	
	public InfoViewHolder(View convertView) {
		title = (TextView) convertView.findViewById(ViewIds.title);
	}
}
