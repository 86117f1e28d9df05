package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.find.personalcenter.PersonalCenterActivity;
import com.tencent.portfolio.market.MarketFragmentStatusButton;
import com.tencent.portfolio.messagebox.MessageBoxActivity;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.TradePageInfo;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;

import java.util.ArrayList;

public class TransactionPageFragment extends TPBaseFragment implements MessageUnreadNumData.ReminderObserver,
        PortfolioLoginStateListener, ISkinUpdate {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TransactionPageHSTabFragment hsTabFragment;
    TransactionPageHKTabFragment hkTabFragment;
    TransactionPageJJTabFragment jjTabFragment;
    ImageView avatarImage;
    private String param1;
    private String param2;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private MarketFragmentStatusButton statusButton;
    private ViewPager viewPager;

    private ImageView messageButton;
    private ImageView redDotView;
    private TextView unreadBadge;
    private PortfolioLogin loginService;
    private boolean hasTradeTab = false;
    private String fundTabName = "基金";
    String tradeUrl = "https://www.qq.com/";
    private String defaultTabTitle = "沪深;港股";
    private HeadAdapter pagerAdapter;
    public static int pageCount = 2;
    int currentPage = 0;
    public static boolean isViewCreated = false;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TransactionPageFragment.
     */
    public static TransactionPageFragment newInstance(String param1, String param2) {
        TransactionPageFragment fragment = new TransactionPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TransactionPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            initArguments();
        }
    }

    private void initArguments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.transaction_page_fragment_layout, container, false);
        initViews();
        isViewCreated = true;
        loginService.addLoginStateListener(this);
        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);
        return rootView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        QLog.dd("HKTrade", "TransactionPageFragment onAppear: ");
        if (currentPage == 1 && hkTabFragment != null) {
            hkTabFragment.refreshTradePage();
            HKTradeDataUtil.getInstance().setPageOpened(true);
            hkTabFragment.refreshWebView();
            hkTabFragment.onHKTradePageBegin();
        } else if (currentPage == 0 && hsTabFragment != null) {
            TransactionPageHSTabFragment.sSkipRefresh = true;
        }
        updateAvatar();
        MessageUnreadNumData data = MessageDataManager.getInstance().getUnreadNumData();
        updateReminder(data.unreadCount, data.reminderType);
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        QLog.dd("HKTrade", "TransactionPageFragment onDisappear: ");
        if (currentPage == 1 && hkTabFragment != null) {
            hkTabFragment.onHKTradePageEnd();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SkinManager.getInstance().addUpdateListener(this);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        SkinManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        loginService.removeLoginStateListener(this);
    }

    @Override
    public void onThemeUpdate() {
        if (statusButton != null) {
            statusButton.refreshSkin();
        }
        if (hkTabFragment != null) {
            hkTabFragment.resetViews();
        }
        if (jjTabFragment != null) {
            jjTabFragment.reload();
        }
        updateAvatar();
    }

    public interface OnFragmentInteractionListener {
    }

    public void selectTab(int tab) {
        if (tab == 1 || tab == 0) {
            setCurrentPage(tab);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int n) {
        switch (n) {
            case 1281:
                updateAvatar();
                break;
            case 1282:
            case 1283:
                updateAvatar();
                hideBadges();
                break;
            default:
                break;
        }
    }

    private void updateAvatar() {
        if (loginService != null) {
            if (loginService.isLoggedIn()) {
                if (avatarImage != null) {
                    // 1539 is the user info key of the avatar image url
                    avatarImage.setTag(loginService.getUserInfo(1539));
                    Bitmap bmp = ImageLoader.loadImage(loginService.getUserInfo(1539),
                            avatarImage, new ImageLoader.ImageLoaderCallback() {
                                @Override
                                public void completeGetImage(Bitmap bitmap, ImageView imageView, String str) {
                                    if(bitmap != null) {
                                        avatarImage.setImageBitmap(bitmap);
                                    } else {
                                        avatarImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.avatar_bg));
                                    }
                                }
                            }, true, true, true);
                    if (bmp != null) {
                        avatarImage.setImageBitmap(bmp);
                    } else {
                        avatarImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.avatar_bg));
                    }
                }
            } else {
                if (avatarImage != null) {
                    avatarImage.setImageBitmap(null);
                    avatarImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.avatar_bg));
                }
            }
        }
    }

    private void setCurrentPage(int currentPageIndex) {
        currentPage = currentPageIndex;
        setStatusIndex(currentPageIndex);
        setPagerItem(currentPageIndex);
    }

    final void setStatusIndex(int nIndex) {
        if (statusButton != null)
            statusButton.setIndex(nIndex);
    }

    final void setPagerItem(int nItem) {
        if (viewPager != null)
            viewPager.setCurrentItem(nItem);
    }

    private void initViews() {
        if (null != rootView) {
            String titleStr = defaultTabTitle;
            if (hasTradeTab) {
                titleStr += ";" + fundTabName;
            }
            statusButton = (MarketFragmentStatusButton) rootView.findViewById(R.id.status_button);
            statusButton.setContent(titleStr.split(";"));
            statusButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
                @Override
                public void onChanged(MarketFragmentStatusButton statusButton, int newIndex) {
                    currentPage = newIndex;
                    setPagerItem(currentPage);
                }
            });

            viewPager = (ViewPager) rootView.findViewById(R.id.transaction_page_pager);
            pagerAdapter = new HeadAdapter(this, getChildFragmentManager());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int nPage) {
                    if (nPage == 1) {
                        CBossReporter.reportTickInfo("tradetab_hk_click");
                        if (hsTabFragment != null) {
                            hsTabFragment.stopLoginCenter();
                        }
                    }
                    currentPage = nPage;
                    setStatusIndex(nPage);
                    if (nPage == 2) {
                        jjTabFragment.loadUrl(tradeUrl);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            rootView.findViewById(R.id.transaction_page_avatar_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CBossReporter.reportTickInfo("trade.profile.click");
                    TPActivityHelper.showActivity(getActivity(), PersonalCenterActivity.class, null,
                            102, 101);
                }
            });
            avatarImage = (ImageView) rootView.findViewById(R.id.transaction_page_avatar);
            messageButton = (ImageView) rootView.findViewById(R.id.transaction_page_message);
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CBossReporter.reportTickInfo("trade.message.click");
                    onMessageClick();
                }
            });

            redDotView = (ImageView) rootView.findViewById(R.id.transaction_page_message_reddot);
            unreadBadge = (TextView) rootView.findViewById(R.id.transaction_page_message_unreadbadge);

            setStatusIndex(currentPage);
            setPagerItem(currentPage);
            setCurrentPage(currentPage);
            refreshTabs();
        }
    }

    @Override
    public void updateReminder(int number, int type) {
        hideBadges();
        if (number > 0) {
            if (type == 0) {
                showRedDot();
            } else if (type == 1) {
                updateMessageBadge(number);
            }
        }
    }

    private void updateMessageBadge(int number) {
        if(unreadBadge != null) {
            unreadBadge.setVisibility(View.VISIBLE);
            String badgeText = "";
            if(number > 0 && number < 100) {
                badgeText = number + "";
            } else if(number >= 100) {
                badgeText = "99+";
            }

            if(badgeText.length() > 1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)unreadBadge.getLayoutParams();
                params.setMargins(0,3,3,0);
                unreadBadge.setLayoutParams(params);
                unreadBadge.setText(badgeText);
            }

            unreadBadge.setText(badgeText);
        }
    }

    private void hideBadges() {
        if(unreadBadge != null) {
            unreadBadge.setVisibility(View.GONE);
        }
        if(redDotView != null) {
            redDotView.setVisibility(View.GONE);
        }
    }

    private void showRedDot() {
        if(redDotView != null) {
            redDotView.setVisibility(View.VISIBLE);
        }
    }

    final void onMessageClick() {
        if (loginService != null && loginService.isLoggedIn()) {
            TPActivityHelper.showActivity(getActivity(), MessageBoxActivity.class, null,
                    102, 101);
        } else {
            requestLogin();
        }
    }

    private void requestLogin() {
        if (loginService != null) {
            loginService.doLoginAction(getActivity(), 1);
        }
    }

    public static class HeadAdapter extends FragmentStatePagerAdapter {
        final TransactionPageFragment fragment;

        public HeadAdapter(TransactionPageFragment fragment, FragmentManager fm) {
            super(fm);
            this.fragment = fragment;
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int nPosition) {
            TPBaseFragment subFragment = null;
            if (nPosition == 0) {
                if(fragment.hsTabFragment == null) {
                    fragment.hsTabFragment = TransactionPageHSTabFragment.newInstance("", "");
                }
                subFragment = fragment.hsTabFragment;
            } else if (nPosition == 1) {
                if (fragment.hkTabFragment == null) {
                    fragment.hkTabFragment = TransactionPageHKTabFragment.newInstance("", "");
                }
                subFragment = fragment.hkTabFragment;
            } else if (nPosition == 2) {
                if(fragment.jjTabFragment == null) {
                    fragment.jjTabFragment = TransactionPageJJTabFragment.newInstance("", "");
                }
                subFragment = fragment.jjTabFragment;
                fragment.jjTabFragment.loadUrl(fragment.tradeUrl);
            }
            return subFragment;
        }
    }

    public void refreshTabs() {
        loadTradeTabInfo();
        if(hasTradeTab) {
            pageCount = 3;
            if(statusButton != null) {
                statusButton.setContent(defaultTabTitle, fundTabName);
            }
            if(pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            pageCount = 2;
            if(statusButton != null) {
                statusButton.setContent(defaultTabTitle);
            }
            if(pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }

        if(statusButton != null) {
            Resources resources = getResources();
            ViewGroup.LayoutParams lp = statusButton.getLayoutParams();
            if(hasTradeTab) {
                lp.width = (int)resources.getDimension(R.dimen.transaction_page_status_button_width3);
            } else {
                lp.width = (int)resources.getDimension(R.dimen.transaction_page_status_button_width);
            }
            statusButton.setLayoutParams(lp);
        }
    }

    private void loadTradeTabInfo() {
        RomoteCtrlDynamicData dynamicData =  RemoteControlAgentCenter.getInstance().dynamicData;
        if(dynamicData != null) {
            ArrayList<TradePageInfo> tabList = dynamicData.mTradeTabList;
            if (tabList != null && tabList.size() >= 3) {
                TradePageInfo tab = tabList.get(2);
                if(!TextUtils.isEmpty(tab.mTradeUrl)) {
                    hasTradeTab = true;
                    fundTabName = tab.mTradeName;
                    tradeUrl = tab.mTradeUrl;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Intent intent = new Intent();
        if(!hidden) {
            if(AppRunningStatus.sIsFirstOpenTradePage) {
                intent.setAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION");
                if(viewPager != null) {
                    intent.putExtra("transaction_trade_tab_pager_index", viewPager.getCurrentItem());
                } else {
                    intent.putExtra("transaction_trade_tab_pager_index", 0);
                }
                PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                AppRunningStatus.sIsFirstOpenTradePage = false;
            }
            intent.setAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION");
            PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        } else if (hsTabFragment != null) {
            hsTabFragment.stopLoginCenter();
        }
    }
}
