/*
 * Binds each GroupApplicant to a GroupUnconfirmedMemberView row and relays row events to its owner
 * through UnconfirmedMemberCallBack. It holds the caller's list by reference instead of copying
 * it, so the caller's changes to the list appear on the next redraw, and setEditMode is the only
 * method here that triggers one.
 */
package com.tencent.portfolio.groups.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.data.GroupApplicant;

import java.util.ArrayList;

public class GroupUnconfirmedMemberAdapter extends BaseAdapter {
    private Context context;
    private UnconfirmedMemberCallBack callBack;

    /**
     * Handed to every row on bind. Changing it through setEditMode redraws all rows.
     */
    boolean isEditMode;
    private ArrayList<GroupApplicant> applicants;

    public GroupUnconfirmedMemberAdapter(Context context, ArrayList<GroupApplicant> applicants, UnconfirmedMemberCallBack callBack) {
        this.context = context;
        this.applicants = applicants;
        this.callBack = callBack;
    }

    public void setEditMode(Boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return applicants != null ? applicants.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position < getCount())
            return applicants.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A row is inflated when there is no recycled view or the recycled view's tag is not a
        // HolderView. Its row callback is attached once per inflated view and passes each event to
        // the owner's callback with arguments unchanged and in the same order.
        if (convertView == null || !(convertView.getTag() instanceof HolderView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_unconfirmed_member_adapter_item, null);
            holderView = new HolderView();
            holderView.memberView = (GroupUnconfirmedMemberView) convertView.findViewById(R.id.unconfirmed_member_view);
            if (holderView.memberView != null) {
                holderView.memberView.setAcceptUnconfirmedMemberCallBack(new GroupUnconfirmedMemberView.AcceptUnconfirmedMemberCallBack() {
                    @Override
                    public void onSelectionChanged() {
                        callBack.onSelectionChanged();
                    }

                    @Override
                    public void onRequestStart() {
                        callBack.onRequestStart();
                    }

                    @Override
                    public void onReplyResult(Boolean isEditMode, Boolean isComplete, Boolean isNetWorkError, Boolean isHaveToast, String alert) {
                        callBack.onRequestComplete(isEditMode, isComplete, isNetWorkError, isHaveToast, alert);
                    }

                    @Override
                    public void onRequestSubmitted(int position) {
                        callBack.onPositionChanged(position);
                    }
                });
            }
            holderView.divider = convertView.findViewById(R.id.unconfirmed_member_divider);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // Recycled rows are rebound on every call, so each row's state comes only from its
        // applicant and the current edit mode.
        holderView.memberView.bindApplicant(isEditMode, applicants.get(position));

        // Hides the divider only under the last row. For example, with 3 applicants, position 2
        // has no divider.
        if (position == applicants.size() - 1) {
            holderView.divider.setVisibility(View.GONE);
        } else {
            holderView.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    final public class HolderView {
        GroupUnconfirmedMemberView memberView;
        View divider;
    }

    interface UnconfirmedMemberCallBack {
        public void onSelectionChanged();

        public void onRequestStart();

        public void onRequestComplete(Boolean isEditMode, Boolean isComplete, Boolean isNetWorkError, Boolean isHaveToast, String alert);
        public void onPositionChanged(int position);
    }

}
