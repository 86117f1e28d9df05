/*
 * Shows a full-width carousel of live topics: a ViewPager of LiveFocusItemView pages with a row of
 * dot indicators, auto-advancing every 2000 ms through a Handler. setAdInfos drives everything: it
 * stores the topic IDs, builds the dots and a looped topic list with the last topic copied in
 * front and the first copied at the end, creates one item view per pager index, then installs a
 * fresh adapter. With more than one topic, the pager starts on index 1, a page-change listener
 * jumps silently off the two copy pages when a scroll settles, and touches pause and resume the
 * timer. Item clicks map pager indexes back to real topic indexes before calling the page
 * listener.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.TopicLiveChat;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveFocusListFlashView extends RelativeLayout {

  private List<ImageView> dotViews; // 用于实现源网络图片的动态dot图标变化
  /**
   * The handler holds this view only through a WeakReference, so queued delayed messages do not
   * keep a strong reference to it; once the view is collected, messages are dropped.
   */
  private ImageHandler imageHandler = new ImageHandler(new WeakReference<>(this)); // 图片切换控制器
  private ViewPager viewPager; // 主页切换控制器
  private LinearLayout dotContainer; // 滚动控件中dot图片容器
  private List<String> imageIds; // 图片Id集合
  private List<String> imageUrls; // 图片网址集合
  private List<TopicLiveChat> adInfos = new ArrayList<>(); // topic基本信息
  /**
   * For n > 1 topics this holds n + 2 entries laid out as [last, t0 … tn-1, first]; for example A,
   * B, C becomes C, A, B, C, A. For one topic it is a plain copy of adInfos.
   */
  private List<TopicLiveChat> loopAdInfos = new ArrayList<>(); // 首尾包装的topic配置
  private LiveFocusFlashViewListener pageClickListener; // 图片点击接口
  private int itemWidth = 0; // 焦点滚动图片宽度
  private int itemHeight = 0; // 焦点滚动图片高度
  private MyPagerAdapter pagerAdapter; // 滚动控件适配器
  private LiveFocusItemView.FocusClick focusClickListener;
  private ArrayList<LiveFocusItemView> itemViews = new ArrayList<>(); // 包装的滚动图片View
  /**
   * Written only by item clicks; setAdInfos passes its current value to the handler as the
   * starting page.
   */
  private int currentPosition; // 记录当前滚动的位置

  public LiveFocusListFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public LiveFocusListFlashView(Context context) {
    this(context, null);
  }

  public LiveFocusListFlashView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  // 焦点图点击事件
  public void setOnFocusClickListener(LiveFocusItemView.FocusClick focusClickListener) {
    this.focusClickListener = focusClickListener;
  }

  // 焦点图页面点击监听设置
  public void setOnPageClickListener(LiveFocusFlashViewListener listener) {
    this.pageClickListener = listener;
  }

  /**
   * initSize must run before the layout params are built, because the pager is sized from
   * itemWidth and itemHeight.
   */
  private void initView(Context context) {
    // 增加图片宽度自适应屏幕宽度
    initSize();
    dotViews = new ArrayList<ImageView>();
    imageIds = new ArrayList<String>();
    imageUrls = new ArrayList<String>();

    // 初始化图片轮换的控件容器
    LayoutInflater.from(context).inflate(R.layout.find_live_focusimg_item, this, true);
    dotContainer = (LinearLayout) findViewById(R.id.find_live_focus_dot);
    viewPager = (ViewPager) findViewById(R.id.find_live_focus_viewPager);

    RelativeLayout.LayoutParams pagerParams =
        new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
    viewPager.setLayoutParams(pagerParams);
  }

  // 增加屏幕宽度自适应
  private void initSize() {
    itemWidth = (int) JarEnv.sScreenWidth;
    // Height is 40% of the screen width; for example, a 1080 px wide screen gives 1080 × 0.4 = 432
    // px.
    itemHeight = (int) (itemWidth * 0.4f);
  }

  // 焦点图信息数据
  public void setAdInfos(List<TopicLiveChat> ads) {
    if (ads == null) {
      return;
    }
    this.adInfos = ads;
    // 如果滚动图片大于1，记录当前位置并启动轮播
    if (adInfos.size() > 1) {
      // Message 4 (MSG_PAGE_CHANGED) stores arg1 as the handler's page and schedules the first
      // auto-advance 2000 ms later.
      imageHandler.sendMessage(Message.obtain(imageHandler, 4, currentPosition, 0));
    } else {
      // With zero or one topic there are no copy pages; for several topics, initDots builds the
      // looped list later.
      loopAdInfos.clear();
      loopAdInfos.addAll(adInfos);
    }

    List<String> pids = new ArrayList<String>();
    List<String> picUrl = new ArrayList<String>();
    for (int i = 0; i < ads.size(); i++) {
      pids.add(ads.get(i).mLiveTopicID);
      picUrl.add(ads.get(i).mPic);
    }
    setImageID(pids);
    // initDots reads adInfos to build loopAdInfos, so adInfos must already be assigned; it also
    // fills imageUrls, which initItemViews uses for its count.
    initDots(picUrl);

    // initItemViews must run before setAdapter, because instantiateItem indexes itemViews by pager
    // position.
    pagerAdapter = new MyPagerAdapter();
    initItemViews();
    viewPager.setAdapter(pagerAdapter);

    // 滚动图片数量大于1的时候，增加viewpager的相关切换内容
    if (ads.size() > 1) {
      // Index 0 is the copy of the last topic, so index 1 is the first real topic.
      viewPager.setCurrentItem(1);
      viewPager.setOnPageChangeListener(new MyPageChangeListener());
      // The listener returns false, so the pager still handles the gesture itself. ACTION_DOWN
      // clears every queued message, which stops auto-advance while a finger is down. UP or CANCEL
      // schedules the next advance 2000 ms later.
      viewPager.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              imageHandler.removeCallbacksAndMessages(null);
              break;
            case MotionEvent.ACTION_CANCEL:
              imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
              break;
            case MotionEvent.ACTION_UP:
              imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
              break;
            default:
              break;
          }
          return false;
        }
      });
    } else {
      viewPager.setOnTouchListener(null);
    }
  }

  /**
   * Replaces the contents rather than the list itself. Its size n is used as the real topic count
   * by the adapter, the dots and the click mapping.
   */
  public void setImageID(List<String> datas) {
    if (imageIds.size() > 0) {
      imageIds.clear();
    }
    imageIds.addAll(datas);
  }

  // 初始化动态Dots
  private void initDots(List<String> picUrl) {
    LinearLayout.LayoutParams dotParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // setMargins takes pixels, so each dot is 15 px from the one before it.
    dotParams.setMargins(15, 0, 0, 0);

    // 清空集合和容器
    if (imageUrls.size() > 0) {
      imageUrls.clear();
      dotViews.clear();
      dotContainer.removeAllViews();
    }

    int dotNumber = picUrl.size();
    // A single picture, or none, gets no dot row.
    if (dotNumber > 1) {
      // 初始化LinearLayout容器的dot元素
      for (int i = 0; i < dotNumber; i++) {
        ImageView dotView = new ImageView(getContext());
        dotView.setLayoutParams(dotParams);
        dotViews.add(dotView);
        dotContainer.addView(dotView);
        // 默认选中的图片为第一张
        if (i == 0) {
          dotView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.dot_white));
        } else {
          dotView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.dot_light));
        }
      }

      // 实现首尾两个元素相互映射和克隆功能
      imageUrls.add(0, picUrl.get(dotNumber - 1));
      imageUrls.addAll(picUrl);
      imageUrls.add(imageUrls.size(), picUrl.get(0));

      // 获取首尾topic信息
      TopicLiveChat first = adInfos.get(0);
      TopicLiveChat last = adInfos.get(dotNumber - 1);

      // 映射创建第一个元素和最后一个元素对应存放的topic信息
      loopAdInfos.clear();
      loopAdInfos.add(0, last);
      loopAdInfos.addAll(adInfos);
      loopAdInfos.add(loopAdInfos.size(), first);
    } else {
      imageUrls.addAll(picUrl);
    }
  }

  /**
   * Creates exactly as many views as getCount reports: none for zero topics, one for a single
   * topic, and imageUrls.size() (n + 2) for several.
   */
  private void initItemViews() {
    if (itemViews == null) {
      return;
    }

    itemViews.clear(); // 清空包装的滚动图片View
    // 不初始化控件
    if (imageIds.size() < 1) {
      return;
    } else if (imageIds.size() <= 1) {
      // 滚动图片数目为1的情况
      LiveFocusItemView item = new LiveFocusItemView(getContext(), focusClickListener);
      itemViews.add(item);
    } else {
      // 初始化并且添加多个适配器内容
      int images = imageUrls.size();
      for (int i = 0; i < images; i++) {
        LiveFocusItemView item = new LiveFocusItemView(getContext(), focusClickListener);
        itemViews.add(item);
      }
    }
  }

  // 设置选中的图片,参数指ImageID的下标值,非imageUrls的下标值
  private void setImageBackground(int selectItems) {
    // The modulo keeps the index within the dot count; with 3 dots, index 2 lights the third dot
    // and dims the others.
    for (int i = 0; i < dotViews.size(); i++) {
      if (i == selectItems % dotViews.size()) {
        dotViews.get(i).setBackground(SkinResourcesUtils.getDrawable(R.drawable.dot_white));
      } else {
        dotViews.get(i).setBackground(SkinResourcesUtils.getDrawable(R.drawable.dot_light));
      }
    }
  }

  // 轮换功能控制器
  private static class ImageHandler extends Handler {
    /**
     * 请求更新显示的View。
     */
    protected static final int MSG_UPDATE_IMAGE = 1;
    /**
     * 请求暂停轮播。
     */
    protected static final int MSG_KEEP_SILENT = 2;
    /**
     * 请求恢复轮播。
     */
    protected static final int MSG_BREAK_SILENT = 3;
    /**
     * 设置当前页面并恢复轮播
     */
    protected static final int MSG_PAGE_CHANGED = 4;
    /**
     * 轮播间隔时间
     */
    protected static final long MSG_DELAY = 2000;

    private WeakReference<LiveFocusListFlashView> activityRef;
    private int currentPage = 0;

    protected ImageHandler(WeakReference<LiveFocusListFlashView> wk) {
      activityRef = wk;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      LiveFocusListFlashView activity = activityRef.get();
      // 记录ViewPager当前位置
      if (activity != null && activity.viewPager != null) {
        // The page is resynced with the pager before each message is handled, so the next advance
        // continues from wherever a manual swipe left the pager.
        currentPage = activity.viewPager.getCurrentItem();
      }
      if (activity == null) {
        // activity has been released.
        return; // activity 已经回收，无需再处理ui了
      }

      // If another advance is already queued and the page is past index 0, that pending message is
      // removed so only the one scheduled below remains.
      if (hasMessages(MSG_UPDATE_IMAGE)) {
        if (currentPage > 0) {
          // 清除原有的消息
          this.removeMessages(MSG_UPDATE_IMAGE);
        }
      }

      switch (msg.what) {
        case MSG_UPDATE_IMAGE:
          QLog.dd("diana_livesquare", "LiveSquareFragment-->handleMessage-- MSG_UPDATE_IMAGE");
          // Example with 3 topics: imageUrls has 5 entries and the real pages are 1 to 3. From
          // page 3, currentPage becomes 4, which is greater than 5 − 2 = 3, so the pager jumps
          // without animation to page 1.
          currentPage++;
          int imageCount = activity.imageUrls.size();
          if (currentPage > imageCount - 2) {
            // This guard only passes when at least one real page lies between the two copies.
            if (1 <= imageCount - 2) {
              currentPage = 1;
              activity.viewPager.setCurrentItem(currentPage, false);
            }
          } else {
            activity.viewPager.setCurrentItem(currentPage, false);
          }
          // The message reschedules itself, so the loop keeps going until an ACTION_DOWN clears
          // the queue.
          activity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
          break;
        case MSG_KEEP_SILENT:
          // 只要不发送消息就暂停了
          QLog.dd("diana_livesquare", "LiveSquareFragment-->handleMessage-- MSG_KEEP_SILENT");
          break;
        case MSG_BREAK_SILENT:
          this.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
          break;
        case MSG_PAGE_CHANGED:
          // 记录当前的页号，避免播放的时候页面显示不正确。
          currentPage = msg.arg1;
          this.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
          break;
        default:
          break;
      }
    }
  }

  // ViewPager的PageChangeListener
  private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
      // The jump waits for the idle state so the copy page is fully shown before being swapped,
      // without animation, for the real page with the same content. With 3 topics, index 4 goes to
      // 1 and index 0 goes to 3.
      if (state == ViewPager.SCROLL_STATE_IDLE) {
        int currentItem = viewPager.getCurrentItem();
        int images = imageUrls.size();
        if (currentItem == images - 1) {
          if (1 < images) {
            // 跳过复制前的第一个位置
            viewPager.setCurrentItem(1, false);
          }
        } else if (currentItem == 0) {
          // 跳过复制前的最后一个位置
          int index = images - 2;
          if (index < images && index >= 0) viewPager.setCurrentItem(index, false);
        }
      }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
      QLog.d("LiveFocusListFlashView", "onPageScrolled");
    }

    /**
     * Pager index p shows dot p-1; page 0 (the copy of the last item) shows the last dot.
     */
    @Override
    public void onPageSelected(int position) {
      if (position != 0) {
        setImageBackground(position - 1);
      } else {
        setImageBackground(imageIds.size() - 1);
      }
    }
  }

  // ViewPager的适配器
  private class MyPagerAdapter extends PagerAdapter {

    /**
     * Returning POSITION_NONE makes ViewPager treat every item as gone on a data change and
     * instantiate it again.
     */
    @Override
    public int getItemPosition(Object object) {
      // 设置任何View都不能被复用
      return POSITION_NONE;
    }

    @Override
    public int getCount() {
      // These counts match the number of views created in initItemViews: 0, 1, or n + 2.
      if (imageIds.size() < 1) {
        return 0;
      } else if (imageIds.size() <= 1) {
        return 1;
      } else { // 滚动图片大于1
        return imageUrls.size();
      }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Views are never removed here; instantiateItem detaches a view from its old parent before
     * adding it again.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }

    @Override
    public Object instantiateItem(View container, final int position) {
      if (imageIds.size() == 0) {
        return null;
      }
      if (loopAdInfos.size() != 0 && itemViews != null && itemViews.size() != 0) {
        // position indexes both itemViews and loopAdInfos, which have the same length in the
        // one-topic case (1) and the many-topic case (n + 2).
        LiveFocusItemView itemView = itemViews.get(position);
        if (itemView == null) {
          return null;
        }
        itemView.bindData(loopAdInfos.get(position));
        // 添加点击事件，转化为浮点数布局的点击事件
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (pageClickListener != null) {
              // 根据ViewPager的选择过程改变currentPosition的位置
              if (position == 0) {
                currentPosition = imageIds.size() - 1;
              } else {
                currentPosition = position - 1;
              }
              pageClickListener.onFocusFlash(currentPosition % imageIds.size());
            }
          }
        });

        // Removing the view from its current parent first avoids the IllegalStateException Android
        // throws when a child that still has a parent is added again.
        ViewParent viewParent = itemView.getParent();
        if (viewParent != null) {
          ((ViewPager) viewParent).removeView(itemView);
        }
        ((ViewPager) container).addView(itemView);
        return itemView;
      }
      return null;
    }
  }
}
