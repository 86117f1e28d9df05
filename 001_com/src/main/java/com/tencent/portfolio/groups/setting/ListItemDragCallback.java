/*
 * Drag-to-reorder rules for the group list's RecyclerView, built on
 * CustomItemTouchHelper.Callback. It asks GroupSettingAdapter which rows are fixed (isSharedItem)
 * and which moves are allowed (canMoveItem). Other rows may move only up or down, with no swipe
 * directions, and each accepted move is carried out through adapter.moveItem. While a row is held,
 * a dashed grey outline is drawn around it. Each drag of a GroupSettingItemHolder is bracketed by
 * adapter.onDragBegin and a posted adapter.onDragEnd.
 */
package com.tencent.portfolio.groups.setting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.CustomItemTouchHelper;

public class ListItemDragCallback extends CustomItemTouchHelper.Callback  {

    private int dragState = -1;
    private GroupSettingAdapter adapter;
    private  Paint dashedPaint;
    /**
     * Pixels subtracted from the dragged row's top when the outline is drawn, so the rectangle
     * reaches that far above the row.
     */
    private int topOffset;

    /**
     *
     * @param adapter 数据绑定的适配器
     * @param offset 当前view偏移量
     */
    ListItemDragCallback(GroupSettingAdapter adapter, int offset, int dragState){
        this.dragState = dragState;
        this.adapter = adapter;
        this.topOffset = offset;

        //设置虚线效果 拖拽后原先的位置
        dashedPaint = new Paint();
        dashedPaint.setColor(Color.GRAY);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(1);
        dashedPaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 5 drawn and 5 blank with a phase of 5, and the stroke style means
        // only the outline is painted, not a filled box.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{5,5},5));
    }


    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean canStartDrag(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull MotionEvent motionEvent) {
        return false;
    }

    /**
     * 不可拖拽的item返回0，其余item只允许上下拖拽
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {

        // A shared row gets movement flags of 0, so it can be neither dragged nor swiped.
        if( adapter.isSharedItem(viewHolder.getLayoutPosition())) {
            QLog.de("ListItemDragCallback", "viewHolder.getLayoutPosition(): " + viewHolder.getLayoutPosition());
            return 0;
        }

        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // The swipe directions are 0, so rows can only be dragged, never swiped away.
        return makeMovementFlags(dragFlags, 0);
    }


    /**
     * 拖拽移动逻辑，完成移动时返回true
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // A move onto a shared row is refused before canMoveItem is asked. Returning true tells
        // the helper the move happened, and the adapter has already reordered its data by then.
        final int fromPos = viewHolder.getAdapterPosition();
        final int toPos = target.getAdapterPosition();

        QLog.d("GroupManagerPresenterIm", "onMove");
        //目标位置的item不可拖拽时,不做移动操作
        if(adapter.isSharedItem(toPos)) {
            return false;
        }
        //两个位置允许互换时才进行移动
        if(adapter.canMoveItem(fromPos, toPos)) {
            adapter.moveItem(fromPos,toPos);
            return true;
        }
        return false;
    }

    /**
     * @param dX 水平平移
     * @param dY 纵向平移
     */
    @Override
    public void onChildDraw(@NonNull Canvas c,
                            @NonNull RecyclerView parent,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, parent, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // The outline is drawn while the row is still held, or when it is offset on both axes.
        // After release, a purely vertical offset (dX of 0) does not draw it.
        if((dX != 0 && dY != 0) || isCurrentlyActive) {
            //滑动过程中 手指释放前，展示虚线动作
            c.drawRect(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop() - topOffset, viewHolder.itemView.getRight(),
                    viewHolder.itemView.getBottom(), dashedPaint);
        }
    }

    //长按才能进行拖拽排序，调用方法
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a drag of a GroupSettingItemHolder notifies the adapter; idle or swipe state
        // changes and other holder types only reach the superclass.
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG
                && viewHolder instanceof GroupSettingAdapter.GroupSettingItemHolder) {
            QLog.dd("ListItemDragCallback", "长按的是可拖拽排序类型");
            adapter.onDragBegin();
        }

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        QLog.d("GroupManagerPresenterIm", "clearView");
        //当拖拽ITEM完成的时候去掉置顶的ITEM
        if(viewHolder instanceof GroupSettingAdapter.GroupSettingItemHolder) {
            // post queues onDragEnd to run after this clearView call and its caller have returned,
            // instead of changing adapter data during the helper's own cleanup.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.onDragEnd();
                }
            });
        }
    }
}
