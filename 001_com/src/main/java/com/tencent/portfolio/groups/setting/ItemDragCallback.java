/*
 * Lets the user long-press and drag group rows in a RecyclerView, limited to rows up to
 * adapter.getInsertedCount() that isTypePosition does not flag; swiping is off. Accepted moves go
 * to adapter.moveItem. While a row is dragged, a dashed gray outline is drawn around it and its
 * icon is hidden, and the start and end of the drag are reported through notifyDragBegin and
 * notifyDragEnd.
 */
package com.tencent.portfolio.groups.setting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;

import com.tencent.foundation.utility.QLog;

class ItemDragCallback extends ItemTouchHelper.Callback {

    private GroupManagerAdapter adapter;
    /**
     * Extra height added above the item's top when the outline is drawn.
     */
    private int topOffset;
    private Paint dividerPaint;

    ItemDragCallback(GroupManagerAdapter adapter, int topOffset) {
        this.adapter = adapter;
        this.topOffset = topOffset;

        dividerPaint = new Paint();
        dividerPaint.setColor(Color.GRAY);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 5 on and 5 off, with a phase of 5.
        dividerPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 5));
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Uses the layout position; type rows and rows past getInsertedCount get 0, which makes
        // them impossible to drag.
        if (adapter.isTypePosition(viewHolder.getLayoutPosition())
                || viewHolder.getLayoutPosition() > adapter.getInsertedCount()) {
            QLog.de("ItemDragCallback", "viewHolder.getLayoutPosition(): " + viewHolder.getLayoutPosition());
        } else {
            // The swipe flags are 0, so no swipe ever starts.
            dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        boolean result = false;
        // A drop target outside the draggable range is refused, and returning false tells
        // ItemTouchHelper the move did not happen.
        if (!adapter.isTypePosition(toPosition)
                && toPosition <= adapter.getInsertedCount()) {
            adapter.moveItem(fromPosition, toPosition);
            result = true;
        }
        return result;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 什么都不用做
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // The outline is drawn only while the row is held or is offset on both axes.
        if ((dX != 0 && dY != 0) || isCurrentlyActive) {
            c.drawRect(viewHolder.itemView.getLeft(),
                    viewHolder.itemView.getTop() - topOffset,
                    viewHolder.itemView.getRight(),
                    viewHolder.itemView.getBottom(),
                    dividerPaint);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Only a drag on a group row hides the icon and starts drag mode. Every other state
        // change, including the return to idle with a null holder, takes the else branch.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG
                && viewHolder instanceof GroupManagerAdapter.GroupSettingItemHolder) {
            QLog.dd("ItemDragCallback", "长按的是可拖拽排序类型");
            ((GroupManagerAdapter.GroupSettingItemHolder) viewHolder).iconView.setVisibility(View.GONE);
            adapter.notifyDragBegin();
        } else {
            QLog.dd("ItemDragCallback", "长按的是title类型");
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the icon hidden at drag start and ends drag mode in the adapter.
        if (viewHolder instanceof GroupManagerAdapter.GroupSettingItemHolder) {
            ((GroupManagerAdapter.GroupSettingItemHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
            adapter.notifyDragEnd();
        }
    }
}
