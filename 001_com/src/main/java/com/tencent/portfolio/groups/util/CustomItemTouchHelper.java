package com.tencent.portfolio.groups.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ItemTouchHelper whose callback decides, per row and touch, whether a long press starts a drag
 * (canStartDrag); a drag can always be started from code with startDrag.
 */
public class CustomItemTouchHelper extends ItemTouchHelper {

    private final Callback callback;

    public CustomItemTouchHelper(@NonNull Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                if (holder != null && callback.canStartDrag(holder, e)) {
                    startDrag(holder);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        /**
         * Whether a long press on this row starts a drag.
         */
        public abstract boolean canStartDrag(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull MotionEvent motionEvent);

        @Override
        public boolean isLongPressDragEnabled() {
            // Long presses go through canStartDrag instead.
            return false;
        }
    }
}
