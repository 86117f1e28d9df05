/*
 * Shows the signed-in user's personal page: a profile header, entries for the message center, live
 * room, news collection and settings, a grid of activity items, and a red dot for unread content.
 * Each time the page appears, refreshView rebuilds every section from the login service's state
 * and the remote dynamic data. A content observer on the message center database keeps the
 * unread-message badge current between refreshes. Click handlers open the matching activities, and
 * profile actions start the login flow when no user is signed in. A first-run dialog is shown once
 * to signed-out users, tracked by a shared-preferences flag.
 */
package com.tencent.portfolio.personalpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.msgbox.ContentObserver;
import com.tencent.portfolio.msgbox.MessageCenterActivity;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.msgbox.MessageCenterManager;
import com.tencent.portfolio.newscollection.ui.NewsCollectionListActivity;
import com.tencent.portfolio.personalpage.model.FactoryReminder;
import com.tencent.portfolio.personalpage.views.GridViewManagerBase;
import com.tencent.portfolio.personalpage.views.SocialManager;
import com.tencent.portfolio.personalpage.views.SpecialActivitiesGridViewManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.settings.SettingsActivity;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.util.ArrayList;

public class PersonalPageFragment extends TPBaseFragment {
    static final String TAG = PersonalPageFragment.class.getSimpleName();

    /**
     * Only visible while a user is signed in, so its click handler can read login data without
     * checking login first.
     */
    private View profileCard;
    ImageView avatarView;
    private ImageView userTypeBadge;
    private TextView userNameView;

    private View messageCenterEntry;
    private TextView messageBadge;
    /**
     * Pixel size read in setupViews and passed to the badge text shrinker in showMessageBadge.
     */
    private int badgeTextSize;

    private View liveRoomIndicator;
    private View liveRoomEntry;
    private View newsCollectionEntry;
    private View profileEntry;
    private View settingsEntry;
    private View gridSectionFirst;
    private View gridSectionSecond;

    private ImageView unreadDot;

    PortfolioLogin loginService;

    /**
     * Rebuilt on every refreshView and released in onDisappear, so it only holds the managers from
     * the latest refresh.
     */
    private ArrayList<GridViewManagerBase> gridManagers;

    /**
     * True until the first refreshView finishes; each grid manager is told whether this is the
     * initial load.
     */
    private boolean firstLoad = true;
    private View emptyClickView;
    private View rootView;
    /**
     * Holds the first-run dialog so onDisappear can dismiss it; stays null if the dialog was never
     * shown.
     */
    AlertDialog dialog;

    private ScrollView scrollView;

