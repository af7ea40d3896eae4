/*
 * Shows one row per tour with its product name, reusing recycled rows through a TourViewHolder
 * stored in the view tag. The list starts empty. setTours replaces it with the caller's own list
 * object and then refreshes, so rows stay in the caller's order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennovo.travelmodule.model.Tour;

import java.util.ArrayList;
import java.util.List;

public class TourListAdapter extends BaseAdapter {
	
	
	private final Context context;
	private LayoutInflater inflater;
	private List<Tour> tours = new ArrayList<Tour>();
	
	public TourListAdapter(final Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return tours.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getTour(position);
	}
	
	public Tour getTour(int position) {
		// Positions outside the list's range throw, as List.get does.
		return tours.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(LayoutIds.list_tour, parent, false);
			convertView.setTag(new TourViewHolder(convertView));
		}
		final TourViewHolder holder = (TourViewHolder) convertView.getTag();
		holder.title.setText(getTour(position).getProduct_name());
		
		return convertView;
	}
	
	public void setTours(List<Tour> tours) {
		this.tours = tours;
		notifyDataSetChanged();
	}

}
