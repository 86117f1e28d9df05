/*
 * Runs one side of an ID-card scan inside OCRMainTabActivity. Camera preview frames are fed to
 * CardOCRApi, cropped to the overlay's mask rectangle. The fragment starts the SDK when it becomes
 * visible and scanning is enabled. It stops and releases the camera when hidden. The host forwards
 * SDK feedback into showScanTip and final outcomes into onScanResult, which pass success or
 * failure to the ScanResultListener. Errors on start or on a frame end the host activity with an
 * error code.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensetime.sdk.ocr.CardOCRApi;
import com.sensetime.sdk.ocr.model.IDCardInfo;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.OCRHelper;
import com.tencent.portfolio.tradex.hs.OCRMainTabActivity;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.interfaces.ScanResultListener;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeRichTextUtil;
import com.tencent.portfolio.utils.AndroidRom;

import java.util.Objects;

public class ScanFragment extends AbstractScanFragment {

    private TextView tipsText;
    private DialogAdapterOppoRelativeLayout tipsLayout;
    private CardOverlayView cardOverlay;
    /**
     * 1 selects the portrait side and 2 the emblem side; this value is passed to CardOCRApi.start
     * and to the success listener.
     */
    private int scanSide = 1;
    private TextView tipsActionText;
    /**
     * Gate checked by startScan; scanning does not begin on visibility until setScanEnabled turns
     * it on.
     */
    private boolean scanEnabled;

    private ScanResultListener scanResultListener;

    @Override
    protected void setupCamera() {
        // Throws if the fragment is detached; the host is assumed to be OCRMainTabActivity.
        OCRMainTabActivity ocrActivity = Objects.requireNonNull((OCRMainTabActivity) getActivity());
        scanSide = ocrActivity.isCurrentSelectFront ? 1 : 2;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // Frames that arrive before bindViews are dropped.
            if (cardOverlay == null) return;
            Camera.Size size = camera.getParameters().getPreviewSize();
            CardOCRApi.input(data, 3, size.width,
                    size.height, 1,
                    cameraPreview.convertViewRectToCameraPreview(cardOverlay.getMaskBounds()));
            // The tips layout stays invisible until the first frame, so it can be positioned from
            // the mask's real bounds.
            if (tipsLayout.getVisibility() == View.INVISIBLE) {
                ConstraintLayout.LayoutParams paramsTip = (ConstraintLayout.LayoutParams) tipsLayout.getLayoutParams();
                if (paramsTip == null) return;
                Rect rect = cardOverlay.getMaskBounds();
                // The tips sit 200 px above the mask's bottom edge; a mask bottom of 900 gives a
                // top margin of 700.
                rect.bottom -= 200;
                paramsTip.topMargin = rect.bottom;
                tipsLayout.setLayoutParams(paramsTip);
                tipsLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PLog.d(PLogTag.TRADE_LOG, " ScanFragment :onPreviewFrame: 报错" + e);
            // Any exception while handling a frame finishes the host with code "10003".
            finishWithResult("10003", "预览Frame异常");
        }
    }

    /**
     * Updates only the prompt and overlay frame; the SDK keeps scanning the previous side until
     * restartScan or startScan runs.
     */
    public void setScanSide(int side) {
        scanSide = side;
        updateTipsUi();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The progress dialog is dismissed only by a successful startScan, so it stays up
            // while scanning is disabled.
            showProgressDialog();
            OCRHelper.canStartScanSurface = true;
            startScan();
            BossMDUtils.reportEventWithContext(getContext(), "trade.apply.open.idcard.scan");
            BossMDUtils.reportPageWithContext(getContext(), "trade.apply.open.idcard.scan");
            reportScanType();
        }else {
            // When hidden, the camera is stopped and released and the overlay animation stops.
            if (cameraPreview != null) {
                cameraPreview.stop();
                cameraPreview.release();
                clearOverlay();
            }
        }
    }

    private void reportScanType() {
        if (this.scanSide == 1) {
            BossMDUtils.report("trade.apply.scan.type.front");
        }else {
            BossMDUtils.report("trade.apply.scan.type.back");
        }
    }

    private void finishWithResult(String errorCode, String errorMsg) {
        // Does nothing when the fragment is detached.
        if (getActivity() != null) {
            ((OCRMainTabActivity)getActivity()).setCallBackAndFinish(errorCode,errorMsg);
        }
    }

    private void startScan() {
        if (scanEnabled) {
            try {
                // reset before start discards any earlier recognition session. A start failure
                // shows a toast and finishes with "10002" only if still attached.
                CardOCRApi.reset();
                CardOCRApi.enableLogcat(true);
                CardOCRApi.start(scanSide);
                dismissProgressDialog();
            } catch (IllegalStateException e) {
                PLog.d(PLogTag.TRADE_LOG, " refreshUi: 开启扫描异常" + e);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "扫描初始化异常，请退出页面重新试试", Toast.LENGTH_SHORT).show();
                    finishWithResult("10002", "商汤扫描启动异常");
                }
            }
            // Re-runs the base resume step only when scanning is enabled.
            super.onResume();
        }
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    private void notifyScanSuccess(IDCardInfo idCardInfo, int oneBack) {
        // A null result is ignored; success events are reported only when a listener is set.
        if (idCardInfo == null) {
            return;
        }
        if (scanResultListener != null) {
            scanResultListener.scanSuccess(idCardInfo,oneBack);
            if (oneBack == 1) {
                BossMDUtils.report("trade.apply.scan.type.front.success");
            }else {
                BossMDUtils.report("trade.apply.scan.type.back.success");
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_idcard;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void bindViews() {
        tipsText = rootView.findViewById(R.id.tv_tips);
        tipsLayout = rootView.findViewById(R.id.tips_layout);
        tipsActionText = rootView.findViewById(R.id.tv_tips_action);
        View quit = rootView.findViewById(R.id.iv_quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_quit && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        cardOverlay = rootView.findViewById(R.id.overlay);
        updateTipsUi();
    }

    private void updateTipsUi() {
        // Skipped until bindViews has found every view.
        if (tipsText == null|| cardOverlay == null || tipsActionText == null){
            return;
        }
        if (scanSide == 1) {
            String hint = "请将身份证人像面放入此区域";
            String target = "人像面";
            int normalHintColor = SkinResourcesUtils.getColor(R.color.trade_color_orange);
            // Highlights the side name inside the hint in orange, and the overlay draws the
            // matching card frame.
            tipsActionText.setText(TradeRichTextUtil.INSTANCE.getSpannableString(hint, target, normalHintColor));
            cardOverlay.setCardFrame(true);
        }else {
            String hint = "请将身份证国徽面放入此区域";
            String target = "国徽面";
            int normalHintColor = SkinResourcesUtils.getColor(R.color.trade_color_orange);
            tipsActionText.setText(TradeRichTextUtil.INSTANCE.getSpannableString(hint, target, normalHintColor));
            cardOverlay.setCardFrame(false);
        }
        cardOverlay.startScanAnimation();
    }
    /**
     * Calls initViews again, which rebinds views and refreshes the prompt, then starts the SDK for
     * the new side without a reset.
     */
    public void restartScan(int side) {
        scanSide = side;
        initViews();
        CardOCRApi.start(scanSide);
    }

    /**
     * 扫描中的状态信息
     */
    public void showScanTip(int identifyResult) {

        PLog.d(PLogTag.TRADE_LOG, "onOneSideSuccess:222 " + identifyResult);
        // Each known result code picks a tip string resource and unknown codes use the default
        // text. Code 62 refreshes the side prompt and leaves the tip as the default.
        String tip = "未检测到身份证";
        if (identifyResult == 69) {
            tip = getResources().getString(R.string.scan_tip_error_blur);
        } else if (identifyResult == 67) {
            tip = getResources().getString(R.string.scan_tip_error_crop);
        }else if (identifyResult == 62) {
            updateTipsUi();
        } else if (identifyResult == 68) {
            tip = getResources().getString(R.string.scan_tip_error_ocllusion);
        } else if (identifyResult == 70) {
            tip = getResources().getString(R.string.scan_tip_error_strong_light);
        } else if (identifyResult == 71) {
            tip = getResources().getString(R.string.scan_tip_error_weak_light);
        } else if (identifyResult == 60
                || identifyResult == 61) {
            tip = getResources().getString(R.string.scan_tip_detecting);
        } else if (identifyResult == 66) {
            tip = getResources().getString(R.string.scan_tip_error_crop);
            tipsText.setText(R.string.scan_tip_error_crop);
        }else if (identifyResult == 74) {
            tip = getResources().getString(R.string.scan_tip_error_small);
        } else {
            tip = "未检测到身份证";
        }
        tipsText.setText(tip);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On OPPO devices running a release newer than Android 10 (Q), resume forces a new layout
        // pass of the tips layout.
        if (tipsLayout != null
                && AndroidRom.isOppo()
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            tipsLayout.requestLayout();
        }
    }

    public void onScanResult(int code, IDCardInfo info) {
        PLog.d(PLogTag.TRADE_LOG, "扫描结果状态码：" + code);
        // Only -1, which shows the timeout text, and 0, which shows success, are handled; every
        // other code is ignored.
        if (code == -1) {
            tipsText.setText(R.string.timeout);
            clearOverlay();
            if (scanResultListener != null) {
                scanResultListener.scanFailed();
            }
        } else if (code == 0) {
            tipsText.setText(R.string.scan_success);
            notifyScanSuccess(info, scanSide);
        }
    }

    private void clearOverlay() {
        if (cardOverlay != null) {
            cardOverlay.stopScanAnimation();
        }
    }

    public void setScanEnabled(boolean scanEnabled,boolean reform) {
        this.scanEnabled = scanEnabled;
        // With reform set, scanning starts immediately; otherwise the flag applies at the next
        // time the fragment becomes visible.
        if (reform) {
            startScan();
        }
    }

    public void setScanResultListener(ScanResultListener progressListener) {
        this.scanResultListener = progressListener;
    }
}
