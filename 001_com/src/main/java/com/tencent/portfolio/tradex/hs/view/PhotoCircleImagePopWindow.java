/*
 * A pop-up as wide as the screen that lists photo albums through PhotoCircleImagePopAdapter.
 * Tapping a row reports its position to the ImageItemClickListener, if one is set, and then
 * dismisses the window. The height is measured once, at construction, from the first ten rows, so
 * later changes to the list do not resize the window.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.social.data.GalleryGroup;
import com.tencent.portfolio.tradex.hs.R;

import java.util.List;

public class PhotoCircleImagePopWindow extends PopupWindow {
    private View contentView;
    private ListView listView;
    private PhotoCircleImagePopAdapter adapter;
    private List<GalleryGroup> groups;
    private ImageItemClickListener itemClickListener;

    public PhotoCircleImagePopWindow(Context context, List<GalleryGroup> groupList, int numSelect) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.circle_image_popup_window, null);
        listView = (ListView) contentView.findViewById(R.id.group_profit_loss_group_list_view);
        groups = groupList;
        adapter = new PhotoCircleImagePopAdapter(context, groupList, numSelect);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        setupPopup();
    }

    public void setSelectedIndex(int numSelect) {
        adapter.setSelectedIndex(numSelect);
    }

    /**
     * The position is the adapter position, which equals the index in the group list passed to the
     * constructor.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
            if (itemClickListener != null) {
                itemClickListener.onImageItemClick(i);
            }
            dismiss();
        }
    };

    public void setItemClickListener(ImageItemClickListener imageItemClickListener) {
        this.itemClickListener = imageItemClickListener;
    }

    private void setupPopup() {
        setContentView(contentView);
        setWidth((int) JarEnv.sScreenWidth);
        // Up to ten albums are sized exactly. With more than ten, or with a null list,
        // JarEnv.dip2pix(20) is added: twelve rows of 60 px give 600 px plus that extra, and a
        // null list gives only the extra.
        if (groups != null && groups.size() <= 10) {
            setHeight(calculateContentHeight());
        } else {
            setHeight(calculateContentHeight()+JarEnv.dip2pix(20.0f));
        }
        // The transparent background is set together with setOutsideTouchable(true), so a tap
        // outside the pop-up closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimationPopupWindow);
        setOutsideTouchable(true);
    }

    // 计算内容布局的高度
    private int calculateContentHeight() {
        // Each row is built and measured with unspecified size (0, 0). Every row is measured, but
        // only the first ten add to the height, so longer lists scroll.
        int tHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            itemView.measure(0, 0);  //计算Item的宽高
            int itemHeight = itemView.getMeasuredHeight();
            if (i < 10) {
                tHeight = tHeight + itemHeight;
            }
        }
        return tHeight;
    }

    public interface ImageItemClickListener {
        void onImageItemClick(int position);

    }

}
