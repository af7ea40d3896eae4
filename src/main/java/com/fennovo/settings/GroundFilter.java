/*
 * A category filter whose selection is treated as an ordered range. It finds the first and last
 * selected index, and it can select one contiguous span while clearing every other entry.
 * Construction and selection storage come from CategoryFilter, and clone passes a fresh copy of
 * the selection array.
 */
package com.fennovo.settings;

import java.util.Arrays;

import com.google.gson.JsonObject;

public class GroundFilter extends CategoryFilter {


    public GroundFilter(String name, JsonObject root, String language, byte type) {
        super(name, root, language, type);
    }

    public GroundFilter(String name, Category[] categories, int[] categoryBits, boolean[] selected, byte type) {
        super(name, categories, categoryBits, selected, type);
    }

    /**
     * Scans from the start and returns -1 when nothing is selected; for example, the selection
     * [false,true,true] gives 1.
     */
    public int getFirstSelectedIndex() {
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Mirror of the forward scan, working from the end: [false,true,true] gives 2, and an empty
     * selection gives -1.
     */
    public int getLastSelectedIndex() {
        for (int i = mSelected.length - 1; i >= 0; i--) {
            if (mSelected[i]) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Both bounds are inclusive and must satisfy 0 <= from <= to < length; otherwise a
     * RuntimeException is thrown before any selection changes.
     */
    public void setRangeSelected(int from, int to) {
        if (from > to) {
            throw new RuntimeException("Start index must be smaller or equal to the end index");
        }
        if (from < 0 || from >= mSelected.length) {
            throw new RuntimeException("Start index must be inside array bounds index=" + from + " length=" + mSelected.length);
        }
        if (to < 0 || to >= mSelected.length) {
            throw new RuntimeException("End index must be inside array bounds index=" + to + " length=" + mSelected.length);
        }

        // Every index passes through setSelected, so length 5 with range 1..3 ends as
        // [false,true,true,true,false].
        for (int i = 0; i < mSelected.length; i++) {
            if (i >= from && i <= to) {
                setSelected(i, true);
            } else {
                setSelected(i, false);
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new GroundFilter(mName, mCategories, mCategoryBits, Arrays.copyOf(mSelected, mSelected.length), mType);
    }
}
