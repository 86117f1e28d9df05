/*
 * Arranges menu items on an arc. setMenuItemIconsAndTexts replaces all children with one inflated
 * item per text. onMeasure makes the container square, sizes each item to one eighth of its side,
 * and sets the padding field. onLayout reads size and padding from the last measure pass and
 * places visible items 30 degrees apart, starting at startAngle. A click on an item reports its
 * index to the registered listener, and refreshSkinColor recolours each visible item's background
 * view.
 */
package com.tencent.portfolio.floatlayer.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CircleProgressView;

public class FloatCircleMenuLayout extends ViewGroup
{
    /**
     * Angles are in degrees with y pointing down, so 270 puts the first item straight above the
     * arc centre, and later items step clockwise on screen.
     */
    private double startAngle = 270; // 开始排列的位置
    private int itemLayoutId = R.layout.circle_menu_item;

    /**
     * Side of the measured square, set in onMeasure and used by onLayout as the circle diameter.
     */
    private int size;
    /**
     * Recomputed as size/12 on every measure, so it overrides whatever setPadding(float) stored.
     */
    private float padding; // 容器内边距
    /**
     * Always equal to menuItemTexts.length after setMenuItemIconsAndTexts.
     */
    private int itemCount;
    private String[] menuItemTexts;
    /**
     * 菜单项的点击事件
     */
    private OnMenuItemClickListener itemClickListener;

    public FloatCircleMenuLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Clears the View padding; placement uses the separate padding field instead.
        setPadding(0, 0, 0, 0);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //获得容器是实际大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //如果宽或者高的测量模式非精确值
        int width = 0;
        int height = 0;
        // Unless both modes are EXACTLY, the spec sizes are ignored. Each side falls back to the
        // suggested minimum, then to the shorter screen side when that is 0, so width and height
        // can differ here.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)
        {
            width = getSuggestedMinimumWidth();
            //如果未设置宽或者高，则使用屏幕较短边的长度
            if (width == 0)
            {
                width = getDefaultWidth();
            }
            height = getSuggestedMinimumHeight();
            if (height == 0)
            {
                height = getDefaultWidth();
            }
        }
        else
        {
            // With both modes exact, the result is a square of the smaller side; for example,
            // 600x400 becomes 400x400.
            width = Math.min(widthSize, heightSize);
            height = width;
        }
        setMeasuredDimension(width, height);

        /**
         * 直径
         */
        size = Math.max(getMeasuredWidth(), getMeasuredHeight());

        // size takes the larger measured side. Every visible child is forced to size*0.25*0.5, so
        // size 480 gives 60px items, and GONE children are not measured.
        int childCount = getChildCount();
        /**
         * item的大小为直径的1/8
         */
        int childSize = (int) (size * 0.25f * 0.5f);

        // measure子view
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
            {
                continue;
            }

