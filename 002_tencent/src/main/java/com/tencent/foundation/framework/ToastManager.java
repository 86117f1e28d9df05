/*
 * Queues short text messages per parent ViewGroup and shows them one at a time as TextViews that
 * fade in, stay for a set duration, then fade out and are removed. Callers go through
 * showWithOffset (or show, once an instance exists), which turns the offset into pixels and calls
 * enqueue. A RepeatTimer calls onTick, and on each tick the head item of every queue is either
 * displayed or has its duration counted down by 0.5, and is hidden once that reaches zero. The
 * weakly keyed map of queues is shared by enqueue and onTick, both synchronized on the single
 * instance.
 */
package com.tencent.foundation.framework;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.floatingview.resources.FloatingViewResources;
import com.tencent.foundation.utility.Logger;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

@SuppressWarnings({"UnusedDeclaration", "FieldNameHidesFieldInSuperclass"})
public class ToastManager implements RepeatTimer.TickListener {

   // Created on the first showWithOffset call that passes its view checks; until then show returns
   // without doing anything.
   private static ToastManager instance = null;
   // Drives onTick; it is started with 0.5, the same step that onTick subtracts from a showing
   // item's duration.
   private RepeatTimer ticker = null;

   // Metrics.
   private float density = 0; // 屏幕密度
   // Read for offset code -1 in showWithOffset, where it is used as is without density scaling.
   private int bottomMargin = 0; // 底部提示框的距离
   // Read for offset code -2.
   private int topMargin = 0; // 顶部提示框的距离
   // Read for any negative offset other than -1 and -2.
   private int middleMargin = 0; // 中间提示框的距离
   // display derives the line count from this width minus 40 and caps the toast width against it.
   private int screenWidth = 0; // 屏幕宽度

   // Toast items
   private WeakHashMap<ViewGroup, ArrayList<ToastItem>> toastsByView = null; // 提示框列表

   /**
    * 提示框
    */
   public class ToastItem {
      // common info
      public String text = ""; // 提示文字
      public float duration = 2.0f; // 提示框时长（单位秒）
      /**
       * By the time enqueue stores it, showWithOffset has already turned the negative codes into
       * pixels, so display uses it directly as a margin.
       */
      public int offset = 0; // 提示框位置（如果非负数，那么距底部的距离；负数的话，-1表示用底部距离，-2表示用顶部距离，其他用中间距离）
      public TextView view = null; // View
      public int textColor = Color.WHITE; // 文本颜色
      public int backgroundRes = FloatingViewResources.Drawable2.foundation_tipsbackground; // 背景资源
      // states
      public boolean isShowing = false; // 提示框是否正在显示（正在显示不一定就是可见，按照duration规定的时间显示或者隐藏）
      public boolean animating = false; // 提示框是否正在加载淡入淡出动画

      /**
       * 重置提示框项
       */
      public void reset() {
         // onTick calls this only after removing the item from its queue and calling hide, which
         // still needs view.
         text = null;
         duration = 0.0f;
         offset = 0;
         view = null;
      }

      /**
       * 显示提示框
       * @param parent 父视图
       */
      public void display(ViewGroup parent) {
         // 1.准备所需信息
         view = new TextView(parent.getContext()); // 创建文本提示视图

         Paint p = view.getPaint(); // 获取文本提示视图的画笔
         float textwidth = p.measureText(text); // 获取text文本的长度
         // Example: screenWidth 1080, density 3, text 500 px wide gives lines = (int)(500/1040)+1
         // = 1, lineHeight 60, height 60*2 = 120, width 500+90 = 590.
         int lines = (int)(textwidth / (screenWidth - 40)) + 1; // 文本所需行数
         float lineHeight = 20.0f * (density == 0 ? 1 : density); // 单行高度
         int height = (int)lineHeight * (lines + 1); // 文本显示的高度
         int width = (int)(textwidth + lineHeight * 1.5);
         // The cap keeps half a line height free on each side; with the numbers above it is 1020,
         // so 590 stands.
         if (width > (screenWidth - lineHeight)) width = (int)(screenWidth - lineHeight);

         // 2.创建文本提示框
         view.setBackgroundResource(backgroundRes); // 设置背景
         // 245 of 255 keeps the background nearly opaque; the null check covers a resource that
         // yields no drawable.
         if (view.getBackground() != null) {
            view.getBackground().setAlpha(245); // 设置背景透明度
         }
         view.setGravity(Gravity.CENTER); // 视图位置：居中
         view.setTextSize(13.0f); // 字体大小是13.0
         view.setText(text); // 设置文本提示框文字
         view.setTextColor(textColor); // 设置文本颜色

         // 3.根据父视图类型，添加相应类型的视图
         if (parent instanceof RelativeLayout) {
            // Pinned to the bottom centre, lifted by offset pixels through the bottom margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, 0, 0, offset);
            parent.addView(view, params);
         } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            Rect frame = new Rect();
            parent.getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.height();
            // The top margin is the visible frame's height minus the box height and offset, so the
            // box's bottom sits offset pixels above that height.
            int contentViewTop = statusBarHeight - height - offset;
            int parentWidth = parent.getWidth();
            params.setMargins((parentWidth - width) / 2, contentViewTop, (width + parentWidth) / 2, offset);
            params.gravity = 0;
            parent.addView(view, params);
         }
         // Marks the item so the next tick counts down its duration instead of displaying it
         // again.
         isShowing = true; // 修改显示标志

