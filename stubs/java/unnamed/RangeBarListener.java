package unnamed;

import com.edmodo.rangebar.RangeBar;

/**
 * Part of the range bar stand-in (com.edmodo.rangebar.RangeBar is not served): what the bar
 * reports while a thumb moves and once the range is settled.
 */
public interface RangeBarListener {

    void onRangeChanging(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);

    void onRangeChanged(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
}