            // 设置MenuItem的大小
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(childSize,
                    MeasureSpec.EXACTLY);
            // The same exact spec is used for both dimensions, so each item is a childSize square
            // whatever its own layout params say.
            child.measure(makeMeasureSpec, makeMeasureSpec);
        }
        //设置内边距，限制菜单项的位置不能靠近布局边缘
        padding = size * 0.083333336f; //最大容器的1/12
    }

    /**
     * 设置菜单条目的文本
     *
     * @param menuItemTexts
     */
    public void setMenuItemIconsAndTexts(String[] menuItemTexts)
    {
        this.menuItemTexts = menuItemTexts;
        // A null array throws here, while an empty array just clears the menu.
        itemCount = menuItemTexts.length;
        //避免重复添加菜单项
        removeAllViews();

        // 根据用户设置的参数，初始化view
        populateItems();
    }
    /**
     * 在container容器中添加菜单条目
     */
    private void populateItems()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Items are inflated from itemLayoutId, so setMenuItemLayoutId must be called before this
        // to take effect.
        for (int i = 0; i < itemCount; i++)
        {
            //填充菜单布局页面
            View itemView = inflater.inflate(itemLayoutId, this, false);

            //填充菜单文本
            TextView textView = itemView
                        .findViewById(R.id.float_circle_menu_text);
            // An item layout without this text id is still added, just without text.
            if (textView != null)
            {
                textView.setVisibility(View.VISIBLE);
                textView.setText(menuItemTexts[i]);
            }
            // Final copy of the loop index, which the click listener reports as the position in
            // menuItemTexts.
            final int k = i;
            //触发菜单项的点击事件
            itemView.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so one set after the items were created
                    // still receives clicks.
                    if (itemClickListener != null)
                    {
                        itemClickListener.itemClick(v, k);
                    }
                }
            });

            //添加菜单项视图到父容器
            addView(itemView);
        }
    }

    /**
     * 布局菜单项
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Named as a radius, but it holds size, the diameter from the last measure.
        int layoutRadius = size;  //设置布局的直径

        final int childCount = getChildCount();
        // menuItem的大小
        int cl = (int) (0.25f * layoutRadius * 0.5f);

        // 相邻菜单项之间的角度
        float angleDelay = 30;
        // The angle advances only for children that are not GONE, so hidden items leave no gap in
        // the arc.
        double angle = startAngle;
        // 遍历去设置menuitem的位置
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE)
            {
                continue;
            }

            // Wraps the angle past 360; for example, the fourth visible item reaches 360 and
            // becomes 0.
            angle %= 360;

            // 中心点到menu item中心的距离，为容器宽度的1/2 减去item大小的一半和padding
            float tmp = layoutRadius / 2f - 0.5f * cl - padding;

            // tmp cosa 即menu item中心点的横坐标
            int l1 = (int) Math.round(tmp
                    * Math.cos(Math.toRadians(angle)) - 0.5f * cl);// 减去控件宽一半的值,以便于后面以中心的来布局
            // tmp sina 即menu item的纵坐标
            int t1 = (int) Math.round(tmp
                    * Math.sin(Math.toRadians(angle)) - 0.5f * cl);// 减去控件宽一半的值

            //横向以padding处为圆心，纵向以容器中心为圆心
            l1 += (int) padding;
            // The arc centre sits at x = padding and y = half the diameter. With size 480, cl is
            // 60, padding 40 and the arc radius 240-30-40 = 170. At 270 degrees, l1 = -30+40 = 10
            // and t1 = -200+240 = 40, which gives the box from 10,40 to 70,100.
            t1 += layoutRadius / 2;

            //实现菜单项布局
            child.layout(l1, t1, l1 + cl, t1 + cl);
            //更新角度
            angle += angleDelay;
        }

    }


    /**
     * 菜单项的点击回调接口
     */
    public interface OnMenuItemClickListener
    {
        void itemClick(View view, int pos);
    }

    /**
     * 设置菜单项点击回调接口
     *
     * @param listener
     */
    public void setOnMenuItemClickListener(
            OnMenuItemClickListener listener)
    {
        this.itemClickListener = listener;
    }



    /**
     * 获得默认该layout的尺寸
     */
    private int getDefaultWidth()
    {
        // Used only when a non-exact measure has no suggested minimum; returns the shorter side of
        // the default display in pixels, so 1080x2340 gives 1080.
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public void setMenuItemLayoutId(int menuItemLayoutId)
    {
        // Read only when populateItems inflates, so it affects items created by later
        // setMenuItemIconsAndTexts calls.
        this.itemLayoutId = menuItemLayoutId;
    }

    public void setPadding(float padding)
    {
        // The next onMeasure overwrites this with size/12.
        this.padding = padding;
    }

    public void refreshSkinColor()
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }

            // Each visible child must contain a CircleProgressView with id float_circle_menu_bg;
            // otherwise the cast or the setStockColor call throws.
            CircleProgressView mProgressbg = (CircleProgressView)child
                    .findViewById(R.id.float_circle_menu_bg);
            // 为progressbar设置背景色
            mProgressbg.setStockColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
        }
    }
}
