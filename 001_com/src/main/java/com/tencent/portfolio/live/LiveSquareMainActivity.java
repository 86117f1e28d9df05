/*
 * Hosts the live square screen as a two-page ViewPager, with the LiveSquareFragment hall on page 0
 * and the LiveSquareSubsribeFragment subscriptions on page 1. onCreate reads the starting page
 * from the intent and calls initViews to build the fragments, the title and tag lists, and the
 * pager. It then registers itself with the login service fetched from ModelService. The inner
 * adapter hands out the pre-built fragment fields by position; pageTitles sets the page count, and
 * pageTags decides which selection sends a report event. onResume and onPause forward onAppear and
 * onDisappear to the three fragments, and onDestroy unregisters the login listener.
 */
package com.tencent.portfolio.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;

/**
 * 直播广场——主页面
 * 包含 直播大厅 和 我的订阅
 **/
public class LiveSquareMainActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener {

    //页面id
    public static final String INTENT_KEY_PAGE_INDEX     = "page_index";
    //直播大厅页
    public static final int    TYPE_SQUARE_POSITON       = 0;
    //我的订阅页
    public static final int    TYPE_SUB_POSITON          = 1;

    //顶层视图
    private RelativeLayout    mainView;

    //导航
    private ImageView     navBackView;
    private TextView       navTitleView;

    //分类列表
    private LiveViewPager       viewPager;
    LiveSquareIndicatorAdapter  indicatorAdapter;

    //直播大厅页
    LiveSquareFragment squareFragment;
    //我的订阅页
    LiveSquareSubsribeFragment subscribeFragment;
    //红包推荐
    RecommendLiveRedPublishListFragment redPublishFragment;

    //登录服务
    private PortfolioLogin     loginService;

    /**
     * Parallel lists indexed by pager position: pageTitles supplies the page count and titles, and
     * pageTags names each page for onPageSelected. Their order must match the positions handled in
     * getItem.
     */
    private ArrayList<String>   pageTitles      = new ArrayList<>();
    private ArrayList<String>   pageTags      = new ArrayList<>();

    /**
     * Starting page. It stays 0 unless the intent carries page_index, and it sets both the nav
     * title and the first pager item.
     */
    private int                 pageIndex       = 0;

    /**
     * *****************************************************
     * 生命周期
     * *****************************************************
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_square_main_view);
        Intent intent = getIntent();
        // If reading the extra throws, the stack trace is printed and pageIndex keeps its default
        // of 0.
        try {
            pageIndex = intent.getIntExtra(INTENT_KEY_PAGE_INDEX, TYPE_SQUARE_POSITON);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // initViews must run after pageIndex is read, because it picks the title and the initial
        // page from it.
        initViews();
        // The listener is registered here and removed in onDestroy. The cast assumes the model
        // stored under this key is a PortfolioLogin.
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginService.addLoginStateListener(this);
    }

    private void initViews() {

        squareFragment = new LiveSquareFragment();
        redPublishFragment = new RecommendLiveRedPublishListFragment();
        subscribeFragment = new LiveSquareSubsribeFragment();

        pageTitles.add("直播大厅");
        pageTitles.add("我的订阅");

        pageTags.add("square");
        pageTags.add("own");

        //顶层视图
        mainView = (RelativeLayout)findViewById(R.id.livesquare_main_view);

        //分类列表
        viewPager = (LiveViewPager)findViewById(R.id.live_square_viewpager);

        //导航
        navTitleView = (TextView) findViewById(R.id.live_square_nav_title);
        // A pageIndex other than 0 or 1 leaves whatever title the layout provides.
        if ( pageIndex == TYPE_SQUARE_POSITON ) {
            navTitleView.setText("直播大厅");
        } else if ( TYPE_SUB_POSITON == pageIndex ){
            navTitleView.setText("我的订阅");
        }

        navBackView = (ImageView) findViewById(R.id.common_nav_back);
        navBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        indicatorAdapter = new LiveSquareIndicatorAdapter(fm);

        // With only two pages, a limit of 2 keeps both fragments attached, so swiping never tears
        // either one down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(false);
        viewPager.setAdapter(indicatorAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float offset,
                                       int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switches on the tag rather than the index, so only selecting the "own" page
                // reports an event; selecting "square" does nothing.
                switch (pageTags.get(position)) {
                    case "square":
                        break;
                    case "own":
                        CBossReporter.reportEventName("faxian_zbgc_my");
                        break;
                    default:
                        break;
                }
            }
        });

        // Called after the adapter is attached so the pager can open directly on the requested
        // page.
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * *****************************************************
     * 关闭页面
     * *****************************************************
     */
    private void finishPage() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * *****************************************************
     * 生命周期
     * *****************************************************
     */

    @Override
    public void onResume() {
        // Each of the three fragments built in initViews gets onAppear before super.onResume runs;
        // onPause mirrors this with onDisappear before super.onPause.
        QLog.dd("diana_livesquare", "onResume");
        if (squareFragment != null) {
            squareFragment.onAppear();
        }
        if (null != redPublishFragment) {
            redPublishFragment.onAppear();
        }
        if (null != subscribeFragment) {
            subscribeFragment.onAppear();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        QLog.dd("diana_livesquare", "onPause");
        if (squareFragment != null) {
            squareFragment.onDisappear();
        }
        if (null != redPublishFragment) {
            redPublishFragment.onDisappear();
        }
        if (null != subscribeFragment) {
            subscribeFragment.onDisappear();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        QLog.dd("diana_livesquare", "onDestroy");
        super.onDestroy();

        if (null != loginService) {
            loginService.removeLoginStateListener(this);
        }
    }

    /**
     * Login state changes arrive here but trigger no action.
     */
    @Override
    public void onPortfolioLoginStateChanged(int currentState) {
    }

    /**
     * *****************************************************
     * 分类页适配器
     * *****************************************************
     */
    class LiveSquareIndicatorAdapter extends FragmentStatePagerAdapter {

        public LiveSquareIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the same fragment instances on every call. Any position other than 0 or 1 yields
         * null, and with getCount at 2 the pager asks for no other position.
         */
        @Override
        public Fragment getItem(int position) {

            if(position == 0){
                return squareFragment;
            }else if(position == 1){
                return subscribeFragment;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged and
         * rebuild it through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
