/*
 * Handles the end of one stage's map tile download for a TourFragment. On success it marks that
 * stage as having tiles, shows a success dialog and raises the fragment's ready count. On failure
 * it shows an error dialog.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.TourFragment;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

public class MBTilesDownloadCallback implements FutureCallback<File> {
	final TourFragment fragment;
	final int stageIndex;
	public MBTilesDownloadCallback(TourFragment fragment, int stageIndex) {
		this.fragment = fragment;
		this.stageIndex = stageIndex;
	}
	@Override
	public void onCompleted(Exception e, File result) {
		if(e == null) {
			TourFragment.getTour(fragment).getStages().get(stageIndex).setHasMBTiles(true);
			DialogHelper.showDialog(DialogType.Success, fragment.getActivity(), TourFragment.getSettings(fragment), fragment.getString(StringRes.tour_mbtile_success), "");
			TourFragment.incrementReadyCount(fragment);
		} else {
			DialogHelper.showDialog(DialogType.Error, fragment.getActivity(), TourFragment.getSettings(fragment), fragment.getString(StringRes.tour_mbtile_error), "");
		}
		// The count drops in both cases, so the adapter leaves its downloading state only after
		// the last running download has finished.
		TourFragment.decrementDownloadingCount(fragment);
		if(TourFragment.getDownloadingCount(fragment) == 0) {
			TourFragment.getAdapter(fragment).setDownloading(false);
		}
		TourFragment.refreshLoadingState(fragment);
		
		TourFragment.getAdapter(fragment).notifyDataSetChanged();
	}
}
