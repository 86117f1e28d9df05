/*
 * Launches a WeChat payment through the WeChat open SDK. Before building the request it checks, in
 * order, that the WeChat app is installed and that its supported API level reaches a fixed
 * minimum. If either check fails, it shows a dialog that ignores outside touches and returns
 * without paying. The dialog's right button opens the WeChat site in the in-app browser. Otherwise
 * the payment parameters from the JSON are copied into a PayReq and sent through the same API
 * object.
 */
package com.tencent.portfolio.tradex.pay;

import android.content.Context;

import com.sd.router.RouterFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.sd.core.model.WebPageBean;

import org.json.JSONObject;

public class WXPay {

    public static void launchWxPay(final Context context, JSONObject payParams,String extData) {
        if (payParams == null) {
            return;
        }

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        if (!msgApi.isWXAppInstalled()) {
            CommonAlertDialog commonAlertDialog = new CommonAlertDialog(context, "", "您还没有安装微信，可先下载", "取消", "下载");
            commonAlertDialog.setCanceledOnTouchOutside(false);
            commonAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {

                }

                @Override
                public void dialogRightListener() {
                    openWeixinDownloadPage(context);
                }
            });
            commonAlertDialog.showDialog();
            return;
        }

        // 微信版本需支持支付接口
        if (msgApi.getWXAppSupportAPI() < 553779201) {
            CommonAlertDialog commonAlertDialog = new CommonAlertDialog(context, "", "您的微信版本过低，建议您更新", "取消", "更新");
            commonAlertDialog.setCanceledOnTouchOutside(false);
            commonAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {

                }

                @Override
                public void dialogRightListener() {
                    openWeixinDownloadPage(context);
                }
            });
            commonAlertDialog.showDialog();
            return;
        }

        PayReq req = new PayReq();
        // Each field is read with optString, so a missing key becomes an empty string rather than
        // an error. The JSON keys are lowercase names that differ from the PayReq field names.
        req.appId = payParams.optString("appid");
        req.partnerId = payParams.optString("partnerid");
        req.prepayId = payParams.optString("prepayid");
        req.nonceStr = payParams.optString("noncestr");
        req.timeStamp = payParams.optString("timestamp");
        req.packageValue = payParams.optString("package");
        req.sign = payParams.optString("sign");
        // Appending an empty string turns a null extData into the text "null" instead of leaving
        // the field null.
        req.extData = extData+"";// optional

        msgApi.sendReq(req);
    }

    private static void openWeixinDownloadPage(Context context){
        WebPageBean bean = new WebPageBean();
        bean.p_url = "http://weixin.qq.com";
        bean.p_title = "";

        // Routes to the "WebBrowser" action with the page bean serialized as JSON; the empty title
        // is passed through unchanged.
        RouterFactory.getInstance().jumpToAction(context,"WebBrowser",bean.toJson());
    }
}
