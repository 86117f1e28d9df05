/*
 * Drives drag-to-reorder for the indicator list through CustomItemTouchHelper. Items move only up
 * or down, swiping is off, and drags are started from code rather than by long press. Each onMove
 * hands the source and target positions to the adapter's itemMove. onSelectedChanged tells the
 * adapter a drag began, and clearView tells it the drag ended, posted to the view's message queue.
 * While a row is dragged, a gray dashed rectangle is drawn around it, reaching dragOffset above
 * the row's top.
 */
package com.tencent.portfolio.settings.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.CustomItemTouchHelper;

public class IndicatorItemDragCallback extends CustomItemTouchHelper.Callback {
    private int maxItems = -1;
    private IndicatorListAdapter adapter;
    /**
     * Distance in canvas pixels that the outline's top edge is raised above the dragged row's top.
     */
    private int dragOffset;
    private Paint dashPaint;

    public IndicatorItemDragCallback(IndicatorListAdapter adapter ,int dragOffset, int maxItems) {
        this.maxItems = maxItems;
        this.adapter = adapter;
        this.dragOffset = dragOffset;
        dashPaint = new Paint();
        dashPaint.setColor(Color.GRAY);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(1);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 5 on and 5 off, with phase 5.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5,5},5));
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // A swipe flag of 0 disables swiping, so onSwiped is left empty.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int draggedPosition = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        QLog.d("IndicatorItemDragCallback", "onMove");
        // Positions are adapter positions at the moment of the move; returning true tells the
        // helper the move took place, so the drag continues from the target slot.
        adapter.itemMove(draggedPosition, targetPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean canStartDrag(RecyclerView.ViewHolder holder, MotionEvent e) {
        // Returning false: a long press starts no drag; drags are started from code.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // The outline is drawn while the user holds the row, or when both offsets are non-zero.
        // For example, dX=0, dY=40 with the finger lifted draws nothing, but dX=3, dY=40 does.
        if ((dX != 0 && dY != 0)|| isCurrentlyActive) {
            c.drawRect(viewHolder.itemView.getLeft(),
                    viewHolder.itemView.getTop()-dragOffset,
                    viewHolder.itemView.getRight(),
                    viewHolder.itemView.getBottom(),
                    dashPaint);
        };
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only entering the drag state on a reorderable ItemHolder row counts as a drag start;
        // other holders and states are ignored.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (viewHolder instanceof IndicatorListAdapter.ItemHolder) {
                QLog.dd("IndicatorItemDragCallback", "长按的是可拖拽排序类型");
                adapter.notifyDragBegin();
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        QLog.d("IndicatorItemDragCallback", "clearView");
        if (viewHolder instanceof IndicatorListAdapter.ItemHolder) {
            // Posting runs notifyDragEnd on a later pass of the message queue, after clearView and
            // the helper's own cleanup have returned.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDragEnd();
                }
            });
        }
    }

}
