/*
 * Lets the user reorder rows of a ColumnManagerAdapter by dragging, with swiping turned off. It
 * asks the adapter for fixed positions and the selected-item count to decide which rows may be
 * picked up and where they may land. Accepted moves go to groupItemMove, and a dashed gray box is
 * drawn around the dragged view. When a drag starts on a GroupSettingItemHolder, that row's
 * operation icon is hidden and the adapter is told the drag began. clearView shows the icon again
 * and reports the end, so begin and end come in pairs for that holder type.
 */
package com.tencent.portfolio.widget.column;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.utility.QLog;

// 添加订阅列表拖拽功能
public class ColumnItemDragCallback extends ItemTouchHelper.Callback {

    private static final String TAG = "ColumnItemDragCallback";
    private ColumnManagerAdapter mAdapter;
    private int mPadding;
    private Paint mPaint;

    public ColumnItemDragCallback(ColumnManagerAdapter adapter, int padding) {
        mAdapter = adapter;
        mPadding = padding;
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 5 px drawn and 5 px blank, with a phase of 5.
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 5));
    }

    //拖动状态监听
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Fixed rows, and rows past selectedSortItemSize, get no flags, so they can't be picked up
        // at all.
        if (mAdapter.isFixedIndex(viewHolder.getLayoutPosition())
                || viewHolder.getLayoutPosition() > mAdapter.getSelectedSortItemSize()) {
            QLog.de(TAG, "viewHolder.getLayoutPosition(): " + viewHolder.getLayoutPosition());
            return 0;
        }
        //允许上下左右拖动
        final int dragFlags;
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // A swipe mask of 0 means no swipe direction is allowed.
        return makeMovementFlags(dragFlags, 0);
    }

    //拖动移动回调
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        final int fromPosition = viewHolder.getAdapterPosition();
        final int toPosition = viewHolder1.getAdapterPosition();
        //目标位置为固定条目或超出已选范围时不移动
        if (mAdapter.isFixedIndex(toPosition) || toPosition > mAdapter.getSelectedSortItemSize()) {
            return false;
        }
        // The adapter swaps the backing list and notifies the move before true is returned, so the
        // view and the data stay in step.
        mAdapter.groupItemMove(fromPosition, toPosition);
        return true;
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so there is nothing to do here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //用户拖动时画虚线框
        if ((dX == 0 || dY == 0) && !isCurrentlyActive) {
            return;
        }
        // The top edge is raised by mPadding so the box also covers the gap above the item.
        c.drawRect(
                viewHolder.itemView.getLeft(),
                viewHolder.itemView.getTop() - mPadding,
                viewHolder.itemView.getRight(),
                viewHolder.itemView.getBottom(),
                mPaint);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //拖动可排序条目时隐藏操作按钮
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG
                && viewHolder instanceof ColumnManagerAdapter.GroupSettingItemHolder) {
            QLog.dd(TAG, "长按的是可拖拽排序类型");
            final ColumnManagerAdapter.GroupSettingItemHolder holderItem = (ColumnManagerAdapter.GroupSettingItemHolder) viewHolder;
            holderItem.groupOperationView.setVisibility(View.GONE);
            mAdapter.onDragListEventBegin();
        } else {
            QLog.dd(TAG, "长按的是title类型");
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The holder check mirrors onSelectedChanged, so each reported begin gets a matching end.
        if (viewHolder instanceof ColumnManagerAdapter.GroupSettingItemHolder) {
            final ColumnManagerAdapter.GroupSettingItemHolder holderItem = (ColumnManagerAdapter.GroupSettingItemHolder) viewHolder;
            holderItem.groupOperationView.setVisibility(View.VISIBLE);
            mAdapter.onDragListEventEnd();
        }
    }

}
