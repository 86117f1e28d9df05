/*
 * Lets the user reorder selected news columns by dragging, within limits the adapter sets.
 * getMovementFlags and onMove both refuse fixed rows and rows past getGroupCount, and each allowed
 * move is passed to adapter.moveItem. Picking up a column row hides its icon and calls
 * adapter.onDragBegin. clearView shows the icon again and calls adapter.onDragEnd. While a row is
 * dragged, a dashed grey outline is drawn over it.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;

import com.tencent.foundation.utility.QLog;

class ItemDragCallback extends ItemTouchHelper.Callback {

    private Paint dashPaint;
    /**
     * The number of pixels the dashed outline extends above the row's top edge.
     */
    private int lineOffset;
    private NewsColumnManagerAdapter adapter;

    ItemDragCallback(NewsColumnManagerAdapter adapter,int lineOffset) {
        this.adapter = adapter;
        this.lineOffset = lineOffset;
        dashPaint = new Paint();
        dashPaint.setColor(Color.GRAY);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(1);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Draws 5 px dashes with 5 px gaps and a phase of 5, using a 1 px stroke.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 5));
    }


    /**
     * 固定位置以及已选分组范围之外的条目不可拖动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        int position = viewHolder.getLayoutPosition();
        // Rows that are fixed or lie past getGroupCount get no flags, so they can't be picked up.
        if (adapter.isFixedPosition(position) ||  viewHolder.getLayoutPosition() > adapter.getGroupCount()) {
            dragFlags = 0;
            QLog.de("ItemDragCallback", "viewHolder.getLayoutPosition(): " + viewHolder.getLayoutPosition());
        } else {
            // Dragging is allowed in all four directions, which suits a grid. Swipe flags are 0,
            // so onSwiped never runs.
            dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT, 0);
        }

        return dragFlags;
    }

    /**
     * 拖动交换
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 源触碰的position
        final int fromPosition = source.getAdapterPosition();
        // 目标target的position
        final int toPosition = target.getAdapterPosition();
        // The same limits apply to the drop target, which keeps fixed rows in place. Returning
        // false leaves the list unchanged for this step.
        if (adapter.isFixedPosition(toPosition) || toPosition > adapter.getGroupCount()) {
            return false;
        }
        adapter.moveItem(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * 拖拽时绘制虚线边框
     */
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive);

        // Because && binds tighter than ||, the outline shows while the finger is down, or while
        // the row is offset on both axes.
        if ((dX != 0) && (dY != 0) || isCurrentlyActive) {
            c.drawRect(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop() - lineOffset,
                    viewHolder.itemView.getRight(), viewHolder.itemView.getBottom(), dashPaint);
        }
    }

    /**
     * 长按选中Item的时候开始调用
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only column rows react here; for title rows a message is logged and nothing else
        // happens.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof NewsColumnManagerAdapter.GroupSettingItemHolder) {
            QLog.dd("ItemDragCallback", "长按的是可拖拽排序类型");
            ((NewsColumnManagerAdapter.GroupSettingItemHolder) viewHolder).iconView.setVisibility(View.GONE);
            adapter.onDragBegin();
        } else {
            QLog.dd("ItemDragCallback", "长按的是title类型");
        }
    }

    /**
     * 手指放开的时候后
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Mirrors onSelectedChanged, so the icon comes back and the listener receives the
        // reordered list.
        if (viewHolder instanceof NewsColumnManagerAdapter.GroupSettingItemHolder) {
            ((NewsColumnManagerAdapter.GroupSettingItemHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
            adapter.onDragEnd();
        }
    }
}
