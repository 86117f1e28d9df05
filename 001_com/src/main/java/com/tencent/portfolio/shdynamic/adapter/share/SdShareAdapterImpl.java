/*
 * Turns a share request from the script bridge into a numeric channel and a ShareParams object,
 * then hands both to a new SdShareUtils instance to perform the share. The request map supplies
 * the channel name under "to", the share kind under "type" and a nested field map under "params".
 */
package com.tencent.portfolio.shdynamic.adapter.share;

import android.content.Context;

import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdShareAdapter;

import java.util.HashMap;

public class SdShareAdapterImpl implements SdShareAdapter {
    @Override
    public void shareContent(Context context, HashMap<String, Object> params, SdCallback callback) {
        try {
            SdLog.debug("SdShareAdapterImpl","hippy 分享 ："+params.toString());
            // A missing "to" becomes the string "null", which matches no branch below.
            String to = String.valueOf(params.get("to"));
            String mShareType = String.valueOf(params.get("type"));
            // Channel names map as wx→4, pyq→5, qq→6, qzone→1 and gpq→7; any other name keeps 0.
            int mShareChannel =0;
            if (to.equals("wx")) {
                mShareChannel = 4;
            } else if (to.equals("pyq")) {
                mShareChannel = 5;
            } else if (to.equals("qq")) {
                mShareChannel = 6;
            } else if (to.equals("qzone")) {
                mShareChannel = 1;
            }else if (to.equals("gpq")){
                mShareChannel = 7;
            }
            // Must be a HashMap or the cast throws; a missing entry passes null, which the
            // SdShareUtils getters treat as empty.
            HashMap<String,Object> shareParams = (HashMap<String, Object>) params.get("params");
            ShareParams sharePm = SdShareUtils.buildShareParams(context,mShareType,mShareChannel,shareParams);

            SdShareUtils shareUtils =new SdShareUtils();
            shareUtils.share(context,mShareChannel,sharePm);

        } catch (Exception e) {
            // Any exception ends with only a stack trace; the callback is not invoked on any path
            // here.
            e.printStackTrace();
        }
    }
}
