/*
 * Shows the skin picker: a six-page ViewPager with two pages per skin (panda, white, black) plus
 * three tappable indicator rows, and switches the app skin to match whichever page is selected.
 * Tapping an indicator or the right arrow only moves the pager, and onPageSelected then maps the
 * page to a skin and calls the matching switchTo…Skin method. A successful switch animates the
 * page, title, navigation bar, divider and status bar from the old skin's colors to the new ones.
 * It then updates the graph color and ends the app's ":webview" process. A 300 ms lock kept in
 * canSwitch stops a second switch from starting while the animation runs.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinFileUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

// 切换皮肤的界面
public class SwitchSkinActivity extends TPBaseActivity
{
    public static final String TAG="SwitchSkinActivity";

    //主View
    private RelativeLayout mainView;
    //导航栏
    private View naviLayout;
    private TextView titleView;
    //滑动item
    // 页面从小到大
    //  0-1 熊猫版
    //  2-3 亮色版
    //  4-5 暗色版
    private ViewPager viewPager;
    private SwitchViewpagerAdapter pagerAdapter;
    /**
     * Page selected before the current one, starting at 0; onPageSelected compares it with the new
     * page to choose which swipe event to report.
     */
    private int prevPage = 0;

    /**
     * Each array holds {old skin color, new skin color} for one UI part and is refilled by
     * fillColorArrays on every switch; an entry of 0 means that skin was not recognised, and the
     * animation for that part is skipped.
     */
    private int[] backgroundColors = new int[2];
    private int[] titleColors = new int[2];
    private int[] titleBgColors = new int[2];
    private int[] dividerColors = new int[2];

    //指示器
    private View dividerLine;
    private View pandaLayout;
    private ImageView pandaSelectImg;
    private TextView pandaNameTv;
    private View whiteLayout;
    private ImageView whiteSelectImg;
    private TextView whiteNameTv;
    private View blackLayout;
    private ImageView blackSelectImg;
    private TextView blackNameTv;
    /**
     * Cleared when a color animation starts and set again 300 ms later by enableSwitchDelayed;
     * while it is false, the switchTo…Skin methods return without doing anything.
     */
    private boolean canSwitch = true;
    private boolean programmaticScroll = false; // 程序滑动标记符

    /**
     * Bound to the main looper so the delayed reset of canSwitch runs on the UI thread, the same
     * thread that reads the flag.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_skin_activity_new);
        mainView = findViewById(R.id.switch_skin_main_view);
        naviLayout = findViewById(R.id.switch_skin_navi_layout);
        titleView = findViewById(R.id.navigation_bar_title_switch_skin);
        // 返回
        View backButton = findViewById(R.id.switch_skin_back_button);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TPActivityHelper.closeActivity(SwitchSkinActivity.this);
            }
        });

        pandaLayout = findViewById(R.id.panda_skin_rl);
        pandaSelectImg = findViewById(R.id.panda_skin_select_img);
        pandaNameTv = findViewById(R.id.panda_skin_tv);
        whiteLayout = findViewById(R.id.white_skin_rl);
        whiteSelectImg = findViewById(R.id.white_skin_select_img);
        whiteNameTv = findViewById(R.id.white_skin_tv);
        blackLayout = findViewById(R.id.black_skin_rl);
        blackSelectImg = findViewById(R.id.black_skin_select_img);
        blackNameTv = findViewById(R.id.black_skin_tv);
        dividerLine = findViewById(R.id.divider_line);

        // The order matters: applyInitialSkin calls switchPage, which needs the pager and adapter
        // built by initViewPager. updateSkinIndicators runs last so the adapter selection and the
        // bold names match the page that was just jumped to.
        initViewPager();
        applyInitialSkin();
        updateSkinIndicators();

        //切换到黑色皮肤的界面
        blackLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The state is read fresh on each tap, so tapping the skin that is already active
                // does nothing and reports nothing.
                String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_black".equals(skin))
                {
                    // 已是暗色皮肤，不做处理
                } else
                {
                    // Only moves the pager to the first black page; the skin switch itself happens
                    // in onPageSelected through switchToSkinForPage.
                    switchPage(4);
                    CBossReporter.reportEventName("person_skin_black_click");
                }
            }
        });

        //切换到白色皮肤的界面
        whiteLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_white".equals(skin))
                {
                    // 已是亮色皮肤，不做处理
                } else
                {
                    switchPage(2);
                    CBossReporter.reportEventName("person_skin_white_click");
                }
            }
        });

        //切换到熊猫皮肤的界面
        pandaLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_panda".equals(skin))
                {
                    // 已是熊猫皮肤，不做处理
                } else
                {
                    switchPage(0);
                    CBossReporter.reportEventName("person_skin_panda_click");
                }
            }
        });
    }

    /**
     * The flag is true only while setCurrentItem runs, so an onPageSelected dispatched from inside
     * that call sees it and skips the swipe analytics; it is cleared right after, so later user
     * swipes are reported.
     */
    private void switchPage(int page)
    {
        programmaticScroll = true;
        viewPager.setCurrentItem(page);
        programmaticScroll = false;
    }

    //切换到黑色皮肤
    private void switchToBlackSkin()
    {
        // A call made within 300 ms of the last animated switch is dropped completely: no
        // vibration, no theme refresh, and the pager page stays where it was moved.
        if (canSwitch)
        {
            //震动
            vibrate2();
            // The previous state is read before refreshTheme. No skin file is loaded on this path;
            // refreshTheme is called directly, unlike the white and panda paths.
            String skin = SkinConfig.getSkinState(this);
            SkinManager.getInstance().refreshTheme();
            if (!"skin_state_black".equals(skin))
            {
                //动效，300ms 内禁止再次切换
                canSwitch = false;
                // Example: coming from white, this fills backgroundColors with
                // {BackgroundColor.WHITE, BackgroundColor.BLACK}, and the other three arrays are
                // filled the same way.
                fillColorArrays(skin, "skin_state_black",
                        backgroundColors, titleColors, titleBgColors, dividerColors);
                animateColors();
                // false is passed for the light-mode flag because the target is the black skin.
                animateStatusBar(false);
                enableSwitchDelayed();
            } else
            {
                // The state already reads black, so nothing is animated and only the indicator row
                // is redrawn.
                updateSkinIndicators();
            }
            // Runs whether or not anything was animated, as long as canSwitch let the call
            // through.
            AppRunningStatus.updateGraphColor();
            killWebviewProcess();
        }
    }

    //切换到白色皮肤
    private void switchToWhiteSkin()
    {
        if (canSwitch)
        {
            vibrate2();
            // Everything after the load happens in the listener's onSuccess; if loading fails,
            // only a log line is written and the colors, state and indicators stay as they were.
            SkinManager.getInstance().loadSkin(SkinFileUtils.getWhiteSkinPath(), new SkinLoaderListener()
            {
                @Override
                public void onStart()
                {
                    QLog.dd("SkinLoaderListener", "正在切换中");
                }

                @Override
                public void onSuccess()
                {
                    QLog.dd("SkinLoaderListener", "切换成功");

                    // The old state must be read before setSkinState overwrites it, because it
                    // becomes the "from" side of the color animation.
                    String skin = SkinConfig.getSkinState(SwitchSkinActivity.this);
                    SkinConfig.setSkinState(PConfiguration.sApplicationContext, "skin_state_white", true);
                    if (!"skin_state_white".equals(skin))
                    {
                        //动效，300ms 内禁止再次切换
                        canSwitch = false;
                        fillColorArrays(skin, "skin_state_white",
                                backgroundColors, titleColors, titleBgColors, dividerColors);
                        animateColors();
                        // true asks for a light status bar, since this is the only switch whose
                        // target is the white skin.
                        animateStatusBar(true);
                        enableSwitchDelayed();
                    } else
                    {
                        updateSkinIndicators();
                    }
                    AppRunningStatus.updateGraphColor();
                    killWebviewProcess();
                }

                @Override
                public void onFailed(String s)
                {
                    QLog.dd("SkinLoaderListener", "切换失败:" + s);
                }

            });
        }
    }

    //切换到熊猫皮肤
    private void switchToPandaSkin()
    {
        if (canSwitch)
        {
            vibrate2();
            // Same flow as the white switch, but it loads the panda skin file and stores the panda
            // state. It logs through android.util.Log instead of QLog.
            SkinManager.getInstance().loadSkin(SkinFileUtils.getPandaSkinPath(), new SkinLoaderListener()
            {
                @Override
                public void onStart()
                {
                    Log.i("SkinLoaderListener", "正在切换中");
                }

                @Override
                public void onSuccess()
                {
                    Log.i("SkinLoaderListener", "切换成功");

                    // Read before being overwritten by the next line, so it holds the skin being
                    // left.
                    String skin = SkinConfig.getSkinState(SwitchSkinActivity.this);
                    SkinConfig.setSkinState(PConfiguration.sApplicationContext, "skin_state_panda", true);
                    if (!"skin_state_panda".equals(skin))
                    {
                        //动效，300ms 内禁止再次切换
                        canSwitch = false;
                        fillColorArrays(skin, "skin_state_panda",
                                backgroundColors, titleColors, titleBgColors, dividerColors);
                        animateColors();
                        animateStatusBar(false);
                        enableSwitchDelayed();
                    } else
                    {
                        updateSkinIndicators();
                    }
                    AppRunningStatus.updateGraphColor();
                    killWebviewProcess();
                }

                @Override
                public void onFailed(String s)
                {
                    Log.i("SkinLoaderListener", "切换失败:" + s);
                }

            });
        }
    }

    /**
     * Builds the pager and its listeners. The right arrow is looked up at the end of this method,
     * and it must exist before applyInitialSkin moves the pager, because the listeners call
     * setVisibility on it.
     */
    private void initViewPager()
    {
        viewPager = findViewById(R.id.swtich_view_pager);
        float val = getResources().getDimension(R.dimen.switch_pager_gap);
        // The gap comes from a dimension resource and is converted from float pixels to int by
        // truncation.
        viewPager.setPageMargin((int) val);
        pagerAdapter = new SwitchViewpagerAdapter(this, viewPager);
        // Keeps up to six pages on each side of the current one attached, so the pager does not
        // rebuild nearby pages while the user swipes across the groups.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
                QLog.d(TAG, "滑动 onPageScrolled i:" + i + " v:" + v + " i1:" + i1);
            }

            @Override
            public void onPageSelected(int i)
            {
                QLog.d(TAG, "滑动选择 onPageSelected i:" + i);
                // 切换到该页对应的皮肤，并更新卡片选中和右侧箭头
                switchToSkinForPage(i);
                updateAdapterSelection();
                updateArrowVisibility();

                // Analytics are reported only for user swipes; moves made through switchPage are
                // skipped, but they still update prevPage below.
                if (!programmaticScroll)
                {
                    // Going from the last page of one skin group to the first page of the next
                    // counts as "next": for example, prevPage 1 and i 2 moves from panda into
                    // white.
                    if ((1 == prevPage && 2 == i) || (3 == prevPage && 4 == i))
                    {
                        CBossReporter.reportEventName("jichu.pifuqiehuan.xiayige_swap");
                        QLog.d(TAG,"滑动选择 下一款");
                    }
                    else if ((4 == prevPage && 3 == i) || (2 == prevPage && 1 == i))
                    {
                        CBossReporter.reportEventName("jichu.pifuqiehuan.shangyige_swap");
                        QLog.d(TAG,"滑动选择 上一款");
                    }
                    else
                    {
                        // Any other change, such as 0 to 1 inside the panda group or a jump across
                        // several pages, is reported as a preview swipe.
                        CBossReporter.reportEventName("jichu.pifuqiehuan.shiyitu_swap");
                        QLog.d(TAG,"滑动选择 查看");
                    }
                }

                // Updated for programmatic moves too, so the next user swipe is compared with the
                // page the code jumped to.
                prevPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
                QLog.d(TAG, "滑动 onPageScrollStateChanged state:" + i + " getCurrentItem:" + viewPager.getCurrentItem());
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING: the arrow is hidden while a finger
                // drags the pager and shown again by updateArrowVisibility once scrolling is idle.
                if (1 == i)
                {
                    pagerRightArrow.setVisibility(View.INVISIBLE);
                }else if (i == ViewPager.SCROLL_STATE_IDLE)
                {
                    updateArrowVisibility();
                }

            }
        });

        // Assigned after the page listener is set up; the listener reads this field only when a
        // page event arrives.
        pagerRightArrow = findViewById(R.id.swtich_view_pager_right);
        pagerRightArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The move is done through switchPage, so the swipe listener does not also report
                // it; only the click event is sent.
                goToNextSkin();
                CBossReporter.reportEventName("jichu.pifuqiehuan.xiayige_click");
            }
        });
    }

    /**
     * Chooses the target from the stored skin, not from the current page: panda goes to page 2
     * (first white page), and black or any other state, white included, goes to page 4 (first
     * black page).
     */
    private void goToNextSkin()
    {
        String currSkin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_panda".equals(currSkin))
        {
            switchPage(2);
        } else if ("skin_state_black".equals(currSkin))
        {
            switchPage(4);
        } else
        {
            switchPage(4);
        }
    }

    /**
     * The right-hand "next" arrow. It is shown only on pages 1 and 3 and hidden while dragging.
     */
    private View pagerRightArrow;
    /**
     * For example, page 3 maps to the white skin through skinForPage, and then switchToSkin
     * decides whether anything needs to change.
     */
    private void switchToSkinForPage(int page)
    {
        switchToSkin(skinForPage(page));
    }

    /**
     * Dispatches to one of the three switch methods. Any name other than black or white ends up in
     * the panda switch, the same as an explicit panda request.
     */
    private void switchToSkin(String skin)
    {
        String currSkin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        // Swiping between the two pages of the skin already in use, such as 2 and 3 while white is
        // active, stops here, so no vibration or reload happens.
        if (skin.equals(currSkin))
        {
            return;
        }
        if ("skin_state_black".equals(skin))
        {
            switchToBlackSkin();
        } else if ("skin_state_white".equals(skin))
        {
            switchToWhiteSkin();
        } else if ("skin_state_panda".equals(skin))
        {
            switchToPandaSkin();
        } else
        {
            switchToPandaSkin();
        }
    }

    /**
     * Passes the pager's current page to the adapter so it can mark that page as selected; it is
     * called both on page selection and from updateSkinIndicators.
     */
    private void updateAdapterSelection()
    {
        int page = viewPager.getCurrentItem();
        pagerAdapter.setCurrentPage(page);
    }

    /**
     * The arrow is shown only on the second page of the panda and white groups (pages 1 and 3). It
     * is hidden on every first page and on pages 4 and up.
     */
    private void updateArrowVisibility()
    {
        int page = viewPager.getCurrentItem();
        if (1 == page || 3 == page)
        {
            pagerRightArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            pagerRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posted on the main-looper handler, so canSwitch is set again on the UI thread 300 ms after
     * the animation starts.
     */
    private void enableSwitchDelayed()
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                canSwitch = true;
            }
        }, 300);
    }

    /**
     * One 30 ms vibration from the system Vibrator, played at the start of each switch that
     * canSwitch lets through.
     */
    private void vibrate2()
    {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(30);
    }

    /**
     * Animates the status bar with the same two colors as the navigation bar. It needs both colors
     * to be non-zero, API 21 or later, and statusBarLightMode to return a positive result for the
     * requested light or dark mode.
     */
    private void animateStatusBar(boolean isWhite)
    {
        if (titleBgColors[0] != 0 && titleBgColors[1] != 0)
        {
            // 沉浸式状态栏控制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // The window is drawn behind the system bars first, so the status bar color set in
                // each animation step actually shows.
                if (StatusBarCompat.statusBarLightMode(SwitchSkinActivity.this, isWhite) > 0)
                {
                    final Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    SkinChangeAnimationUtils.animateColorChange(titleBgColors, new SkinChangeAnimationUtils.OnColorChangeListener()
                    {
                        @Override
                        public void onColorChanged(int newColor)
                        {
                            window.setStatusBarColor(newColor);
                        }

                        @Override
                        public void onColorChangeMidpoint()
                        {
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts up to four separate color animations, one for each UI part. Each part whose array
     * holds a 0 on either side (an unrecognised skin) is skipped, and any part with no animation
     * keeps its current color.
     */
    private void animateColors()
    {
        if (backgroundColors[0] != 0 && backgroundColors[1] != 0)
        {
            SkinChangeAnimationUtils.animateColorChange(backgroundColors, new SkinChangeAnimationUtils.OnColorChangeListener()
            {
                @Override
                public void onColorChanged(int newColor)
                {
                    mainView.setBackgroundColor(newColor);
                }

                @Override
                public void onColorChangeMidpoint()
                {
                    // The indicator row is redrawn at the midpoint of the background animation, so
                    // the bold name and check mark change partway through the fade instead of
                    // before it starts.
                    updateSkinIndicators();
                }
            });
        }

        if (titleColors[0] != 0 && titleColors[1] != 0)
        {
            SkinChangeAnimationUtils.animateColorChange(titleColors, new SkinChangeAnimationUtils.OnColorChangeListener()
            {
                @Override
                public void onColorChanged(int newColor)
                {
                    titleView.setTextColor(newColor);
                }

                @Override
                public void onColorChangeMidpoint()
                {
                }
            });
        }

        if (titleBgColors[0] != 0 && titleBgColors[1] != 0)
        {
            SkinChangeAnimationUtils.animateColorChange(titleBgColors, new SkinChangeAnimationUtils.OnColorChangeListener()
            {
                @Override
                public void onColorChanged(int newColor)
                {
                    naviLayout.setBackgroundColor(newColor);
                }

                @Override
                public void onColorChangeMidpoint()
                {
                }
            });
        }

        if (dividerColors[0] != 0 && dividerColors[1] != 0)
        {
            SkinChangeAnimationUtils.animateColorChange(dividerColors, new SkinChangeAnimationUtils.OnColorChangeListener()
            {
                @Override
                public void onColorChanged(int newColor)
                {
                    dividerLine.setBackgroundColor(newColor);
                }

                @Override
                public void onColorChangeMidpoint()
                {
                }
            });
        }
    }

    /**
     * The parameters shadow the fields of the same names, and the callers pass those fields in.
     * Index 0 always gets the "from" skin's colors and index 1 gets the "to" skin's colors.
     */
    private void fillColorArrays(String from, String to,
                               int[] backgroundColors,
                               int[] titleColors,
                               int[] titleBgColors,
                               int[] dividerColors)
    {
        // If any array is null or does not have exactly two entries, the method returns and leaves
        // every array as it was.
        if (backgroundColors == null || titleColors == null || titleBgColors == null || dividerColors == null
                || backgroundColors.length != 2 || titleColors.length != 2
                || titleBgColors.length != 2 || dividerColors.length != 2)
        {
            return;
        }

        // Fills index 0 from the skin being left. All enum colors have a non-zero alpha byte, so
        // only the default branch can produce 0.
        switch (from)
        {
            case "skin_state_black":
            {
                backgroundColors[0] = BackgroundColor.BLACK.color;
                titleColors[0] = TitleColor.BLACK.color;
                titleBgColors[0] = TitleBgColor.BLACK.color;
                dividerColors[0] = DividerColor.BLACK.color;
            }
            break;

            case "skin_state_white":
            {
                backgroundColors[0] = BackgroundColor.WHITE.color;
                titleColors[0] = TitleColor.WHITE.color;
                titleBgColors[0] = TitleBgColor.WHITE.color;
                dividerColors[0] = DividerColor.WHITE.color;
            }
            break;

            case "skin_state_panda":
            {
                backgroundColors[0] = BackgroundColor.PANDA.color;
                titleColors[0] = TitleColor.PANDA.color;
                titleBgColors[0] = TitleBgColor.PANDA.color;
                dividerColors[0] = DividerColor.PANDA.color;
            }
            break;

            // An unrecognised old state writes 0 into all four arrays, which turns off every
            // animation for this switch in animateColors and animateStatusBar.
            default:
            {
                backgroundColors[0] = 0;
                titleColors[0] = 0;
                titleBgColors[0] = 0;
                dividerColors[0] = 0;
            }
            break;
        }

        // Fills index 1 from the target skin. The callers only pass the three known names here, so
        // 0 at index 1 happens only if they do not.
        switch (to)
        {
            case "skin_state_black":
            {
                backgroundColors[1] = BackgroundColor.BLACK.color;
                titleColors[1] = TitleColor.BLACK.color;
                titleBgColors[1] = TitleBgColor.BLACK.color;
                dividerColors[1] = DividerColor.BLACK.color;
            }
            break;

            case "skin_state_white":
            {
                backgroundColors[1] = BackgroundColor.WHITE.color;
                titleColors[1] = TitleColor.WHITE.color;
                titleBgColors[1] = TitleBgColor.WHITE.color;
                dividerColors[1] = DividerColor.WHITE.color;
            }
            break;

            case "skin_state_panda":
            {
                backgroundColors[1] = BackgroundColor.PANDA.color;
                titleColors[1] = TitleColor.PANDA.color;
                titleBgColors[1] = TitleBgColor.PANDA.color;
                dividerColors[1] = DividerColor.PANDA.color;
            }
            break;

            default:
            {
                backgroundColors[1] = 0;
                titleColors[1] = 0;
                titleBgColors[1] = 0;
                dividerColors[1] = 0;
            }
            break;
        }
    }

    /**
     * Sets the colors directly with no animation, based on the stored state, and then moves the
     * pager to the first page of that skin.
     */
    private void applyInitialSkin()
    {
        String skin = SkinConfig.getSkinState(this);
        // 根据当前皮肤设置主题颜色
        switch (skin)
        {
            case "skin_state_black":
            {
                mainView.setBackgroundColor(BackgroundColor.BLACK.color);
                titleView.setTextColor(TitleColor.BLACK.color);
                naviLayout.setBackgroundColor(TitleBgColor.BLACK.color);
                dividerLine.setBackgroundColor(DividerColor.BLACK.color);
                // switchToSkin later returns early here, because the page's skin already matches
                // the stored state.
                switchPage(4);
            }
            break;

            case "skin_state_white":
            {
                mainView.setBackgroundColor(BackgroundColor.WHITE.color);
                titleView.setTextColor(TitleColor.WHITE.color);
                naviLayout.setBackgroundColor(TitleBgColor.WHITE.color);
                dividerLine.setBackgroundColor(DividerColor.WHITE.color);
                switchPage(2);
            }
            break;

            case "skin_state_panda":
            {
                mainView.setBackgroundColor(BackgroundColor.PANDA.color);
                titleView.setTextColor(TitleColor.PANDA.color);
                naviLayout.setBackgroundColor(TitleBgColor.PANDA.color);
                dividerLine.setBackgroundColor(DividerColor.PANDA.color);
                switchPage(0);
            }
            break;

            // With an unknown state, the colors are left as the layout defines them and the pager
            // goes to page 4. Page 4 maps to black, which differs from the stored value, so
            // switchToSkin runs the black switch.
            default:
            {
                switchPage(4);
            }
            break;
        }
    }

    /**
     * Redraws the three indicator rows from the stored skin state rather than from the pager page:
     * the check mark and a bold, focus-colored name go on the active skin, and the other two are
     * plain and normal-colored.
     */
    private void updateSkinIndicators()
    {
        String skin;
        updateAdapterSelection();

        // Every check mark is hidden first so at most one is visible. If the state matches no
        // branch, all three stay hidden and the name styles stay as they were.
        pandaSelectImg.setVisibility(View.GONE);
        blackSelectImg.setVisibility(View.GONE);
        whiteSelectImg.setVisibility(View.GONE);

        // The state is read after updateAdapterSelection, and when called at the animation
        // midpoint it reflects the skin that was just applied.
        skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);

        //指示器界面处理
        if ("skin_state_black".equals(skin))
        {
            blackSelectImg.setVisibility(View.VISIBLE);
            pandaNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            blackNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            whiteNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pandaNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_normal_color));
            blackNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_focus_color));
            whiteNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_normal_color));
        } else if ("skin_state_white".equals(skin))
        {
            whiteSelectImg.setVisibility(View.VISIBLE);
            pandaNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            blackNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            whiteNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pandaNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_normal_color));
            blackNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_normal_color));
            whiteNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_focus_color));
        } else if ("skin_state_panda".equals(skin))
        {
            pandaSelectImg.setVisibility(View.VISIBLE);
            pandaNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            blackNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            whiteNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pandaNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_focus_color));
            blackNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_normal_color));
            whiteNameTv.setTextColor(SkinResourcesUtils.getColor(R.color.skin_name_text_normal_color));
        }
    }

    /**
     * Ends the app's ":webview" process, if it appears in the running-process list, after every
     * switch that canSwitch lets through.
     */
    private void killWebviewProcess()
    {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        String proc = "";
        for (ActivityManager.RunningAppProcessInfo p : procList)
        {
            // The name is the package name plus ":webview", which is how Android names a separate
            // process declared with that suffix.
            proc = getPackageName() + ":webview";
            if (proc.equals(p.processName))
            {
                // Only the first match is ended, and the loop stops there.
                Process.killProcess(p.pid);
                QLog.dd("killProcess", "kill " + p.processName);
                break;
            }
        }
    }

    /**
     * Turns a page index into a skin name by group. For example, page 5 gives black and page 2
     * gives white; a negative index, or one above 5, falls back to panda.
     */
    private String skinForPage(int page)
    {
        // 页面从小到大
        //  0-1 熊猫版
        //  2-3 亮色版
        //  4-5 暗色版
        String skin = "skin_state_panda";
        if (page <= 1)
        {
            skin = "skin_state_panda";
        }
        else if (page <= 3)
        {
            skin = "skin_state_white";
        }
        else if (page <= 5)
        {
            skin = "skin_state_black";
        }
        return skin;
    }

    /**
     * Title text color for each skin. The black and panda entries are identical, so switching
     * between those two leaves the title color unchanged.
     */
    enum TitleColor
    {
        BLACK(0xFFFFFFFF),
        WHITE(0xFF000000),
        PANDA(0xFFFFFFFF);

        int color;

        TitleColor(int color)
        {
            this.color = color;
        }
    }

    /**
     * Navigation bar and status bar color for each skin. The black and panda entries share one
     * value.
     */
    enum TitleBgColor
    {
        BLACK(0xFF12161F),
        WHITE(0xFFFFFFFF),
        PANDA(0xFF12161F);

        int color;

        TitleBgColor(int color)
        {
            this.color = color;
        }
    }

    /**
     * Page background color for each skin. The white and panda entries share one value.
     */
    enum BackgroundColor
    {
        BLACK(0xFF12161F),
        WHITE(0xFFFFFFFF),
        PANDA(0xFFFFFFFF);

        int color;

        BackgroundColor(int color)
        {
            this.color = color;
        }
    }

    /**
     * Divider line color for each skin. The black and panda entries share one value.
     */
    enum DividerColor
    {
        BLACK(0xFF262E40),
        WHITE(0xFFE9EBF0),
        PANDA(0xFF262E40);

        int color;

        DividerColor(int color)
        {
            this.color = color;
        }
    }
}
