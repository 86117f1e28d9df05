/*
 * Contract for a my-groups view delegate: group selection and update notices, per-group data,
 * query, emptiness and refreshing signals, and switches for edit mode, loading, interaction, pager
 * scrolling and login-entry visibility.
 */
package com.tencent.portfolio.mygroups;

public interface IMyGroupViewDelegate {
    void onGroupSelected(String groupName);

    void onGroupUpdated(String groupName, boolean changed);

    void refresh();

    void setEditMode(boolean editMode);

    void showLoading(boolean show);

    void onQueryParamChanged(String groupId);

    void onGroupDataChanged(String groupId);

    void onGroupEmpty(String groupId);

    void onLastOperationReset();

    void setGroupRefreshing(String groupId, boolean refreshing);

    void setInteractionEnabled(boolean enabled);

    void setLoginEntryVisible(boolean visible);

    void setPagerScrollEnabled(boolean enabled);
}
