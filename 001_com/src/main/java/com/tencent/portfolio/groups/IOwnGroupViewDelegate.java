/*
 * Callbacks a group-list view raises to its owner on dismiss, group change, add, refresh, edit
 * mode or click.
 */
package com.tencent.portfolio.groups;

interface IOwnGroupViewDelegate {
    void onDismiss();

    void onGroupChanged(String groupKey, boolean isRemoving, int status);

    void onAddGroup();

    void onRefresh();

    void onEditModeChanged(boolean hasChanged);

    void onGroupClick(String groupKey);
}
