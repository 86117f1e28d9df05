/*
 * Shows a full-width drop-down list of text options just below an anchor view, with one option
 * marked as selected. The constructor builds the list and wires every way of closing it, and
 * showAtAnchor sizes the window to fill the space from the anchor's bottom edge to the bottom of
 * the screen. Tapping a different row updates selectedIndex, notifies the listener and redraws the
 * rows. Any row tap, a tap on the bottom shadow, or a touch outside the window closes it. The
 * adapter reads options and selectedIndex straight from the outer instance.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;

import java.util.List;

public class WarrantsSelectorPopupWindow extends OrientationDetectPopupWindow {

    private Context context;
    private List<String> options;
    /**
     * The position drawn as selected. Taps are compared against it, so tapping the current choice
     * again only closes the window and does not notify.
     */
    private int selectedIndex;
    private View anchorView;
    /**
     * Reused buffer for the anchor's screen coordinates; only the y value at index 1 is used.
     */
    private int[] location = new int[2];
    private OnItemClickListener itemClickListener;
    private PWAdapter adapter;
    
    /**
     * def is called without a null check whenever the selection changes, so it must be non-null if
     * a row other than selectedIndex can be tapped.
     */
    public WarrantsSelectorPopupWindow(Context context, List<String> options, View anchorView, int selectedIndex, OnItemClickListener def) {
        this.context = context;
        this.options = options;
        this.anchorView = anchorView;
        this.selectedIndex = selectedIndex;
        this.itemClickListener = def;

        View layout = LayoutInflater.from(this.context).inflate(R.layout.warrants_selector_popup_window, null);
        ListView lv = (ListView) layout.findViewById(R.id.warrants_selector_pw_lv);
        adapter = new PWAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a changed choice is reported. For example, with selectedIndex 1, tapping
                // row 1 just closes the window, while tapping row 2 stores 2, calls
                // onItemSelected(2) and redraws so the selected icon moves.
                if (position != WarrantsSelectorPopupWindow.this.selectedIndex) {
                    WarrantsSelectorPopupWindow.this.selectedIndex = position;
                    itemClickListener.onItemSelected(position);
                    adapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });


        // The shadow area below the list acts as a close target.
        layout.findViewById(R.id.bottom_shadow).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);

        // The non-null background together with outside-touchable makes touches beyond the window
        // arrive as ACTION_OUTSIDE, which the interceptor below turns into dismiss.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        update();
        setTouchable(true);
        setFocusable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The outside event is consumed after dismissing; every other event returns false
                // so list taps still work normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Call this after the anchor is laid out, since its screen position and height are read here.
     * Example: on a 1920 px screen, an anchor at y 300 that is 120 px tall ends at 420, giving a
     * 1500 px tall window placed at y 420.
     */
    public void showAtAnchor() {
        anchorView.getLocationOnScreen(location);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels - (location[1] + anchorView.getHeight());
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, location[1] + anchorView.getHeight());
    }

    /**
     * A null options list yields zero rows.
     */
    class PWAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options != null ? options.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the holder only groups the view lookups made
            // in this call.
            View view = LayoutInflater.from(context).inflate(R.layout.warrants_selector_pw_item, null);

            ViewHolder holder = new ViewHolder();
            holder.optionRoot = (RelativeLayout) view.findViewById(R.id.warrants_selector_pw_option_rl);
            holder.nameText = (TextView) view.findViewById(R.id.warrants_selector_pw_option_name);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.warrants_selector_pw_option_selected_icon);
            holder.divider = view.findViewById(R.id.warrants_selector_pw_divider);

            holder.nameText.setText(options.get(position));

            // The last row hides its divider; with three options, only position 2 has it gone.
            if (position == (options.size() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // The selected row gets the selected text color from the skin resources and a visible
            // icon; every other row gets the normal color and no icon.
            if (position == selectedIndex) {
                holder.nameText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                holder.selectedIcon.setVisibility(View.GONE);
            }
            return view;
        }
    }

    class ViewHolder {
        RelativeLayout optionRoot;
        TextView nameText;
        ImageView selectedIcon;
        View divider;
    }

    /**
     * Receives the newly chosen position, only when it differs from the previous selection.
     */
    public interface OnItemClickListener {
        void onItemSelected(int position);
    }
}
