/*
 * Feeds a tour screen's list with three row kinds: an info row showing the tour name (only for a
 * non-final tour), one row per stage, and a trailing download row for the map tiles. getStageIndex
 * maps list positions to stages, and getItemViewType picks the row kind that createView and
 * bindView use to choose layout and holder. The downloading and downloadEnabled flags decide
 * whether the download row is enabled and which map status each stage shows. Both setters refresh
 * the list.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.travelmodule.model.Stage;
import com.fennovo.travelmodule.model.Tour;
import com.squareup.picasso.Picasso;

public class StageListAdapter extends BaseAdapter {
	
	
	private final Context context;
	private LayoutInflater inflater;
	private final Tour tour;
	private boolean downloading = false;
	private final FennovoSettings settings;

	private boolean downloadEnabled = true;

	public StageListAdapter(Tour tour, final Context context, final FennovoSettings settings) {
		this.context = context;
		this.settings = settings;
		this.tour = tour;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Example: a non-final tour with 3 stages has 5 rows (info, 3 stages, download), while a
		// final tour with 3 stages has 4.
		return tour.getStages().size() + (tour.isFinal() ? 1 : 2);
	}
	
	@Override
	public Object getItem(int position) {
		return getStage(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// The download row can be disabled, so not all rows are always enabled.
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// The last row is the download row, which accepts taps only while downloads are allowed
		// and none is running. The info row (type 0) is never enabled.
		if(position == getCount() - 1) {
			return downloadEnabled && !downloading;
		} else {
			return getItemViewType(position) != 0;
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example for a non-final tour with 5 rows: position 0 gives 0 (info), positions 1 to 3
		// give 1 (stage) and position 4 gives 2 (download). A final tour never yields 0.
		return tour.isFinal() || position != 0 ? (position == getCount() - 1 ? 2 : 1) : 0; 
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	
	public Stage getStage(int position) {
		int index = getStageIndex(position);
		return index == -1 ? null : tour.getStages().get(index);
	}
	
	public int getStageIndex(int position) {
		// Returns -1 for the info and download rows and otherwise removes the info row's offset.
		// Example: position 2 is stage index 1 in a non-final tour but 2 in a final one.
		return position == getCount() - 1 || (!tour.isFinal() && position == 0) ? -1 : position - (tour.isFinal() ? 0 : 1);  
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only passes back a recycled view of the same view type, so the holder in its
		// tag matches this row kind.
		if(convertView == null) {
			convertView = createView(position, parent);
		}
		
		bindView(convertView, position);
		
		return convertView;
	}
	
	private View createView(int position, ViewGroup parent) {
		View convertView = null;
		switch(getItemViewType(position)) {
		case 0:
			convertView = inflater.inflate(LayoutIds.list_info, parent, false);
			convertView.setTag(new InfoViewHolder(convertView));
			break;
		case 1: 
			convertView = inflater.inflate(LayoutIds.list_stage, parent, false);
			convertView.setTag(new StageViewHolder(convertView));
			break;
		case 2:
			convertView = inflater.inflate(LayoutIds.list_cartography, parent, false);
			// The download row's layout root is itself a TextView, so it needs no holder.
			break;
		}
		return convertView;
	}
	
	private void bindView(View convertView, int position) {
		final int type = getItemViewType(position);
		Stage stage = getStage(position);
		switch(type) {
		case 0:
			((InfoViewHolder)convertView.getTag()).title.setText(tour.getProduct_name());
			break;
		case 1: 
			StageViewHolder holder = (StageViewHolder) convertView.getTag();
			// Stage numbers shown to the user start at 1.
			holder.title.setText(String.format(context.getString(StringRes.tour_stage), getStageIndex(position) + 1));
			holder.subsubtitle.setText(UnitFormatter.formatDistance(stage.getLength(), settings.getCurrentUnit()));
			SpannableString subtitle = new SpannableString(stage.getStart().getPlace_name() + " \u2192 " + stage.getEnd().getPlace_name());
			// Colors only the arrow. A space follows the start name, so with a start name of
			// length L the arrow sits at index L+1.
			subtitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.ActionBarColor)), stage.getStart().getPlace_name().length() + 1, stage.getStart().getPlace_name().length() + 2, 0);
			holder.subtitle.setText(subtitle);
			// A recycled row's image view may hold a background task in its tag. That task is
			// cancelled and cleared before Picasso loads this stage's map.
			if(holder.staticMap.getTag() != null) {
				((BackgroundTask) holder.staticMap.getTag()).cancel();
				holder.staticMap.setTag(null);
			}
			Picasso.with(context).load(stage.getStaticmap()).into(holder.staticMap);
			// Downloaded tiles take precedence, so finished stages keep their "has map" status
			// while other downloads run.
			if(stage.hasMBTiles()) {
				holder.mapStatus.setText(StringRes.stage_hasMap);
				holder.mapStatus.setTextColor(context.getResources().getColor(ColorIds.mapDownloaded));
			} else if(downloading) {
				holder.mapStatus.setText(StringRes.stage_downloadingMap);
				holder.mapStatus.setTextColor(context.getResources().getColor(ColorIds.mapDownloading));
			} else {
				holder.mapStatus.setText(StringRes.stage_hasNoMap);
				holder.mapStatus.setTextColor(context.getResources().getColor(ColorIds.mapNotDownloaded));
			}
			
			break;
		case 2:
			TextView text = (TextView) convertView;
			text.setText(String.format(context.getString(StringRes.tour_download), tour.getMBTileSize()));
			// Uses the same condition as isEnabled for the last row, so the text looks disabled
			// exactly when taps are ignored.
			text.setEnabled(downloadEnabled && !downloading);
			break;
		}
	}

	/**
	 * MBTilesDownloadCallback calls this with false once no download is running.
	 */
	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
		notifyDataSetChanged();
	}
	
	public void setDownloadEnabled(boolean enabled) {
		this.downloadEnabled = enabled;
		notifyDataSetChanged();
	}

}
