package com.tencent.portfolio.graphics.commonobj;

import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;

import java.util.ArrayList;

public class HorizontalLabelsPanel {
    /**
     * Walks from the last item toward the first, comparing each visible item only with the nearest
     * visible item before it; hidden items are ignored.
     */
    public static boolean hasOverlap(ArrayList<LabelUnit> items) {
        int index = items.size() - 1;
        int next;
        while (index >= 0) {
            // next
            while (index >= 0 && !items.get(index).visible) {
                index--;
            }
            if (index < 0) {
                break;
            }

            // detect
            LabelUnit preItem = items.get(index);
            next = index - 1;
            while (next >= 0 && !items.get(next).visible) {
                next--;
            }
            if (next < 0) {
                break;
            }

            LabelUnit nextItem = items.get(next);
            // An overlap means the later item's offsetX is less than the earlier item's offsetY.
            // The first such pair returns true.
            if (preItem.offsetX < nextItem.offsetY) {
                return true;
            } else {
                index = next;
            }
        }
        return false;
    }

    /**
     * Walks backward and keeps each visible item, hiding every earlier visible item that overlaps
     * it until one clears, which then becomes the item checked against.
     */
    public static void hideOverlapping(ArrayList<LabelUnit> items) {
        int index = items.size() - 1;
        int next;
        while (index >= 0) {
            // next
            while (index >= 0 && !items.get(index).visible) {
                index--;
            }
            if (index < 0) {
                break;
            }

            // hide every following visible item that overlaps the current one
            LabelUnit preItem = items.get(index);
            next = index - 1;
            while (true) {
                while (next >= 0 && !items.get(next).visible) {
                    next--;
                }
                if (next < 0) {
                    break;
                }
                LabelUnit nextItem = items.get(next);
                // Uses the same overlap test as hasOverlap, so after this pass hasOverlap returns
                // false for the list.
                if (!(preItem.offsetX < nextItem.offsetY)) {
                    index = next;
                    break;
                }
                nextItem.visible = false;
                next--;
                if (next < 0) {
                    break;
                }
            }
            // Reaching the front of the list ends the pass, because no earlier items remain to
            // compare.
            if (next < 0) {
                return;
            }
        }
    }
}