         // 4.按照半透明方式显示文本提示框
         final AlphaAnimation animation = new AlphaAnimation(0.0f, 0.5f);
         // The fade goes from alpha 0 to 0.5 over 350 ms, and the listener clears animating when
         // it ends.
         animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
               animating = false;
            }
         });

         view.clearAnimation();
         animation.setDuration(350);
         view.startAnimation(animation);
         animating = true;
      }

      /**
       * 隐藏提示框
       * @param parent 父视图
       */
      public void hide(ViewGroup parent) {
         view.clearAnimation();
         final AlphaAnimation animation = new AlphaAnimation(0.5f, 0.0f);
         animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
               animating = false;
            }
         });
         animation.setDuration(350);
         animating = true;
         if (view != null) {
            view.startAnimation(animation);
            // The view leaves the parent right after the fade-out starts; the item keeps the
            // reference until reset clears it.
            parent.removeView(view);
         }
      } // 结束hide
   }

   // The timer starts right away and keeps calling onTick on this instance.
   private ToastManager() {
      toastsByView = new WeakHashMap<ViewGroup, ArrayList<ToastItem>>();
      ticker = new RepeatTimer(this);
      ticker.start(0.5f);
   }

   // Only the head of each queue is touched: a hidden head is displayed on this tick, and its
   // countdown starts on the next one.
   @Override
   public synchronized void onTick(RepeatTimer repeatTimer) {
      if (toastsByView != null) {

         // Update.
         Set<ViewGroup> keys = toastsByView.keySet();
         // Empty keys are gathered and removed after the loop, since removing from the map while
         // iterating its key set would throw ConcurrentModificationException.
         ArrayList<ViewGroup> deleteKeys = new ArrayList<ViewGroup>();
         for (ViewGroup view : keys) {
            ArrayList<ToastItem> items = toastsByView.get(view);
            if (items != null && items.size() > 0) {
               ToastItem item = items.get(0);
               if (item.isShowing) {
                  item.duration -= 0.5f;
                  // Example: duration 2.0 goes 1.5, 1.0, 0.5, 0.0 over the four ticks after
                  // display, and is hidden on the fourth.
                  if (item.duration <= 0) {
                     items.remove(0);
                     // Removal comes first so the next item becomes head; hide must run before
                     // reset because reset nulls view.
                     item.hide(view);
                     item.reset();
                  }
               } else {
                  item.display(view);
               }
            }

            // A queue emptied on this tick drops its parent key now, so the next enqueue for that
            // parent builds a fresh list.
            if (items == null || items.size() == 0) {
               deleteKeys.add(view);
            }
         }

         // Collect garbage.
         if (deleteKeys.size() > 0) {
            for (ViewGroup key : deleteKeys) {
               toastsByView.remove(key);
            }
         }
         deleteKeys.clear();
      }
   }

   // Methods
   private synchronized void enqueue(ViewGroup view, String text, float duration, int offset, int textColor, int background) {
      // Null view or text is dropped silently, so every queued item has non-null text and the
      // equals check below cannot fail on null.
      if (toastsByView != null && view != null && text != null) {
         // Construct a toast item.
         ToastItem item = new ToastItem();
         item.text = text;
         item.duration = duration;
         item.offset = offset;
         item.textColor = textColor;
         // Zero means no background given, so the default tips background is used.
         if (background != 0) {
            item.backgroundRes = background;
         } else {
            item.backgroundRes = FloatingViewResources.Drawable2.foundation_tipsbackground;
         }

         // Append this item to corresponding item list.
         ArrayList<ToastItem> array = toastsByView.get(view);
         // A parent without a queue gets a new one-item list, which the next tick displays.
         if (array == null) { // If no toast item is on the queue, add this one.
            ArrayList<ToastItem> items = new ArrayList<ToastItem>();
            items.add(item);
            toastsByView.put(view, items);
         } else { // If there are other displaying toast item(s), add this one.
            // Append this item, unless the last item is showing the same text content.
            boolean append = true;
            int number = array.size();
            if (number > 0) {
               ToastItem lastItem = array.get(number - 1);
               // Compares only with the last queued item, even if it is showing now, so the same
               // text sent twice in a row is shown once; A, B, A is kept whole.
               if (lastItem.text.equals(text)) {
                  append = false;
               }
            }

            if (append) {
               array.add(item);
            }
         }
      }
   }

   // Uses a 2-second duration, white text and the bottom margin as the offset.
   public static void show(ViewGroup view, String text) {
      if (instance != null) {
         showWithOffset(view, text, 2.0f, instance.bottomMargin, Color.WHITE);
      }
   }

   public static void showWithOffset(ViewGroup view, String text, float duration, int offset, int textColor) {
      // Only RelativeLayout and FrameLayout parents are accepted, because display only knows how
      // to place the view in those two.
      if (view == null) {
         Logger.error("showToast use parameter onWhich is null!");
      } else if (!(view instanceof RelativeLayout) && !(view instanceof FrameLayout)) {
         Logger.error("showToast is only working on RelativeLayout View!");
      } else {
         if (instance == null) {
            instance = new ToastManager();
         }
         int offset_i = 0;
         // A non-negative offset is in dp-like units: with density 2, an offset of 30 becomes 60
         // px; with density 0 it is used as is.
         if (offset >= 0) {
            if (instance.density > 0) {
               offset_i = (int)(instance.density * offset);
            } else {
               offset_i = offset;
            }
         } else if (offset == -1) {
            offset_i = instance.bottomMargin;
         } else if (offset == -2) {
            offset_i = instance.topMargin;
         } else {
            offset_i = instance.middleMargin;
         }

         instance.enqueue(view, text, duration, offset_i, textColor, 0);
      }
   }
}