        /**
         * Registered in onActivityCreated and unregistered in onDestroy; every database change
         * recomputes the message badge through the Handler created with the fragment.
         */
        private ContentObserver messageObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange, int status) {
            QLog.d(TAG, "onChange");
            refreshMessageBadge();
        }
    };

    private boolean pendingLoginPrompt = false;

    public PersonalPageFragment() {
        setFragmentName("PersonalPageFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater lfInflater, ViewGroup containerView, Bundle savedInstanceState) {
        QLog.d(TAG, "onCreateView");
        // Must run before setupViews and the login check below, because every handler and update
        // method dereferences loginService.
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        FactoryReminder.getInstance().register(this);

        View fragmentView = super.onCreateView(lfInflater, containerView, R.layout.fragment_personalpage, savedInstanceState);
        rootView = fragmentView;
        setupViews(fragmentView);

        // Signed-out users see the first-run dialog while the flag is still true; a signed-in user
        // clears the flag right away, so the dialog never appears after a first sign-in.
        if (!loginService.isLogin()) {
            if (PConfiguration.sSharedPreferences.getBoolean("is_first_personalFragment", true)) {
                showFirstRunDialog();
            }
        } else {
            PConfiguration.sSharedPreferences.edit().putBoolean("is_first_personalFragment", false).commit();
        }

        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.d(TAG, "调用了onPause方法");
    }

    private void setupViews(View hostView) {
        // Read once here so showMessageBadge does not look the dimension up on every update.
        badgeTextSize = getResources().getDimensionPixelOffset(R.dimen.myportfolio_tipstext_landscape_textsize);

        profileEntry = hostView.findViewById(R.id.personal_ll_myinfo);
        profileEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile();
            }
        });

        avatarView = hostView.findViewById(R.id.myportfolio_imgview_avatar);
        userTypeBadge = hostView.findViewById(R.id.myportfolio_head_type_tip);
        userNameView = hostView.findViewById(R.id.myportfolio_highlight_text);

        profileCard = hostView.findViewById(R.id.myportfolio_list_item_info);
        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same user payload as openProfile but skips the login check, since the
                // card is hidden while signed out.
                SocialUserData userInfo = new SocialUserData();
                userInfo.mUserID = loginService.getUserUIN();
                userInfo.mUserName = loginService.getUserName();
                userInfo.mUserImageLink = loginService.getPortraitUrl(1539);
                userInfo.mUserType = loginService.getUserType();
                userInfo.mUserDesc = loginService.getSocialDesc();

                Bundle extras = new Bundle();
                extras.putSerializable("bundle_key_user_data", userInfo);
                TPActivityHelper.showActivity(getActivity(), PersonalHomepageActivity.class, extras, 102, 101);
            }
        });

        scrollView = hostView.findViewById(R.id.content_scrollview);

        gridSectionFirst = hostView.findViewById(R.id.myportfolio_grid_view);
        gridSectionSecond = hostView.findViewById(R.id.myportfolio_third_grid_view);
        unreadDot = hostView.findViewById(R.id.myportfolio_grid_view_red_point);

        // Hides the scrollbar and, on API 9 and later, turns off the overscroll glow.
        scrollView.setVerticalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        messageCenterEntry = hostView.findViewById(R.id.myportfolio_layout_message);
        // Entries are null-checked because the layout may lack them; a missing entry simply gets
        // no handler.
        if (messageCenterEntry != null) {
            messageCenterEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMessageCenter();
                }
            });
        }

        messageBadge = hostView.findViewById(R.id.personal_message_center_tips);

        liveRoomIndicator = hostView.findViewById(R.id.personal_view_spacing_message);
        liveRoomEntry = hostView.findViewById(R.id.myportfolio_layout_live_room);
        if (liveRoomEntry != null) {
            liveRoomEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLiveRoom();
                }
            });
        }

        newsCollectionEntry = hostView.findViewById(R.id.myportfolio_layout_news);
        if (newsCollectionEntry != null) {
            newsCollectionEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsCollection();
                }
            });
        }

        emptyClickView = hostView.findViewById(R.id.personalpage_empty);
        if (emptyClickView != null) {
            // An empty listener still makes the view clickable, so touches on it are consumed
            // instead of reaching views behind it.
            emptyClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        settingsEntry = hostView.findViewById(R.id.personal_ll_settings);
        if (settingsEntry != null) {
            settingsEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening settings also clears the activity and HSK unread flags held by
                    // UnreadIndicator.
                    openSettings();
                    UnreadIndicator.getInstance().setActivityUnread(false);
                    UnreadIndicator.getInstance().setHskUnread(false);
                }
            });
        }
    }

    /**
     * Signed in: opens the personal homepage with the current user's data. Signed out: starts the
     * login flow instead.
     */
    final void openProfile() {
        if (loginService.isLogin()) {
            SocialUserData userInfo = new SocialUserData();
            userInfo.mUserID = loginService.getUserUIN();
            userInfo.mUserName = loginService.getUserName();
            userInfo.mUserImageLink = loginService.getPortraitUrl(1539);
            userInfo.mUserType = loginService.getUserType();
            userInfo.mUserDesc = loginService.getSocialDesc();

            Bundle extras = new Bundle();
            extras.putSerializable("bundle_key_user_data", userInfo);
            TPActivityHelper.showActivity(getActivity(), PersonalHomepageActivity.class, extras, 102, 101);
        } else {
            login();
        }
    }

    private void login() {
        loginService.doLoginAction(getActivity(), 1);
    }

    /**
     * Logs the tap, opens the message center, then clears the manager's user data through the
     * application context.
     */
    final void openMessageCenter() {
        CBossReporter.reportTickInfo("ps_stock_remind_list");
        TPActivityHelper.showActivity(getActivity(), MessageCenterActivity.class, null, 102, 101);
        clearMessageNotifications();
    }

    /**
     * Opens the live room only if the user is signed in, the dynamic data has a non-empty room id
     * and live UIN, and that UIN equals the signed-in user's UIN. For example, an empty room id
     * makes the tap do nothing. updateLiveEntry uses the same test, so the entry is shown only
     * when a tap will work.
     */
    final void openLiveRoom() {
        String liveRoomUin;
        String titleText;
        String liveRoomIdString = null;
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            liveRoomIdString = RemoteControlAgentCenter.getInstance().dynamicData.mLiveRoomId;
            liveRoomUin = RemoteControlAgentCenter.getInstance().dynamicData.mUinForLive;
            titleText = RemoteControlAgentCenter.getInstance().dynamicData.mLiveRoomTitle;
        } else {
            liveRoomUin = null;
            titleText = null;
        }

        if (loginService.isLogin() && !TextUtils.isEmpty(liveRoomIdString) && !TextUtils.isEmpty(liveRoomUin) && liveRoomUin.equals(loginService.getUserUIN())) {
            Bundle extras = new Bundle();
            extras.putString("RoomId", liveRoomIdString);
            TPActivityHelper.showActivity(getActivity(), LiveActivity.class, extras, 102, 110);
        }
    }

    final void openNewsCollection() {
        CBossReporter.reportTickInfo("ps_news_collection");
        TPActivityHelper.showActivity(getActivity(), NewsCollectionListActivity.class, null, 102, 101);
    }

    final void openSettings() {
        CBossReporter.reportTickInfo("ps_system_set");
        TPActivityHelper.showActivity(getActivity(), SettingsActivity.class, null, 102, 101);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists, because MessageCenterDB is obtained from
        // getActivity().
        MessageCenterDB.getInstance(getActivity()).registerContentObserver(messageObserver);
    }

    @Override
    public void onAppear() {
        QLog.d(TAG, "调用了onAppear方法");
        refreshView();
    }

    /**
     * Any exception while building or showing the dialog, such as having no activity to inflate
     * from, is swallowed. No dialog appears and the first-run flag stays true.
     */
    public void showFirstRunDialog() {
        try {
            View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.personalpage_dialog, null);
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Custom_dialog)).create();
            dialogContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Show comes first because AlertDialog installs its own layout when shown; setting the
            // window content afterwards replaces that layout with the custom view.
            dialog.show();
            dialog.getWindow().setContentView(dialogContentView);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Full-screen size and a transparent background let the custom layout cover the whole
            // screen; tapping the content or outside it closes the dialog.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The first-run flag is cleared only if the fragment still reports itself as
                    // appearing. For a dismissal while isAppear() is false, the flag stays true
                    // and the dialog comes back next time.
                    if (PersonalPageFragment.this.isAppear()) {
                        PConfiguration.sSharedPreferences.edit().putBoolean("is_first_personalFragment", false).commit();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns early when detached, because the section updates and managers need an activity.
     */
    public void refreshView() {
        if (getActivity() == null) {
            return;
        }

        updateAllSections();

        SocialManager socialManager = new SocialManager(this.getActivity(), rootView);
        boolean isSocialVisible = socialManager.isVisible();
        // Must be read after updateAllSections, because updateMessageEntry has just set this
        // entry's visibility from the login state.
        boolean isMessageVisible = (messageCenterEntry.getVisibility() == View.VISIBLE);

        gridManagers = new ArrayList<GridViewManagerBase>();
        gridManagers.add(new SpecialActivitiesGridViewManager(this.getActivity(), rootView));

        // Counts the managers whose adapters have items; managers with items get padding, the
        // others get none, so empty grids take no space.
        int managerCount = 0;
        for (GridViewManagerBase gridManager : gridManagers) {
            gridManager.setFirstLoad(this.firstLoad);
            int gridAdapterCount = gridManager.getAdapter().getCount();
            if (gridAdapterCount > 0) {
                ++managerCount;
                gridManager.getView().setPadding(50, 10, 40, 10);
            } else {
                gridManager.getView().setPadding(0, 0, 0, 0);
            }
        }

        // Both grid sections show only if at least one manager has items and either the social
        // section or the message entry is visible. For example, when signed out the message entry
        // is gone, so a hidden social section also hides grids that have items.
        if (managerCount > 0) {
            if (isSocialVisible || isMessageVisible) {
                gridSectionFirst.setVisibility(View.VISIBLE);
                gridSectionSecond.setVisibility(View.VISIBLE);
            } else {
                gridSectionFirst.setVisibility(View.GONE);
                gridSectionSecond.setVisibility(View.GONE);
            }
        } else {
            gridSectionFirst.setVisibility(View.GONE);
            gridSectionSecond.setVisibility(View.GONE);
        }

        firstLoad = false;

        // A pending prompt is used once: the flag is cleared first, and login starts only if the
        // user is still signed out.
        if (pendingLoginPrompt) {
            pendingLoginPrompt = false;
            if (!loginService.isLogin()) {
                login();
            }
        }

        // The red dot combines the activity and message flags; hideMessageBadge and the settings
        // click clear them.
        boolean hasUnreadActivity = UnreadIndicator.getInstance().hasUnreadActivity();
        boolean hasUnreadMessage = UnreadIndicator.getInstance().hasUnreadMessage();
        if (hasUnreadActivity || hasUnreadMessage) {
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            unreadDot.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: refreshView reads the message entry's visibility and the unread flags
     * right after this runs. The badge is refreshed whether or not a user is signed in.
     */
    private void updateAllSections() {
        updateProfileHeader();
        updateMessageEntry();
        updateLiveEntry();
        updateNewsEntry();
        updateUnreadIndicator();

        if (loginService.isLogin()) {
            updateMessageBadge();
        } else {
            updateMessageBadge();
        }
    }

    /**
     * Only ever sets the HSK flag, never clears it. With no stored preference and an app version
     * such as "4.5.1", the flag is set.
     */
    private void updateUnreadIndicator() {
        boolean showHSKRedIcon = PConfiguration.sSharedPreferences.getBoolean("HSKLineNew", true);
        boolean isVersionCheck = PConfiguration.sAppVersion.startsWith("4.5");
        if (showHSKRedIcon && isVersionCheck) {
            UnreadIndicator.getInstance().setHskUnread(true);
        }
    }

            /**
             * Signed in: shows the card, avatar, type badge and name. Signed out: hides the card,
             * resets the avatar to a default background and shows the login/register prompt as the
             * name.
             */
            private void updateProfileHeader() {
        if (loginService.isLogin()) {
            profileCard.setVisibility(View.VISIBLE);
            if (avatarView != null) {
                avatarView.setTag(loginService.getPortraitUrl(1539));
                // A bitmap returned right away is shown at once; otherwise the default image shows
                // until the callback delivers the image, or the default again on failure.
                Bitmap avatarBitmap = ImageLoader.load(loginService.getPortraitUrl(1539), avatarView, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String tag) {
                        if (bitmap != null) {
                            avatarView.setImageBitmap(bitmap);
                        } else {
                            avatarView.setImageResource(R.drawable.default_avatarflag);
                        }
                    }
                }, true, true, true);
                if (avatarBitmap != null) {
                    avatarView.setImageBitmap(avatarBitmap);
                } else {
                    avatarView.setImageResource(R.drawable.default_avatarflag);
                }
            }

            if (userTypeBadge != null) {
                // The badge appears only for user type 2.
                if (loginService.getUserType() == 2) {
                    userTypeBadge.setVisibility(View.VISIBLE);
                } else {
                    userTypeBadge.setVisibility(View.GONE);
                }
            }

            if (userNameView != null) {
                String userName = loginService.getUserName();
                userNameView.setText(userName);
            }
        } else {
            profileCard.setVisibility(View.GONE);

            // Stays empty if there are no activity resources, so the name view is cleared rather
            // than left with a stale name.
            String unloginPrompt = "";
            if (getActivity() != null && getActivity().getResources() != null) {
                unloginPrompt = getActivity().getResources().getString(R.string.unlogin_user_loginregister);
            }

            if (avatarView != null) {
                avatarView.setImageBitmap(null);
                avatarView.setBackgroundResource(R.drawable.mybroker_pics_default_avatar);
                avatarView.invalidate();
            }

            if (userTypeBadge != null) {
                userTypeBadge.setVisibility(View.GONE);
            }

            if (userNameView != null) {
                userNameView.setText(unloginPrompt);
            }
        }
    }

    private void updateMessageEntry() {
        if (messageCenterEntry != null) {
            if (loginService.isLogin()) {
                messageCenterEntry.setVisibility(View.VISIBLE);
            } else {
                messageCenterEntry.setVisibility(View.GONE);
            }
        }
    }

    private void updateLiveEntry() {
        String liveRoomUin;
        String liveRoomIdString = null;
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            liveRoomIdString = RemoteControlAgentCenter.getInstance().dynamicData.mLiveRoomId;
            liveRoomUin = RemoteControlAgentCenter.getInstance().dynamicData.mUinForLive;
        } else {
            liveRoomUin = null;
        }

        // Same test as openLiveRoom; the spacing view and the entry are always shown or hidden
        // together.
        if (loginService.isLogin() && !TextUtils.isEmpty(liveRoomIdString) && !TextUtils.isEmpty(liveRoomUin) && liveRoomUin.equals(loginService.getUserUIN())) {
            if (liveRoomIndicator != null) {
                liveRoomIndicator.setVisibility(View.VISIBLE);
            }

            if (liveRoomEntry != null) {
                liveRoomEntry.setVisibility(View.VISIBLE);
            }
        } else {
            if (liveRoomIndicator != null) {
                liveRoomIndicator.setVisibility(View.GONE);
            }

            if (liveRoomEntry != null) {
                liveRoomEntry.setVisibility(View.GONE);
            }
        }
    }

    private void updateNewsEntry() {
        if (newsCollectionEntry != null) {
            if (loginService.isLogin()) {
                newsCollectionEntry.setVisibility(View.VISIBLE);
            } else {
                newsCollectionEntry.setVisibility(View.GONE);
            }
        }
    }

    private void updateMessageBadge() {
        refreshMessageBadge();
    }

    @Override
    public void onDisappear() {
        // Releases the current grid managers and closes the first-run dialog, which also runs its
        // dismiss listener.
        super.onDisappear();

        if (gridManagers != null) {
            for (GridViewManagerBase gridManager : gridManagers) {
                gridManager.release();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the observer is not left attached to
        // the database.
        MessageCenterDB.getInstance(getActivity()).unregisterObserver(messageObserver);
    }

    /**
     * Adds the unread counts of two message categories, for example 3 + 0 = 3, which shows a badge
     * of "3"; a total of 0 hides it.
     */
    final void refreshMessageBadge() {
        int messageUnread = MessageCenterDB.getInstance(getActivity()).getUnreadCount(65536);
        messageUnread += MessageCenterDB.getInstance(getActivity()).getUnreadCount(131072);
        if (messageUnread > 0) {
            QLog.d(TAG, "showMessageTipsView:" + messageUnread);
            showMessageBadge(messageUnread);
        } else {
            QLog.d(TAG, "hideMessageTipsView:");
            hideMessageBadge();
        }
    }

            /**
             * Also raises the message unread flag that drives the red dot. 1 to 99 is shown as the
             * number and 100 or more as "99+", so 150 shows "99+". The caller only passes positive
             * counts.
             */
            private void showMessageBadge(int unreadCount) {
        if (messageBadge != null) {
            messageBadge.setVisibility(View.VISIBLE);
            UnreadIndicator.getInstance().setMessageUnread(true);

            String badgeString = "";
            if (unreadCount > 0 && unreadCount < 100) {
                badgeString += unreadCount;
            } else if (unreadCount >= 100) {
                badgeString = "99+";
            }
            TextViewUtil.setAndShrinkTextSize(messageBadge, badgeTextSize, badgeString, 14);
        }
    }

    /**
     * Clears the message unread flag only when the badge view exists; the red dot updates on the
     * next refreshView.
     */
    private void hideMessageBadge() {
        if (messageBadge != null) {
            messageBadge.setVisibility(View.GONE);
            UnreadIndicator.getInstance().setMessageUnread(false);
        }
    }

    private void clearMessageNotifications() {
        MessageCenterManager.getInstance(PConfiguration.sApplicationContext).clearUserData();
    }
}
