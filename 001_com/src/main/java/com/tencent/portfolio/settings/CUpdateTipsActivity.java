/*
 * Shows a short banner with the update title followed by a downloading notice. The banner slides
 * down on open and later slides back up, then the activity closes. The exit starts after 2.5
 * seconds, or sooner on a tap anywhere or the back key. All exit triggers go through
 * startExitAnimation, whose animating flag keeps a running exit from being restarted.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.versioncheck.R;

public class CUpdateTipsActivity extends TPBaseActivity {
  private View contentContainer;
  /**
   * True from the exit animation's start until its end.
   */
  private boolean animating = false;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.event_notification_alert);
    initViews();

    startEnterAnimation();

    // Schedules the automatic exit 2500 ms after creation on the current thread's looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        startExitAnimation();
      }
    }, 2500);
  }

  private void initViews() {
    findViewById(R.id.activity_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startExitAnimation();
      }
    });

    contentContainer = findViewById(R.id.content_container);
    TextView contentText = findViewById(R.id.event_content_main);

    contentText.setText(VersionAPKManager.getInstance().getUpdateTitle() + "下载中...");
  }

  private void startEnterAnimation() {
    // Moves from 200 px above its resting place down to it over 300 ms; ABSOLUTE values are
    // pixels, not dp.
    TranslateAnimation animation = new TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, -200.0f,
            Animation.ABSOLUTE, 0.0f
    );
    animation.setDuration(300);
    contentContainer.startAnimation(animation);
  }

  private void startExitAnimation() {
    // Ignores repeat triggers while an exit is running, such as a tap during the timed exit.
    if (animating) {
      return;
    }

    TranslateAnimation animation = new TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, -200.0f
    );
    animation.setDuration(300);
    contentContainer.startAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        animating = false;
        // Hidden before closing so the banner does not reappear at rest once the animation's
        // transform is cleared.
        contentContainer.setVisibility(View.GONE);
        TPActivityHelper.closeActivity(CUpdateTipsActivity.this);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
      // Back starts the exit animation and consumes the event, so the activity closes only after
      // sliding out.
      startExitAnimation();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
}
