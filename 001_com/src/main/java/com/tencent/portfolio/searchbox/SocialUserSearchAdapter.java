/*
 * Adapter for social user search results: setData stores the user list and search text and
 * redraws, and each row is a SocialUserSearchResultView bound with the user, the search text and a
 * map of reporting properties.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.searchbox.data.SearchSocialUserDataInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialUserSearchAdapter extends BaseAdapter {

    private Context context;
    private List<SearchSocialUserDataInfo> users;
    private String searchText;

    public SocialUserSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }

    /**
     * Keeps the given list itself and notifies right away.
     */
    public void setData(List<SearchSocialUserDataInfo> users, String searchText) {
        this.users = users;
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    private View buildItemView(int position, View convertView, final ViewGroup parent) {
        SearchSocialUserDataInfo user = (SearchSocialUserDataInfo) getItem(position);
        SocialUserSearchResultView userSearchResultView;
        // Any recycled SocialUserSearchResultView is reused, whatever user it showed before.
        if (convertView instanceof SocialUserSearchResultView) {
            userSearchResultView = (SocialUserSearchResultView) convertView;
        } else {
            userSearchResultView = new SocialUserSearchResultView(context);
        }
        // Built fresh for each bind so every row carries its own properties.
        Map<String, String> properties = new HashMap<>();
        properties.put("scene", "searchSceneUser");
        properties.put("module", "searchModuleUser");
        // A null user yields userType 0 and an empty contentId.
        properties.put("userType", String.valueOf(user != null ? user.getMIsRecommend() : 0));
        properties.put("searchText", searchText);
        properties.put("input_confirmed", "1");
        properties.put("contentId", user != null && user.getMUserID() != null ? user.getMUserID() : "");
        // Serial numbers are one-based against the current count: the third row of ten gets
        // clickSerialNumber 3 and totalSerialNumber 10.
        properties.put("clickSerialNumber", "" + (position + 1));
        properties.put("totalSerialNumber", "" + getCount());
        userSearchResultView.bind(user, searchText, properties);
        return userSearchResultView;
    }
}
