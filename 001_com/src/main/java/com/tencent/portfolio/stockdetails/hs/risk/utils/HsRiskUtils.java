/*
 * Static helpers for the risk-interpretation screens, with no shared state and no required call
 * order. Formatters turn eight-digit date strings, share counts and money amounts into short
 * display text. Lookups pick a risk-level icon and rise/fall colors whose red/green choice flips
 * with the running show mode. The two page launchers report a click through CBossReporter, then
 * open SHYActivity with a Bundle holding the package path, router URL and app id. The remaining
 * view helpers run an alpha fade, rotate an expand/collapse indicator and test whether a touch
 * lands on an image span in a TextView.
 */
package com.tencent.portfolio.stockdetails.hs.risk.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

/**
 *  风险解读 工具类
 */
public class HsRiskUtils {

    /**
     * 数字类型日期 YYYYMMDD 格式转换为 MM-DD 日期格式
     * @param numberDateStr 数字类型日期 YYYYMMDD 格式
     * @return MM-DD日期格式, 如果无法解析, 则原样返回
     */
    public static String formatDateMonthDay(String numberDateStr) {
        // A null input throws inside the try and is caught, so null comes back as null; no digit
        // check is made, so "abcdefgh" gives "ef-gh".
        try {
            // Any other length, including empty, is returned unchanged.
            if (numberDateStr.length() == 8) {
                return String.format("%s-%s", numberDateStr.substring(4, 6), numberDateStr.substring(6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberDateStr;
    }


    /**
     * 数字类型日期转换
     * @param numberDateStr 数字类型日期 YYYYMMDD 格式
     * @return YYYY-MM-DD 日期格式, 如果无法解析, 则原样返回
     */
    public static String formatDateDashed(String numberDateStr) {
        try {
            // Eight characters split 4-2-2 and four characters split 2-2, so "abcdefgh" gives
            // "abcd-ef-gh" and "abcd" gives "ab-cd"; other lengths and null return the input as
            // is.
            if (numberDateStr.length() == 8) {
                return String.format("%s-%s-%s", numberDateStr.substring(0, 4),
                        numberDateStr.substring(4, 6), numberDateStr.substring(6));
            } else if (numberDateStr.length() == 4) {
                /* 四位数时, 应该是 MMDD 格式 */
                return String.format("%s-%s", numberDateStr.substring(0, 2),
                        numberDateStr.substring(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberDateStr;
    }

    /**
     * 股数字段格式转化
     * @param number 原数字
     * @return float类型股数, 如 1.21亿股, 2435万股
     */
    public static String formatShareCount(long number) {
        // Both thresholds are strict, so exactly 100000000 takes the 万 branch as "10000.00万股",
        // while 121000000 gives "1.21亿股"; Math.abs lets negative counts use the same units.
        if (Math.abs(number) > 100000000L) {
            return String.format("%.2f亿股", number / 100000000F);
        } else if (Math.abs(number) > 10000L) {
            return String.format("%.2f万股", number / 10000F);
        }
        // Magnitudes up to and including 10000 print as a plain integer, for example 10000 gives
        // "10000股".
        return number + "股";
    }

    /**
     * 金额字段格式转化, 如 1.21亿, 2435.00万, 100.0元
     */
    public static String formatMoneyAmount(float moneyAmount) {

        // Same strict thresholds as formatShareCount, but small amounts print through
        // float-to-string, so 100 gives "100.0元" and 12345 gives "1.23万".
        if (Math.abs(moneyAmount) > 100000000) {
            return String.format("%.2f亿", moneyAmount / 100000000F);
        } else if (Math.abs(moneyAmount) > 10000) {
            return String.format("%.2f万", moneyAmount / 10000F);
        }
        return moneyAmount + "元";
    }

    /**
     * 获取风险评级 Drawable
     */
    public static Drawable getRiskLevelIcon(int riskLevel) {
        // Levels 4, 3 and 2 map to high, medium and low; 0 and 1 share the safe icon; any other
        // level returns null, so callers must handle null before using the drawable.
        if (riskLevel == 4) {
            return SkinResourcesUtils.getDrawable(R.drawable.hs_risk_level_high_icon_bg);

        } else if (riskLevel == 3) {
            return SkinResourcesUtils.getDrawable(R.drawable.hs_risk_level_medium_icon_bg);

        } else if (riskLevel == 2) {
            return SkinResourcesUtils.getDrawable(R.drawable.hs_risk_level_low_icon_bg);

        } else if (riskLevel == 1 || riskLevel == 0) {
            return SkinResourcesUtils.getDrawable(R.drawable.hs_risk_level_safe_icon_bg);

        }
        return null;
    }


    /**
     * 风险解读-获取上涨颜色
     */
    public static int getRiseColor() {
        // 显示模式为 0 时, 涨的颜色取 绿色
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // Rise and fall methods read the same show mode, so in any one mode getRiseColor and
            // getFallColor return opposite colors from the same red/green pair.
            return SkinResourcesUtils.getColor(R.color.tp_color_green);
        }
        // 否则涨的颜色取 红色
        return SkinResourcesUtils.getColor(R.color.tp_color_red);
    }

    /**
     * 风险解读-获取上涨淡色
     */
    public static int getLightRiseColor() {
        // 显示模式为 0 时, 涨的颜色取 绿色
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // The light variants use their own light color resources but follow the same mode
            // switch as the normal ones.
            return SkinResourcesUtils.getColor(R.color.hs_risk_light_green);
        }
        // 否则涨的颜色取 红色
        return SkinResourcesUtils.getColor(R.color.hs_risk_light_red);
    }

    /**
     * 风险解读-获取下跌淡色
     */
    public static int getLightFallColor() {
        // 显示模式为 0 时, 跌的颜色取 红色
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            return SkinResourcesUtils.getColor(R.color.hs_risk_light_red);
        }
        // 否则跌的颜色取 绿色
        return SkinResourcesUtils.getColor(R.color.hs_risk_light_green);
    }

    /**
     * 风险解读-获取下跌颜色
     */
    public static int getFallColor() {
        // 显示模式为 0 时, 跌的颜色取 红色
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            return SkinResourcesUtils.getColor(R.color.tp_color_red);
        }
        // 否则跌的颜色取 绿色
        return SkinResourcesUtils.getColor(R.color.tp_color_green);
    }


    /**
     * 打开风险解读页面
     * @param activity 上下文
     * @param limitCount 页面路由中的 part 参数
     * @param itemUnitId 某条风险解读的标识, 如果为null, 显示所有数据
     */
    public static void openRiskTipsPage(Activity activity, int limitCount, String itemUnitId) {
        // A null id is reported as a general click, and its router URL has no pos, so the page
        // shows every entry; a non-null id is reported under tag_name_eng and also sent as pos.
        if (itemUnitId == null) {
            CBossReporter.reportEventName("sd_saolei_general_risktips_click");
        } else {
            CBossReporter.reportSingleProperty("sd_saolei_risktips_click", "tag_name_eng", itemUnitId);
        }

        Bundle shyBundle = new Bundle();
        String shyDiagnoseStock = "com.tencent.shy.diagnoseStock";

        // The frame path is resolved from the locally managed package for this app id, and the
        // same id is repeated below as shyAppID.
        shyBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(shyDiagnoseStock));
        // For example, limitCount 3 with id "abc" gives "teachMineSweeperWzq?part=3&pos=abc", and
        // a null id gives "teachMineSweeperWzq?part=3".
        shyBundle.putString("shyRouterUrl",
                itemUnitId == null ? String.format("teachMineSweeperWzq?part=%s", String.valueOf(limitCount)) :
                        String.format("teachMineSweeperWzq?part=%s&pos=%s", String.valueOf(limitCount), itemUnitId));
        shyBundle.putString("shyAppID", shyDiagnoseStock);
        TPActivityHelper.showActivity(activity, SHYActivity.class, shyBundle, 102, 110);
    }

    /**
     * 打开行业风险页面
     * @param activity 上下文
     * @param itemUnitId 行业Code
     */
    public static void openIndustryRiskPage(Activity activity, String itemUnitId) {
        // The click is reported before the login check, so it is logged even when the page is not
        // opened.
        CBossReporter.reportEventName("sd_saolei_hangye_click");


        // If the login component is missing, nothing happens after the report; a logged-out user
        // gets doLoginAction and this call does not open the page.
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        /* 只有登录用户才能查看行业风险页面 */
        if (loginModel != null && loginModel.isLoggedIn()) {
            Bundle shyBundle = new Bundle();
            String shyDiagnoseStock = "com.tencent.shy.stockcard_risk";

            shyBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(shyDiagnoseStock));
            // String.valueOf turns a null code into the text "null", giving
            // "index?board_code=null".
            shyBundle.putString("shyRouterUrl",
                    String.format("index?board_code=%s", String.valueOf(itemUnitId)));
            shyBundle.putString("shyAppID", shyDiagnoseStock);
            TPActivityHelper.showActivity(activity, SHYActivity.class, shyBundle, 102, 110);
        } else if (loginModel != null) {
            loginModel.doLoginAction(activity, 1);
        }
    }


    /**
     * 执行 View 透明度动画
     * @param hideView 执行的作用的View
     * @param fadeOut 动画状态, true表示渐隐, false表示渐显
     */
    public static ObjectAnimator animateViewAlpha(View hideView, boolean fadeOut) {
        // The fade runs from a fixed start value, not from the current alpha: 1 to 0 when fading
        // out, 0 to 1 otherwise. A view caught mid-fade therefore jumps first.
        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(hideView, "alpha",
                new float[]{fadeOut ? 1F : 0F, fadeOut ? 0F : 1F});

        viewAnimator.setDuration(300);
        viewAnimator.start();
        // The returned animator is already started, so callers can only cancel it or attach
        // listeners.
        return viewAnimator;
    }


    /**
     * 展开|收起文字的旋转动画
     * @param expandTextView 文字TextView
     * @param shrink true为逆时针旋转并在结束后显示收起文字, false为顺时针旋转并在结束后显示展开文字
     */
    public static RotateAnimation toggleExpandText(final TextView expandTextView, final boolean shrink) {
        // The view rotates about its own center: -180 degrees when shrinking, +180 otherwise.
        RotateAnimation indicatorAnimation = new RotateAnimation(0, shrink ? -180 : 180, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        indicatorAnimation.setDuration(300);
        // Fill-after holds the rotated pose until onAnimationEnd clears it.
        indicatorAnimation.setFillAfter(true);

        indicatorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                /* 文字变化放到View的动画完成之后做 */
                expandTextView.setText(shrink ? R.string.shrink : R.string.expand);
                // Clearing the animation drops the held rotation, so the view returns to its
                // unrotated pose just as its label switches.
                expandTextView.clearAnimation();
                expandTextView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Any running rotation is cleared first, so a repeated tap restarts from 0 degrees instead
        // of stacking.
        expandTextView.clearAnimation();
        expandTextView.startAnimation(indicatorAnimation);
        return indicatorAnimation;
    }

    /**
     * 判断触摸点是否落在文字中的图片 span 上
     * @param widget TextView
     * @param event 点击事件
     * @return 当前点击点是否在文字icon区域内
     */
    public static boolean isTouchOnSpan(View widget, MotionEvent event) {
        // Distance in pixels from the touch point to each corner of the widened hit square tested
        // below.
        int areaDiff = JarEnv.dip2pix(15F);
        // The widget must be a TextView, or this cast throws ClassCastException.
        TextView textView = (TextView) widget;
        CharSequence text = textView.getText();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

        int action = event.getAction();
        // Only DOWN and UP events are hit-tested; MOVE and every other action fall through to
        // false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point from view coordinates into layout coordinates: padding is
            // removed first, then the scroll offset is added.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            // The layout is null before the first layout pass, so touches before then never hit.
            if (layout == null) {
                return false;
            }

            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at the character offset returns any image span that covers that
            // character.
            VerticalCenterImageSpan[] link = spannable.getSpans(offset, offset,
                    VerticalCenterImageSpan.class);
            if (link.length != 0) {
                return true;
            }

            /* 扩展点击的响应范围 */
            int leftX = x - areaDiff;
            // 左上角计算判断是否命中
            int leftBottomY = y - areaDiff;
            // The four corner checks test a square of side 2*areaDiff centered on the touch, in
            // this order: top-left, top-right, bottom-right, bottom-left. For a touch at (100, 50)
            // with areaDiff 30, the corners are (70, 20), (130, 20), (130, 80) and (70, 80).
            line = layout.getLineForVertical(leftBottomY);
            offset = layout.getOffsetForHorizontal(line, leftX);
            link = spannable.getSpans(offset, offset, VerticalCenterImageSpan.class);
            if (link.length != 0) {
                return true;
            }

            // 右上角计算判断是否命中
            int rightTopX = leftX + 2 * areaDiff;
            line = layout.getLineForVertical(leftBottomY);
            offset = layout.getOffsetForHorizontal(line, rightTopX);
            link = spannable.getSpans(offset, offset, VerticalCenterImageSpan.class);
            if (link.length != 0) {
                return true;
            }

            // 右下角计算判断是否命中
            int rightBottomX = leftX + 2 * areaDiff;
            line = layout.getLineForVertical(leftBottomY + 2 * areaDiff);
            offset = layout.getOffsetForHorizontal(line, rightBottomX);
            link = spannable.getSpans(offset, offset, VerticalCenterImageSpan.class);
            if (link.length != 0) {
                return true;
            }

            // 左下角计算判断是否命中
            int leftTopY = leftBottomY + 2 * areaDiff;
            line = layout.getLineForVertical(leftTopY);
            offset = layout.getOffsetForHorizontal(line, rightBottomX - 2 * areaDiff);
            link = spannable.getSpans(offset, offset, VerticalCenterImageSpan.class);
            if (link.length != 0) {
                return true;
            }
        }
        // Reached when the action is not DOWN or UP, or when neither the point nor any corner hits
        // a span.
        return false;
    }
}
