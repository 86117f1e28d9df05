/*
 * Turns the shared applicant list into rows, each a GroupUnconfirmedMemberView bound with the
 * current edit flag. Each row's events pass unchanged to the UnconfirmedMemberCallBack given at
 * construction. Through it the owning screen counts ticked rows, shows progress, records request
 * ids and handles reply results. setEditMode both sets the flag and forces a redraw, so callers
 * also use it to refresh after changing the list.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.GroupApplicant;

import java.util.ArrayList;

public class GroupUnconfirmedMemberAdapter extends BaseAdapter {

    private ArrayList<GroupApplicant> applicants;
    private Context context;
    GroupUnconfirmedMemberAdapter.UnconfirmedMemberCallBack callBack;
    boolean editMode;

    public GroupUnconfirmedMemberAdapter(Context ctx, ArrayList<GroupApplicant> list,
            GroupUnconfirmedMemberAdapter.UnconfirmedMemberCallBack cb) {
        context = ctx;
        applicants = list;
        callBack = cb;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so every visible row is rebound with
     * the new flag.
     */
    public void setEditMode(Boolean isEditMode) {
        editMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        int num = 0;
        if (applicants != null) {
            num = applicants.size();
        }

        return num;
    }

    @Override
    public Object getItem(int position) {
        GroupApplicant member = null;
        int num = getCount();
        // A position at or past the end returns null instead of throwing.
        if (position < num) {
            member = applicants.get(position);
        }

        return member;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupUnconfirmedMemberAdapter.HolderView holder = null;
        // A recycled view is reused only when its tag is a HolderView. Otherwise a row is inflated
        // and its callback wired once; the callback captures no position, so it stays valid when
        // the row is rebound.
        if (convertView != null && convertView.getTag() instanceof GroupUnconfirmedMemberAdapter.HolderView) {
            holder = (GroupUnconfirmedMemberAdapter.HolderView) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_group_unconfirmed_member, null);
            holder = new GroupUnconfirmedMemberAdapter.HolderView();
            holder.memberView = (GroupUnconfirmedMemberView) convertView.findViewById(R.id.group_member_view);
            if (holder.memberView != null) {
                holder.memberView.setAcceptCallBack(new GroupUnconfirmedMemberView.AcceptUnconfirmedMemberCallBack() {

                    @Override
                    public void onItemToggled() {
                        callBack.updateDeleteCount();
                    }

                    @Override
                    public void onRequestStarting() {
                        callBack.showProgress();
                    }

                    @Override
                    public void onReplyResult(Boolean hide, Boolean success, Boolean networkerror, Boolean showmsg,
                            String errmsg) {
                        callBack.onReplyResult(hide, success, networkerror, showmsg, errmsg);
                    }

                    @Override
                    public void onRequestSent(int requestID) {
                        callBack.setRequestId(requestID);
                    }
                });
            }
            holder.divider = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        }

        // The last row hides its divider; with 5 rows, index 4 has none and indexes 0 to 3 show
        // one.
        holder.memberView.bindApplicant(editMode, applicants.get(position));
        if (position == applicants.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Implemented by the owning screen; each method is fed directly by the matching row-view
     * callback in getView.
     */
    interface UnconfirmedMemberCallBack {
        void onReplyResult(Boolean hide, Boolean success, Boolean networkerror, Boolean showmsg, String errmsg);

        void showProgress();

        void setRequestId(int requestID);

        void updateDeleteCount();
    }

    /**
     * Cached in the row's tag so recycled rows skip findViewById.
     */
    public final class HolderView {
        GroupUnconfirmedMemberView memberView;
        View divider;
    }
}
