/*
 * Base screen that lists social contacts alphabetically, with a side index for jumping by letter.
 * onCreate reads the list type from the intent extras and lets the subclass read its own extras.
 * It then wires the views and adapter and loads the contacts the subclass supplies. Each contact
 * gets a spell-code sort key and an index letter, '#' for anything outside A–Z. The list is
 * sorted, leading '#' rows are moved behind the lettered ones, and a letter-to-first-row map feeds
 * both the adapter's headers and the side index. An empty result swaps the list for an error
 * panel, checking for no network first and then showing an empty-list message.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.ChnToSpell;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.IndexView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class MyFriendsListActivity extends TPBaseActivity implements IndexView.OnIndexChangedListener {
    public static final String BUNDLE_PARAM_REMINDER_FLAG = "bundle_prama_reminder_flag";
    public static final String BUNDLE_PRAMA_DATA = "bundle_prama_data";
    public static final String BUNDLE_PRAMA_GROUPID = "bundle_prama_groupid";
    public static final String BUNDLE_PRAMA_REMINDER_DATA = "bundle_prama_reminder_data";
    public static final String BUNDLE_PRAMA_TYPE = "bundle_prama_type";
    /**
     * List type codes passed under BUNDLE_PRAMA_TYPE. The adapter hides the selection icon for 515
     * and shows it for any other value.
     */
    public static final int TYPE_FROM_GROUP = 514;
    public static final int TYPE_REMIND = 515;
    private static final String TAG = MyFriendsListActivity.class.getSimpleName();
    protected Button backButton;
    protected ImageView naviBackButton;
    Button privacyButton;
    private ListView friendsListView;
    private ImageView errorImage;
    private TextView errorText;
    private RelativeLayout errorLayout;
    private RelativeLayout friendsLayout;
    private MyFriendsListAdapter adapter;
    private IndexView indexView;
    /**
     * Maps each index letter to the position of its first row in sortedFriends. buildIndex
     * rebuilds it, and it is shared with the adapter, which uses it to decide which rows show a
     * letter header.
     */
    private HashMap<String, Integer> letterPositions;
    protected List<FriendsSortModel> sortedFriends;
    /**
     * Index letters in list order, one per run of equal letters, handed to the side IndexView.
     */
    private List<String> indexLetters;
    /**
     * Defaults to TYPE_FROM_GROUP. readTypeFromBundle overwrites it with 0 when extras exist
     * without the type key, because Bundle.getInt returns 0 for a missing key.
     */
    protected int listType = 514;
    /**
     * Contacts in the order the subclass returned them. loadFriendsList appends to this list
     * rather than replacing it.
     */
    protected List<SocialUserData> friends = new ArrayList();
    protected TPTips waitingTips = null;
    /**
     * When true, an empty list shows the no-followed-users message instead of the no-mutual-follow
     * one. It only takes effect if set before loadFriendsList runs, for example in getIntentData.
     */
    protected boolean showFollowEmptyTips = false;
    private RelativeLayout listContainer = null;

    /**
     * Hook run at the end of every setFriendsData call; empty by default.
     */
    public void setFollowData() {
    }

    public abstract void onEachItemClick(int position);

    public abstract ArrayList<SocialUserData> getFriendsListFromType();

    public abstract void getIntentData();

    public abstract void initSubmitBtn();

    public abstract void initTitleString(TextView textView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list_view);
        readTypeFromBundle();
        getIntentData();
        initViews();
        initOthers();
        loadFriendsList();
    }

    /**
     * Returns the launching intent's extras, or null when there is no intent.
     */
    public Bundle getBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }

    /**
     * Shows the navigation-bar back icon and hides the plain back button. Both are null-checked
     * because findViewById may not find them.
     */
    public void initOthers() {
        ImageView imageView = this.naviBackButton;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        Button button = this.backButton;
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    private void readTypeFromBundle() {
        Bundle bundle = getBundleData();
        if (bundle != null) {
            this.listType = bundle.getInt(BUNDLE_PRAMA_TYPE);
        }
    }

    private void initViews() {
        this.errorLayout = (RelativeLayout) findViewById(R.id.friend_list_error_layout);
        this.friendsLayout = (RelativeLayout) findViewById(R.id.rlyt_friends_list);
        this.errorImage = (ImageView) findViewById(R.id.friend_list_error_image);
        this.errorText = (TextView) findViewById(R.id.friend_list_error_text);
        // The waiting tips cover the list container until loadFriendsList dismisses them. That
        // dismissal only happens when getFriendsListFromType returns a non-null list.
        this.waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        this.listContainer = (RelativeLayout) findViewById(R.id.rlyt_friends_list);
        TPTips tips = this.waitingTips;
        if (!(tips == null || this.listContainer == null)) {
            tips.show(this.listContainer);
        }
        // The screen starts with the list visible and the error panel hidden; the show*Tips
        // methods swap the two.
        this.friendsLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.naviBackButton = (ImageView) findViewById(R.id.btn_friends_naviBack);
        ImageView imageView = this.naviBackButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    MyFriendsListActivity.this.finishActivity();
                }
            });
        }
        this.backButton = (Button) findViewById(R.id.btn_friends_back);
        Button button = this.backButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    MyFriendsListActivity.this.finishActivity();
                }
            });
        }
        this.privacyButton = (Button) findViewById(R.id.btn_friends_naviPrivacy);
        // Subclass hooks run here, after privacyButton has been looked up and before the list view
        // is set up.
        initSubmitBtn();
        initTitleString((TextView) findViewById(R.id.tv_friends_naviTitle));
        this.friendsListView = (ListView) findViewById(R.id.lv_friends);
        this.friendsListView.setSelector(SkinResourcesUtils.getDrawable(R.drawable.community_friends_list_selecter));
        initListView();
        this.indexView = (IndexView) findViewById(R.id.index_v);
        IndexView indexView = this.indexView;
        if (indexView != null) {
            indexView.setOnIndexChangedListener(this);
        }
    }

    private void loadFriendsList() {
        // A null result leaves the screen as it is. An empty result picks one error message, but
        // the empty data is still pushed to the adapter and the tips are dismissed.
        ArrayList<SocialUserData> datas = getFriendsListFromType();
        if (datas != null) {
            if (datas.size() > 0) {
                Iterator<SocialUserData> it = datas.iterator();
                while (it.hasNext()) {
                    this.friends.add(it.next());
                }
            } else if (!showNoNetworkTips()) {
                if (this.showFollowEmptyTips) {
                    showNoFollowTips();
                } else {
                    showNoDataTips();
                }
            }
            setFriendsData(this.friends);
            refreshList();
            this.waitingTips.dismiss();
        }
    }

    private void initListView() {
        this.friendsListView.setDivider(null);
        this.adapter = new MyFriendsListAdapter(this.listType);
        ListView listView = this.friendsListView;
        if (!(listView == null || this.adapter == null)) {
            listView.setAdapter(this.adapter);
        }
        ListView listView2 = this.friendsListView;
        if (listView2 != null) {
            listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds-checked internal handler runs first, then the subclass hook gets
                    // the same position. That position indexes sortedFriends as reordered by
                    // sortAndRotateFriends.
                    MyFriendsListActivity.this.onFriendItemClick(position);
                    MyFriendsListActivity.this.onEachItemClick(position);
                }
            });
        }
    }

    private void onFriendItemClick(int position) {
        List<FriendsSortModel> list = this.sortedFriends;
        if (list != null && position < list.size()) {
            buildFriendBundle(this.sortedFriends.get(position).user);
        }
    }

    private void buildFriendBundle(SocialUserData user) {
        Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putSerializable("SocialUserData", user);
        }
    }

    private void finishActivity() {
        TPActivityHelper.closeActivity(this);
    }

    protected void setFriendsData(List<SocialUserData> userList) {
        // The existing list is reused and cleared, so repeated calls start from empty rather than
        // appending.
        List<FriendsSortModel> list = this.sortedFriends;
        if (list == null) {
            this.sortedFriends = new ArrayList();
        } else {
            list.clear();
        }
        // The spelling database is initialised before any MakeSpellCode call in the loop below.
        ChnToSpell.initChnToSpellDB(PConfiguration.sApplicationContext);
        if (userList != null) {
            for (SocialUserData user : userList) {
                FriendsSortModel model = new FriendsSortModel();
                model.user = user;
                model.sortKey = ChnToSpell.MakeSpellCode(user.mUserName, 1);
                model.indexLetter = getSortLetter(model.sortKey);
                this.sortedFriends.add(model);
            }
            // Sorting and indexing run only for non-null input. With null, sortedFriends stays
            // empty and letterPositions and indexLetters keep whatever they held before.
            sortAndRotateFriends();
            buildIndex();
        }
        setFollowData();
    }

    /**
     * Takes the first character of the sort key, upper-cased with Locale.US so the device locale
     * cannot change it, and maps anything outside A–Z to '#'. For example, 'li' gives 'L', while
     * '9x', an empty key and null all give '#'.
     */
    private String getSortLetter(String sortKey) {
        String letter;
        if (sortKey == null || sortKey.length() <= 0) {
            letter = "#";
        } else {
            letter = sortKey.substring(0, 1).toUpperCase(Locale.US);
        }
        if (!letter.matches("[A-Z]")) {
            return "#";
        }
        return letter;
    }

    // Moves the leading "#" entries behind the lettered ones; trailing "#" entries stay at the end.
    private void sortAndRotateFriends() {
        // The order comes from FriendsSortModel's compareTo. start then finds the first non-'#'
        // row and stays 0 when the first row already has a letter or every row is '#'.
        Collections.sort(this.sortedFriends);
        int size = this.sortedFriends.size();
        int end = size - 1;
        int start = 0;
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            } else if (!this.sortedFriends.get(i).indexLetter.equals("#")) {
                start = i;
                break;
            } else {
                i++;
            }
        }
        // Counts '#' rows at the tail, so end becomes the exclusive end of the lettered block. For
        // letters [#,#,A,B,#], start is 2 and end is 4.
        int trailing = 0;
        while (true) {
            if (trailing >= size) {
                break;
            } else if (!this.sortedFriends.get(end - trailing).indexLetter.equals("#")) {
                end = size - trailing;
                break;
            } else {
                trailing++;
            }
        }
        // Rotation needs at least one leading '#' and a non-empty lettered block. The example
        // becomes [A,B] + [#,#] + [#] = [A,B,#,#,#]. An empty list, or one that is all '#', is
        // left unchanged.
        if (start < end && start > 0 && end <= size) {
            List<FriendsSortModel> tmp = new ArrayList<>();
            tmp.addAll(this.sortedFriends.subList(start, end));
            tmp.addAll(this.sortedFriends.subList(0, start));
            tmp.addAll(this.sortedFriends.subList(end, size));
            this.sortedFriends = tmp;
        }
    }

    /**
     * For each row that begins a new run of equal letters, records the letter's position and
     * appends the letter to indexLetters. For [A,A,B,#] that gives A→0, B→2, #→3 and the index A,
     * B, #. If one letter formed two separate runs, the map would keep the later run while
     * indexLetters would list the letter twice.
     */
    private void buildIndex() {
        if (this.letterPositions == null) {
            this.letterPositions = new HashMap<>();
        } else {
            this.letterPositions.clear();
        }
        if (this.indexLetters == null) {
            this.indexLetters = new ArrayList();
        } else {
            this.indexLetters.clear();
        }
        int size = this.sortedFriends.size();
        for (int i = 0; i < size; i++) {
            if (isFirstOfLetter(i)) {
                this.letterPositions.put(this.sortedFriends.get(i).indexLetter, Integer.valueOf(i));
                this.indexLetters.add(this.sortedFriends.get(i).indexLetter);
            }
        }
    }

    private boolean isFirstOfLetter(int position) {
        return position == 0 || !this.sortedFriends.get(position + -1).indexLetter.equals(this.sortedFriends.get(position).indexLetter);
    }

    /**
     * Pushes the current list and map to the adapter, which repaints, and then updates the side
     * index. onStart also calls this, possibly while sortedFriends is still null.
     */
    protected void refreshList() {
        this.adapter.updateData(this.sortedFriends, this.letterPositions);
        updateIndexView();
    }

    private void updateIndexView() {
        IndexView indexView2 = this.indexView;
        if (indexView2 != null) {
            List<String> list = this.indexLetters;
            // The side index appears only with ten or more contacts; with nine it is hidden.
            if (list == null || list.size() < 0 || this.sortedFriends == null || this.sortedFriends.size() < 10) {
                this.indexView.setVisibility(View.GONE);
                return;
            }
            this.indexView.setVisibility(View.VISIBLE);
            indexView2.setIndex((String[]) this.indexLetters.toArray(new String[0]), false);
        }
    }

    protected void notifyAdapterChanged() {
        MyFriendsListAdapter myFriendsListAdapter = this.adapter;
        if (myFriendsListAdapter != null) {
            myFriendsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false as soon as any of the three monitors reports a connection. Otherwise it swaps
     * the list for the no-network panel and returns true, which makes loadFriendsList skip the
     * empty-list messages.
     */
    protected boolean showNoNetworkTips() {
        if ((TPNetworkMonitor.isNetworkAvailable() | TPNetworkMonitor.isMobileNetworkAvailable()) | TPNetworkMonitor.isWifiNetworkAvailable()) {
            return false;
        }
        this.friendsLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.errorImage.setImageResource(R.drawable.friends_list_no_network);
        this.errorText.setText("当前网络不可用，请稍后重试");
        return true;
    }

    protected boolean showNoDataTips() {
        this.friendsLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.errorImage.setImageResource(R.drawable.friends_list_no_data);
        this.errorText.setText("您还没有互相关注股友");
        return true;
    }

    protected boolean showNoFollowTips() {
        this.friendsLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.errorImage.setImageResource(R.drawable.friends_list_no_data);
        this.errorText.setText("您还没有关注的股友");
        return true;
    }

    /**
     * Re-pushes the data on every start, including the first one right after onCreate.
     */
    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        refreshList();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override // com.tencent.portfolio.common.control.IndexView.OnIndexChangedListener
    public void onIndexChanged(String indexLetter) {
        // '$' jumps to the top. Any other letter scrolls to its first row, so it must be a key in
        // letterPositions, as every letter passed to setIndex is.
        if ("$".equals(indexLetter)) {
            this.friendsListView.setSelection(0);
        } else {
            this.friendsListView.setSelection(this.letterPositions.get(indexLetter).intValue());
        }
    }
}
