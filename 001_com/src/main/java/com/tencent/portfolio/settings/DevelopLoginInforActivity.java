/*
 * Developer page that shows the logged-in user's name and open ID along with device identifiers,
 * tokens and gray IDs. onCreate binds the views and then calls showLoginInfo(). That method
 * attaches the close handler and fills each text view once, from the login model, DeviceInfo,
 * JarEnv and GrayLogicCenter; the values are not refreshed afterwards.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.GrayLogicCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DevelopLoginInforActivity extends TPBaseActivity {
    @BindView(R.id.textGrayId)
    TextView mTextGrayId;
    @BindView(R.id.textQimeiToken)
    TextView mTextQimei;
    @BindView(R.id.textQimei36Token)
    TextView mTextQimeiNew;
    @BindView(R.id.textViewDeviceId)
    TextView mTextViewDeviceid;
    @BindView(R.id.textIMEI)
    TextView mTextViewImei;
    @BindView(R.id.textViewMd5Mid)
    TextView mTextViewMd5Mid;
    @BindView(R.id.textViewUserNameText)
    TextView mTextViewName;
    @BindView(R.id.textViewOmgId)
    TextView mTextViewOmgId;
    @BindView(R.id.textViewOpenid)
    TextView mTextViewOpenid;
    @BindView(R.id.textXGToken)
    TextView mTextXGToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_logininfor_activity);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because showLoginInfo() writes to the bound fields at once.
        showLoginInfo();
    }

    private void showLoginInfo() {
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DevelopLoginInforActivity.this);
            }
        });
        // The login model is fetched by the key COMPONENT_LOGIN and cast to PortfolioLogin, so the
        // model registered under that key must be of that type.
        PortfolioLogin mLoginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        mTextViewName.setText(mLoginModel.getUserName());
        mTextViewOpenid.setText(mLoginModel.getOpenId());
        // URLEncoder.encode is the first call in this block, so if it threw, none of the later
        // fields in the block would be set. Java guarantees UTF-8 support, so this path is not
        // expected to run.
        try {
            // The mid is URL-encoded before display, so reserved characters appear as percent
            // escapes. Its MD5 on the next line is shown as returned.
            mTextViewDeviceid.setText(URLEncoder.encode(DeviceInfo.getInstance().getMid(), "UTF-8"));
            mTextViewMd5Mid.setText(DeviceInfo.getInstance().getMidMd5());
            mTextViewImei.setText(JarEnv.sDeviceIMEI);
            // The two gray IDs are joined with id2 first and no separator.
            mTextGrayId.setText(GrayLogicCenter.getGrayId2() + GrayLogicCenter.getGrayId1());
            mTextQimei.setText(DeviceInfo.getInstance().getAuxToken1());
            mTextQimeiNew.setText(DeviceInfo.getInstance().getAuxToken2());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Set outside the try block, so the XG token is shown even if the encoding step failed.
        mTextXGToken.setText(DeviceInfo.getInstance().getXgToken());
    }
}
