/*
 * Array adapter that draws each drop-down row as text plus a radio button and hides rows before a
 * start index. A row click clamps the position to that start index and checks the row's radio. It
 * passes the position to the selection listener and redraws the list. About 100 ms later a handler
 * hides the clicked view's root view and calls the listener's selectActionDone. The closed spinner
 * view comes from ArrayAdapter, with an optional prefix string prepended to its text.
 */
package com.tencent.portfolio.common.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.tpwidget.R;

import java.util.List;

/**
 * <pre>
 * 带单选框的 Spinner 下拉列表适配器，位于 mStart 之前的条目不显示，
 * 选中条目后自动隐藏下拉框
 * </pre>
 *
 */
public class TPSpinnerArrayAdapter<T> extends ArrayAdapter<T> {
    private List<T> list;

    /**
     * Rows with an index below this are still counted and bound but rendered GONE. A click on one
     * selects mStart instead.
     */
    private int mStart = 1;
    /**
     * Position whose radio is drawn checked on the next bind. It is changed both by row clicks and
     * by setSelection.
     */
    private int mSelectedPosition = 0;
    /**
     * Must be set before the closed view is drawn. getView prepends it on every call and does not
     * store it back.
     */
    private String mPreTipStr = null;

    private LayoutInflater mInflater;

    private TPSpinnerSelectionListener mSelectionListener;
    public TPSpinnerArrayAdapter(Context context, int textViewResourceId,
            List<T> objects, int startIndexForShown,
            TPSpinnerSelectionListener listener) {

        super(context, textViewResourceId, objects);
        list = objects;
        mStart = startIndexForShown;
        mSelectionListener = listener;

        // Handler's no-argument constructor binds to the calling thread's Looper, so the adapter
        // must be created on a thread that has one.
        handler = new SpinnerHandler();
        // The context is cast to Activity, so building this adapter with any other Context throws
        // ClassCastException.
        mInflater = (LayoutInflater) ((Activity) context)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addPreTip (String preTipStr) {
        mPreTipStr = preTipStr;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Shared and overwritten on every bind. The click listener therefore reads its holder from the
     * clicked view's tag, never from this field.
     */
    private ViewHolder holder;

    @Override
    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_spinner_dropdown_item, null);
            holder = new ViewHolder();

            holder.txt = (TextView) convertView.findViewById(R.id.spinner_txt);
            holder.radio = (RadioButton) convertView.findViewById(R.id.spinner_radio);

            convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The tag holds the holder whose index was set at the last bind, so a recycled
                    // row reports the position it currently shows.
                    ViewHolder temp = (ViewHolder) v.getTag();
                    int pos = temp.index;
                    // Example: with mStart 1, a click on position 0 yields 1 and a click on
                    // position 3 yields 3.
                    mSelectedPosition = pos < mStart ? mStart : pos;
                    temp.radio.setChecked(true);

                    if (mSelectionListener != null) {
                        mSelectionListener.setSelection(mSelectedPosition);
                    }

                    // Triggers a rebind, so every row recomputes its radio from mSelectedPosition.
                    // This unchecks the previously selected row.
                    notifyDataSetChanged();

                    // Captured for the delayed handler. Until the first click it is null and the
                    // handler does nothing.
                    rootView = v.getRootView();

                    handler.sendEmptyMessageDelayed(1, DELAY);
                }

            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Calls toString on each item, so the list must not contain nulls.
        holder.txt.setText(list.get(position).toString());
        holder.index = position;

        if (mSelectedPosition == position) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }

        if (position < mStart) {
            holder.txt.setVisibility(View.GONE);
            holder.radio.setVisibility(View.GONE);
        } else {
            holder.txt.setVisibility(View.VISIBLE);
            holder.radio.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Unlike a click, this does not clamp to mStart, redraw or schedule hiding.
     */
    public void setSelection (int position) {
        mSelectedPosition = position;

        if (mSelectionListener != null) {
            mSelectionListener.setSelection(mSelectedPosition);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rtn = super.getView(position, convertView, parent);
        // Example: a prefix of "Sort: " on an item text of "Price" shows "Sort: Price".
        if (rtn != null && rtn instanceof TextView && mPreTipStr != null) {
            TextView rtnTv = (TextView) rtn;
            CharSequence rtnChar = rtnTv.getText();
            String rtnStr = rtnChar.toString();
            rtnStr = mPreTipStr + rtnStr;
            rtnTv.setText(rtnStr);
        }

        if (rtn == null) {
            throw new NullPointerException(
                    "TPSpinnerArrayAdapter getView() return null when: "
                            + position + "/" + getCount());
        }
        return rtn;
    }

    private class ViewHolder {
        public TextView txt;
        public RadioButton radio;
        public int index;
    }

    /* ----- handler for auto hide Spinner ----- */
    private final static int DELAY = 100;
    private SpinnerHandler handler;
    private View rootView = null;

    private class SpinnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, sent from the row click, is handled. The root view is hidden first
            // and then the listener is told the selection is done.
            switch (msg.what) {
                case 1:
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                        if (mSelectionListener != null) {
                            mSelectionListener.selectActionDone();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
