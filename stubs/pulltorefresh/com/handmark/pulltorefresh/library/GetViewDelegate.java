// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

import android.view.View;
import android.view.ViewGroup;

/**
 * Asked first for each group view of an expandable list: a non-null answer is used as the view,
 * null lets the adapter build it. count is the number of groups.
 */
public interface GetViewDelegate {
    View getView(int groupPosition, View convertView, ViewGroup parent, int count);
}
