/*
 * Runs the screen where the user sets a gesture pattern: the pattern is drawn twice, and the two
 * entries must match before it is saved. A ContentView supplies the grid. Its obtain callback
 * moves between two states held in firstPassword: null means waiting for the first entry, and a
 * value means waiting for the confirmation. Nine small preview circles show which nodes the
 * current pattern uses. A matching second entry is hashed with MD5 and handed to
 * GesturePasswordManager; every entry, valid or not, also shows a toast with the pattern masked.
 */
package com.tencent.portfolio.gesturepassword;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

import java.util.ArrayList;

public class GesturePasswordMainActivity extends TPBaseActivity {
    private ContentView contentView;
    /**
     * Pattern from the first valid entry; null before that entry and after a mismatch, and it is
     * not cleared after saving.
     */
    private String firstPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_gesture_password_main_activity);
        RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.body_layout);
        ((ImageView) findViewById(R.id.id_setting_button_return_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(GesturePasswordMainActivity.this);
            }
        });
        // Circle i of this list stands for grid node index i + 1.
        final ArrayList<ImageView> vCircleViews = new ArrayList();
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_1));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_2));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_3));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_4));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_5));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_6));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_7));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_8));
        vCircleViews.add((ImageView) findViewById(R.id.gesture_small_circle_9));
        final TextView passwordTextView = (TextView) findViewById(R.id.gesture_password_textview);
        passwordTextView.setText("绘制解锁图案");
        this.contentView = new ContentView(this);
        this.contentView.setGesturePassword(new DrawLineView.GesturePasswordObtainCallBack() {
            @Override
            public void onPasswordObtained(String password) {
                // Patterns shorter than three nodes are rejected without touching firstPassword,
                // so a pending first entry survives a too-short retry.
                if (GesturePasswordMainActivity.this.isValidPassword(password)) {
                    passwordTextView.setTextColor(Color.WHITE);
                    if (GesturePasswordMainActivity.this.firstPassword != null) {
                        if (GesturePasswordMainActivity.this.firstPassword.equals(password)) {
                            GesturePasswordMainActivity.this.savePassword(GesturePasswordMainActivity.this.firstPassword);
                            GesturePasswordMainActivity.this.highlightNodes(password, vCircleViews);
                            passwordTextView.setText("");
                        } else {
                            // A mismatch drops the first entry and resets all circles, so the next
                            // pattern starts the two-step entry again.
                            GesturePasswordMainActivity.this.firstPassword = null;
                            for (ImageView circleView : vCircleViews) {
                                circleView.setBackgroundResource(R.drawable.settings_ma_line3);
                            }
                            passwordTextView.setText("与上次输入不一致，请重新设置");
                        }
                    } else {
                        GesturePasswordMainActivity.this.firstPassword = password;
                        GesturePasswordMainActivity.this.highlightNodes(password, vCircleViews);
                        passwordTextView.setText("请再次绘制解锁图案");
                    }
                } else {
                    passwordTextView.setTextColor(-65536);
                    passwordTextView.setText("密码太短，最少3位，请重新输入");
                }
                // replaceAll takes a regular expression, and "." matches any single character, so
                // "1593" is shown as "****".
                Toast.makeText(GesturePasswordMainActivity.this, "设置密码为：" + password.replaceAll(".", "*"), Toast.LENGTH_SHORT).show();
            }
        });
        // Adds the line view and grid to the body layout only after the callback has been set.
        this.contentView.setParentView(bodyLayout);
    }

    private boolean isValidPassword(String password) {
        return password != null && password.length() >= 3;
    }

    private void savePassword(String password) {
        if (password != null) {
            GesturePasswordManager.getInstance().savePassword(TPMD5.md5String(password));
        }
    }

    // Marks the preview circles for every digit of the pattern
    private void highlightNodes(String password, ArrayList<ImageView> circleViews) {
        if (circleViews != null && password != null) {
            for (ImageView circleView : circleViews) {
                // Every circle is reset first, so only the nodes of the current pattern stay
                // marked.
                circleView.setBackgroundResource(R.drawable.settings_ma_line3);
            }
            try {
                // Digits are read from the lowest one up: for "1593" the loop marks the circles
                // for 3, 9 and 5, and the remaining single digit 1 is marked after the loop. Node
                // indices run from 1 to 9, so each digit minus one is a valid list position, and
                // the bounds checks guard any other value.
                int passwordVal = Integer.valueOf(password).intValue();
                while (passwordVal / 10 > 0) {
                    int vSize = circleViews.size();
                    int vIndex = (passwordVal % 10) - 1;
                    if (vIndex >= 0 && vIndex < vSize) {
                        circleViews.get(vIndex).setBackgroundResource(R.drawable.settings_ma_line1);
                    }
                    passwordVal /= 10;
                }
                if (passwordVal != 0) {
                    if (passwordVal - 1 >= 0) {
                        if (passwordVal - 1 < circleViews.size()) {
                            circleViews.get(passwordVal - 1).setBackgroundResource(R.drawable.settings_ma_line1);
                        }
                    }
                }
            } catch (Exception e) {
                // A pattern too long for an int throws NumberFormatException at the parse, which
                // leaves all circles in their reset state.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }
}
