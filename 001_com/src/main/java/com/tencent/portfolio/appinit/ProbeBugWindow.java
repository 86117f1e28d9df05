/*
 * Shows a draggable overlay window that lets a user record the app's HTTP connection log, zip it
 * and upload it. All state is static: one lazily inflated view, an integer state driven by the
 * command button (0 idle, 1 recording, 2 zipped, 3 uploading, 4 upload failed), and the log and
 * zip paths. createFloatView must run before showWindow, because showWindow adds floatView and the
 * button handlers use its child views. In states 1 and 3, refreshUi reposts itself each second to
 * animate dots. The upload runs on its own request thread, and its callbacks move the state back
 * to 0 or on to 4.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPZipUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONObject;

public class ProbeBugWindow {
    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread where the text views are
     * changed.
     */
    private static Handler uiHandler = new Handler(Looper.getMainLooper());

    //浮动窗口
    private static LinearLayout floatView = null;
    /**
     * Lets showWindow and hideWindow add and remove the view only once per cycle.
     */
    private static boolean windowShown = false;

    /**
     * Drags the overlay so its centre follows the finger, clamped to the screen; returning false
     * leaves the event to the view's own handling.
     */
    private static final View.OnTouchListener imageOnTouchListener = new View.OnTouchListener() {

        private long downTime = 0;
        // Measured on the first move and then cached; a value of 0 means not yet measured, so it
        // is measured again on each move while the frame top is 0.
        private int statusBarHeight = 0;

        //取得窗口的顶边位置
        private int getWindowTop(View v) {
            int top = 0;

            if ( null != v ){
                View rootview = v.getRootView();
                if ( null != rootview ){
                    Rect rect = new Rect();
                    rootview.getWindowVisibleDisplayFrame(rect);
                    top = rect.top;
                }
            }
            return top;
        }

        //按住拖动浮动窗口
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking with ACTION_MASK removes the pointer index bits, so multi-touch events still
            // match the plain action constants.
            if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
                downTime = System.currentTimeMillis();
            }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                if(System.currentTimeMillis() - downTime < 500){
                }
                downTime = 0;
            }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){

                WindowManager.LayoutParams param = getLayoutParams();
                // Half the view size places the view's centre under the finger; e.g. a 200x100
                // view touched at raw (500, 300) gives new_x 400 and new_y 250 before clamping.
                int img_w = floatView.getWidth() / 2;
                int img_h = floatView.getHeight() / 2;

                int x = (int)event.getRawX();
                int y = (int)event.getRawY();
                int new_x = x - img_w;
                int new_y = y - img_h;

                if ( new_x < 0 ) {
                    new_x = 0;
                }
                if ( new_y < 0 ) {
                    new_y = 0;
                }
                // Keeps the right and bottom edges on screen; e.g. width 200 on a 1080 screen with
                // raw x 1050 gives 950, which is clamped to 880.
                if ( 2 * img_w + new_x > JarEnv.sScreenWidth) {
                    new_x = (int)JarEnv.sScreenWidth - 2 * img_w;
                }
                if ( (2 * img_h + new_y) > JarEnv.sScreenHeight ) {
                    new_y = (int)JarEnv.sScreenHeight - 2 * img_h;
                }
                if ( 0 == statusBarHeight ) {
                    statusBarHeight = getWindowTop(v);
                }
                // Subtracts the frame top so the screen-relative y becomes the window's offset;
                // after y was clamped to 0 this can go negative.
                new_y -= statusBarHeight;

                param.x = new_x;
                param.y = new_y;

                // The shared layoutParams object is changed in place and applied again to move the
                // view.
                WindowManager wm = (WindowManager)PConfiguration.sApplicationContext.getSystemService(PConfiguration.sApplicationContext.WINDOW_SERVICE);
                wm.updateViewLayout(floatView, param);
            }
            return false;
        }
    };

    //按钮
    private static TextView cmdButton = null;
    private static TextView tipsText = null;
    private static TextView quitButton = null;


    //状态变量
    private static int state = 0;

    /**
     * Reposted by refreshUi every second, but it only repaints in states 1 and 3, so any other
     * state ends the loop at the next tick.
     */
    private static Runnable refreshRunnable = new Runnable() {
        public void run() {
            if ( state == 1 || state == 3 ) {
                refreshUi();
            }
        }
    };
    /**
     * Shared by the recording and sending animations; taken modulo 6, it picks zero to five
     * trailing dots.
     */
    private static int dotCount = 0;

    //创建悬浮窗体
    public static void createFloatView() {
        // Inflates only once, so later calls reuse the same view and listeners; the view is built
        // from the application context because it lives in its own window.
        if ( null == floatView ) {
            LayoutInflater inflater = LayoutInflater.from(PConfiguration.sApplicationContext);
            floatView = (LinearLayout)inflater.inflate(R.layout.error_report_sniffer, null);
            floatView.setOnTouchListener(imageOnTouchListener);

            cmdButton = (TextView)floatView.findViewById(R.id.error_report_cmd_btn);
            cmdButton.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                advanceState();
                            }
            });
            tipsText = (TextView)floatView.findViewById(R.id.error_report_tips);
            quitButton = (TextView)floatView.findViewById(R.id.error_report_quit);
            quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideWindow();
                }
            });
        }
    }

    /**
     * Returns to idle and repaints; refreshUi does nothing until createFloatView has assigned the
     * text views.
     */
    public static void resetState() {
        state = 0;
        refreshUi();
    }

    //前进状态
    private static void advanceState() {
        // Only states 0, 1, 2 and 4 react, so a click in state 3, while an upload is pending, is
        // ignored.
        switch (state) {
            case 0: //第一次按击
            {
                //侦测开始
                startLogCapture();
                state = 1;
                refreshUi();
            }
            break;
            case 1: //停止抓取
            {
                //侦测结束
                stopLogCapture();
                state = 2;
                refreshUi();
                // Zipping runs after refreshUi, so its size text replaces the state-2 labels; if
                // it fails, the state drops back to 0.
                zipLogFile();
            }
            break;
            case 2: //上传日志
            case 4: //重新上传
            {
                // uploadLog does nothing while a request is still pending, but the state still
                // moves to 3.
                uploadLog();
                state = 3;
                refreshUi();
            }
            break;
        }
    }

    private static void refreshUi() {
        // Skips all work until createFloatView has found both text views.
        if ( tipsText != null && cmdButton != null ) {
            switch (state) {
                case 0: {
                    cmdButton.setText("开始抓取");
                    tipsText.setText("网络日志上报助手");
                }
                break;
                case 1: {
                    cmdButton.setText("停止抓取");
                    dotCount++;
                    // e.g. after the sixth tick dotCount goes from 5 to 6 and then to 0, which
                    // shows no dots.
                    dotCount = dotCount % 6;
                    switch (dotCount) {
                        case 0:
                            tipsText.setText("正在记录日志 ");
                            break;
                        case 1:
                            tipsText.setText("正在记录日志 .");
                            break;
                        case 2:
                            tipsText.setText("正在记录日志 ..");
                            break;
                        case 3:
                            tipsText.setText("正在记录日志 ...");
                            break;
                        case 4:
                            tipsText.setText("正在记录日志 ....");
                            break;
                        case 5:
                            tipsText.setText("正在记录日志 .....");
                            break;
                    }
                    if (uiHandler != null) {
                        // Each repaint schedules the next one, so the animation goes on a second
                        // at a time until the state leaves 1 or 3.
                        uiHandler.postDelayed(refreshRunnable, 1000);
                    }
                }
                break;
                case 2:
                // State 4 is reached only through setStatus after a failed upload, and it reuses
                // the upload label.
                case 4: {
                    cmdButton.setText("上报日志");
                }
                break;
                case 3: {
                    cmdButton.setText("请等待");
                    dotCount++;
                    dotCount = dotCount % 6;
                    switch (dotCount) {
                        case 0:
                            tipsText.setText("正在发送日志 ");
                            break;
                        case 1:
                            tipsText.setText("正在发送日志 .");
                            break;
                        case 2:
                            tipsText.setText("正在发送日志 ..");
                            break;
                        case 3:
                            tipsText.setText("正在发送日志 ...");
                            break;
                        case 4:
                            tipsText.setText("正在发送日志 ....");
                            break;
                        case 5:
                            tipsText.setText("正在发送日志 .....");
                            break;
                    }

                    if (uiHandler != null) {
                        uiHandler.postDelayed(refreshRunnable, 1000);
                    }
                }
                break;
            }
        }
    }

    private static String logFilePath = null;
    private static String zipFilePath = null;

    //开始抓包
    public static void startLogCapture() {
        // Stays empty when external storage is not mounted, and the paths below are then built
        // from the empty prefix.
        String exFileDir = "";

        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File exDir = Environment.getExternalStorageDirectory();
            exFileDir = exDir.toString();
        }

        if ( exFileDir != null ) {
            logFilePath = exFileDir + "/portfolio_net.txt";
            zipFilePath = exFileDir + "/portfolio_net.zip";
        }

        // Old files are deleted first so capture and zip start fresh; the connection-log switch is
        // turned on before the sniffer opens its file.
        TPFileSysUtil.deleteFile(logFilePath);
        TPFileSysUtil.deleteFile(zipFilePath);
        JarConfig.__use_http_connection_log = true;
        TPSniffer.shared().openLogFile();
    }

    //停止抓包
    public static void stopLogCapture() {
        TPSniffer.shared().closeLogFile();
        // Closes the sniffer file before turning the switch off, the reverse of the start order.
        JarConfig.__use_http_connection_log = false;
    }

    //压缩日志
    public static void zipLogFile() {
        try
        {
            TPZipUtil.zipFile(logFilePath, zipFilePath);
            // The size is divided by 1024 for the KB label; e.g. 5120 is shown as 5.00KB.
            double dFileSize = TPFileSysUtil.getFileSize(zipFilePath);
            dFileSize /= 1024.0;

            tipsText.setText(String.format("日志文件(%.02fKB)",dFileSize));
            cmdButton.setText("上传日志");
        } catch (Exception e) {
            tipsText.setText("日志文件压缩遇到错误！");
            cmdButton.setText("重新抓取");
            state = 0;
            e.printStackTrace();
        }
    }

    //布局参数，有关层的参数
    private static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    //取得布局参数
    public static WindowManager.LayoutParams getLayoutParams() {
        // A single shared instance, written by showWindow and by each drag update.
        return layoutParams;
    }

    //提交抓包日志请求
    static private PostLogRequest postLogRequest = null;

    public static void uploadLog() {
        // At most one upload is in flight; both callbacks clear this field when they finish.
        if(postLogRequest == null) {
            PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
            req.url = DomainManager.INSTANCE.getProxyServer() + "/arenyuanv/appstock/support/LogReport/upload";

            Hashtable<String, String> namePair = new Hashtable<String,String>();
            // When no user is logged in, the fixed uin 10000 is sent.
            String uin = "10000";

            if(login.isLoggedIn()){
                uin = login.getUserUIN();
            }

            namePair.put("uin", uin);
            // The day string feeds the token, and the second-resolution timestamp feeds the file
            // name, e.g. uin 10000 gives 10000_yyyy_MM_dd_HH_mm_ss.zip.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date curDate = new Date(System.currentTimeMillis());
            String day = formatter.format(curDate);
            formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
            String time = formatter.format(curDate);
            namePair.put("name", uin+"_"+time+".zip");
            // The token is the lowercase MD5 hex of the uin, a fixed infix and the day, so it
            // changes each day.
            String token = TPMD5.md5String(uin+"_TOKEN_SALT_"+day).toLowerCase();
            namePair.put("token", token);
            req.postNamePair = namePair;

            // The zip is sent as the multipart field "file" under the name log.zip.
            Hashtable<String, LocalFileParam> postFiles = new Hashtable<String,LocalFileParam>();
            LocalFileParam dest = new LocalFileParam();
            dest.localFilePathName = zipFilePath;
            dest.formFileName = "log.zip";
            dest.formContentType = "application/zip";
            postFiles.put("file", dest);
            req.postFiles = postFiles;

            postLogRequest = new PostLogRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
                @Override
                public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
                    if ( postLogRequest != null ) {
                        postLogRequest.stop_working_thread();
                        String response = (String)request.reqResultObj;
                        // reqResultObj holds the result of inThreadParseResponseData: empty on
                        // success, otherwise an error message.
                        if (TextUtils.isEmpty(response)) {
                            setStatus(0,"开始抓取", "日志上传成功！");
                        } else {
                            setStatus(0, "重新抓取", "服务器错误:\n" + response);
                        }
                        //请求完成后删除本地日志文件
                        TPFileSysUtil.deleteFile(zipFilePath);
                        TPFileSysUtil.deleteFile(logFilePath);
                        postLogRequest = null;
                    }
                }

                @Override
                public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
                    if ( postLogRequest != null ) {
                        postLogRequest.stop_working_thread();
                        setStatus(4, "重新上传", "通信错误，日志上传失败！");
                        postLogRequest = null;
                    }
                }
            });
            // The worker thread is started before doRequest hands it the request.
            postLogRequest.startHttpThread("PostLogThread");
            postLogRequest.doRequest(req);
        }
    }

    public static class PostLogRequest extends TPAsyncRequest {
        public PostLogRequest( TPAsyncRequestCallback callback ){
            super(callback);
        }

        @Override
        public Object inThreadParseResponseData(int status, String response) {
            String msg = null;

            try{
                JSONObject obj = new JSONObject(response);
                int resultCode = obj.getInt("code");
                msg = obj.getString("msg");
                if ( resultCode == 0 ) {
                    msg = "";
                }
            } catch (Exception e) {
                msg = "响应解析失败:" + response;
                e.printStackTrace();
            }

            return msg;
        }
    }

    /**
     * Sets the labels directly and does not call refreshUi, so no new animation tick is posted and
     * the pending one stops, because 0 and 4 are not animated states.
     */
    private static void setStatus(int state, String cmd, String tips) {
        tipsText.setText(tips);
        cmdButton.setText(cmd);
        ProbeBugWindow.state = state;
    }

    //是否显示窗口
    public static boolean isWindowShown() {
        return windowShown;
    }

    //显示浮动窗口
    public static boolean showWindow() {
        // Gives false if already shown; otherwise it adds floatView at the top-left as a
        // non-focusable overlay, and touches outside it go to the windows behind.
        if ( windowShown ) {
            return false;
        }

        windowShown = true;

        //在当前界面添加浮动窗口
        WindowManager wm = (WindowManager) PConfiguration.sApplicationContext.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams lp = getLayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        lp.format = 1;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // The position is reset to the top-left on each show, so a dragged position is not kept.
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.addView(floatView, lp);

        return true;
    }

    //隐藏浮动窗口
    public static boolean hideWindow() {
        if ( !windowShown ) {
            return false;
        }

        windowShown = false;

        // Hiding during recording stops capture and resets to idle; any other state is kept for
        // the next show.
        if ( state == 1 ) {
            stopLogCapture();
            resetState();
        }

        WindowManager wm = (WindowManager) PConfiguration.sApplicationContext.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(floatView);

        return true;
    }
}
