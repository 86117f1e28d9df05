/*
 * Renders the trade-share header and footer into offscreen bitmaps without attaching them to a
 * window. Each method inflates a layout with no parent, measures it at exactly the screen width
 * and a fixed height, lays it out, recolors it in a dark or light palette, then draws it onto an
 * ARGB_8888 canvas. getSkinState picks the palette for both methods, and the config's skin
 * overrides the app's current skin. The header also fills in the signed-in user's avatar, phone
 * number, subtitle and date, while the footer carries a QR code built from the given code id.
 */
package com.tencent.portfolio.trade.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.hs.data.ScreenshotShareConfig;
import com.tencent.portfolio.tradex.manager.TradeShareDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareViewCreator {

    public static Bitmap createHeaderBitmap(Context context, ScreenshotShareConfig config) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent = inflater.inflate(R.layout.share_trade_header, null);
        int statusHeight = StatusBarCompat.getStatusBarHeight(context);
        // The header is 70dp plus the status bar height; at 3x density with a 72px status bar that
        // is 210 + 72 = 282px.
        int barHeight = JarEnv.dip2px(context, 70.0F) + statusHeight;
        LinearLayoutCompat statusView = parent.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // The status strip's height is set before the parent is measured, so the measure pass
        // below reserves exactly statusHeight for it above the header content.
        params.height = statusHeight;
        statusView.layout(0, 0, statusView.getMeasuredWidth(), statusView.getMeasuredHeight());
        parent.measure(View.MeasureSpec.makeMeasureSpec((int)JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(barHeight, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        // Bitmap.createBitmap rejects a zero dimension, so an empty layout (for example a stored
        // screen width of 0) returns null here instead of throwing.
        if (parent.getWidth() == 0 || parent.getHeight() == 0) {
            return null;
        }
        // Only the exact value "skin_state_black" selects the dark palette; "skin_state_white" and
        // any other state fall through to the light one.
        String backgroundColor = getSkinState(config);
        //图片，昵称，提示语， 日期
        TextView tv_nickname = parent.findViewById(R.id.nickname);
        TextView tv_tips = parent.findViewById(R.id.tips);
        TextView tv_date = parent.findViewById(R.id.date);
        ImageView iv_appInfo = parent.findViewById(R.id.app_info);
        if("skin_state_black".equals(backgroundColor)){
            parent.setBackgroundColor(Color.parseColor("#262e40"));
            tv_nickname.setTextColor(Color.parseColor("#f0f1f5"));
            tv_tips.setTextColor(Color.parseColor("#a7b0c4"));
            tv_date.setTextColor(Color.parseColor("#69738c"));
            iv_appInfo.setImageResource(R.drawable.share_footer_tencent_logo);
        }else {
            parent.setBackgroundColor(Color.parseColor("#f7f8fc"));
            tv_nickname.setTextColor(Color.parseColor("#262e40"));
            tv_tips.setTextColor(Color.parseColor("#7a8499"));
            tv_date.setTextColor(Color.parseColor("#98a0b3"));
            iv_appInfo.setImageResource(R.drawable.share_footer_tencent_logo_white);
        }

        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        // With no login component or no signed-in user, the avatar, nickname, subtitle and date
        // keep whatever the layout defines.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            ImageView imageView = parent.findViewById(R.id.user_logo);
            // The avatar bitmap is looked up by a scene text from the login component; a null
            // result leaves the layout's default image.
            Bitmap logo = TradeShareDataManager.getBitmap(loginComponent.getSceneText(1539));
            if (logo != null) {
                imageView.setImageBitmap(logo);
            }
            tv_nickname.setText(loginComponent.getPhoneNumber());
            // A null subtitle is shown as empty text.
            tv_tips.setText(config.getSubtitle() == null ? "" : config.getSubtitle());
            Date date = new Date();
            // Formats the current day as a four-digit year, month and day separated by slashes;
            // the fixed locale keeps the output independent of the device locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String dateFormat = format.format(date);
            tv_date.setText(dateFormat);
        }


        // The bitmap takes the laid-out size from above: screen width by header height.
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        // A failure while drawing is only logged, and the bitmap is still returned, possibly blank
        // or partly drawn.
        try {
            Canvas canvas = new Canvas(bitmap);
            parent.draw(canvas);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createFooterBitmap(Context context, ScreenshotShareConfig config, String codeId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent = inflater.inflate(R.layout.share_trade_footer, null);
        ImageView imageView =  parent.findViewById(R.id.share_footer_qr_code);

        // The code id is appended as-is to the query string that the QR code encodes.
        String qrCodeUrl = "https://stock.example/resource/jump/m.htm?immediate=1&number=" + codeId + "&url=4";
        // The QR bitmap's side is 70dp converted to pixels.
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl, JarEnv.dip2px(context, 70.0F));
        imageView.setImageBitmap(qrCodeBitmap);
        // ImageView.setAlpha(int) takes 0–255, so 80% opacity becomes (int)(255 × 0.8) = 204.
        imageView.setAlpha((int)(255 * (8.0f/10.0f)));

        // The footer is measured at screen width by a fixed 90dp; as in the header, a zero size
        // returns null before any bitmap is created.
        parent.measure(View.MeasureSpec.makeMeasureSpec((int)JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(JarEnv.dip2px(context, 90.0F), View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        if (parent.getWidth() == 0 || parent.getHeight() == 0) {
            return null;
        }

        String backgroundColor = getSkinState(config);
        TextView tv_top = parent.findViewById(R.id.share_footer_top_text);
        TextView tv_bottom = parent.findViewById(R.id.share_footer_bottom_text);
        ImageView iv_logo = parent.findViewById(R.id.share_footer_logo);
        if("skin_state_black".equals(backgroundColor)){
            parent.setBackgroundColor(Color.parseColor("#262e40"));
            // The text color is the same in both palettes; only the background and the logo
            // change.
            tv_top.setTextColor(Color.parseColor("#939bae"));
            tv_bottom.setTextColor(Color.parseColor("#939bae"));
            iv_logo.setImageResource(R.drawable.share_footer_tencent_logo);
        }else {
            parent.setBackgroundColor(Color.parseColor("#f7f8fc"));
            tv_top.setTextColor(Color.parseColor("#939bae"));
            tv_bottom.setTextColor(Color.parseColor("#939bae"));
            iv_logo.setImageResource(R.drawable.share_footer_tencent_logo_white);
        }

        // Unlike the header, drawing here is not wrapped in a try, so a draw failure reaches the
        // caller.
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasFoot = new Canvas(bitmap);
        parent.draw(canvasFoot);
        return bitmap;
    }

    /**
     * Maps the config's skin to a state string: "black" or "white" in any letter case forces that
     * state, while null, empty or any other value defers to the app-wide state from SkinConfig.
     */
    private static String getSkinState(ScreenshotShareConfig config) {
        String skin = config.getSkin();
        String backgroundColor;
        if ("black".equalsIgnoreCase(skin)) {
            backgroundColor = "skin_state_black";
        } else if("white".equalsIgnoreCase(skin)) {
            backgroundColor = "skin_state_white";
        } else {
            backgroundColor = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);
        }
        return backgroundColor;
    }
}
