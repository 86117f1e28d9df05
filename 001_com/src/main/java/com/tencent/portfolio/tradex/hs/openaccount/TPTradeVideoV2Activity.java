/*
 * Hosts a video capture fragment chosen by the intent's version extra and gives that fragment all
 * the extras as its arguments. Version "3" selects Camera4VideoFragment, and any other value
 * selects Camera2VideoFragment and recolours the status bar. With no extras on first creation, the
 * activity just finishes. For version "3" it also takes over the volume keys while TPAudioManager
 * reports low volume.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.manager.TPAudioManager;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class TPTradeVideoV2Activity extends FragmentActivity {
    private String mCameraType;
    private TPAudioManager audioManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_openaccount_video_2);

        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation. mCameraType is read from the intent extras in both cases.
        Bundle extra = getIntent().getExtras();
        if (savedInstanceState == null) {
            if (null == extra) {
                finish();
                return;
            }
            // A missing version extra counts as "2", so Camera2VideoFragment is used.
            mCameraType = extra.getString(TradeUI.videoVersionKey, "2");

            Fragment fragment = null;
            if ("3".equalsIgnoreCase(mCameraType)) {
                fragment = Camera4VideoFragment.newInstance();
            } else {
                fragment = Camera2VideoFragment.newInstance();
                StatusBarCompat.changeStatusColor(this);
            }
            fragment.setArguments(extra);
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commit();
        } else if (extra != null) {
            mCameraType = extra.getString(TradeUI.videoVersionKey, "2");
        }
        // Created on both the first-creation and recreation paths, because onKeyDown reads it.
        audioManager = new TPAudioManager(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes 24 and 25 are volume up and volume down. Returning true consumes the key, so
        // the default volume handling runs only when the volume is not low or the version is not
        // "3".
        if ("3".equalsIgnoreCase(mCameraType) && (keyCode == 24 || keyCode == 25) && audioManager.isVolumeLow()) {
            audioManager.raiseVolumeIfLow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
