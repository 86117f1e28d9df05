/*
 * Touch listener on the floating debug overlay that both drags the window and detects taps. Masked
 * action 0 stamps the time. Action 1 within 500 ms of that stamp counts as a tap and switches the
 * text color. Action 2 centers the overlay under the finger, clamps it to the screen, subtracts
 * the status bar height and pushes the position to the window manager.
 */
package com.tencent.portfolio;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.foundation.JarEnv;

class QQStockApplication$6 implements View.OnTouchListener {
    private long lastTouchTime = 0;
    private int statusBarHeight = 0;
    final QQStockApplication this$0;

    QQStockApplication$6(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    /**
     * The status bar height is taken as the top of the root view's visible display frame. It is 0
     * when the view or its root is missing.
     */
    private int getStatusBarHeight(View view) {
        if (view == null) {
            return 0;
        }
        View vRoot = view.getRootView();
        if (vRoot == null) {
            return 0;
        }
        Rect rectangle = new Rect();
        vRoot.getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() & 255) == 0) {
            this.lastTouchTime = System.currentTimeMillis();
        } else if ((event.getAction() & 255) == 1) {
            // The stamp is reset to 0 afterwards, so an action 1 with no preceding action 0 is
            // measured against 0 and never counts as a tap.
            if (System.currentTimeMillis() - this.lastTouchTime < 500) {
                this.this$0.switchFloatingTextColor();
            }
            this.lastTouchTime = 0;
        } else if ((event.getAction() & 255) == 2) {
            WindowManager.LayoutParams param = this.this$0.getWindowParams();
            int viewcWidth = this.this$0.floatingView2.getWidth() / 2;
            int viewcHeight = this.this$0.floatingView2.getHeight() / 2;
            // Subtracting half the view size puts the view's center under the finger. For example,
            // a 200x100 view touched at (500, 300) gives (400, 250). Near the left or top edge the
            // values are raised to 0; near the right or bottom edge they are pulled back so the
            // view ends at the screen size.
            int cX = ((int) event.getRawX()) - viewcWidth;
            int cY = ((int) event.getRawY()) - viewcHeight;
            if (cX < 0) {
                cX = 0;
            }
            if (cY < 0) {
                cY = 0;
            }
            if ((viewcWidth * 2) + cX > JarEnv.sScreenWidth) {
                cX = ((int) JarEnv.sScreenWidth) - (viewcWidth * 2);
            }
            if ((viewcHeight * 2) + cY > JarEnv.sScreenHeight) {
                cY = ((int) JarEnv.sScreenHeight) - (viewcHeight * 2);
            }
            // The height is measured on the first move and cached. A measured 0 is measured again
            // on every later move.
            if (this.statusBarHeight == 0) {
                this.statusBarHeight = getStatusBarHeight(v);
            }
            // The subtraction comes after clamping, so a touch near the top can leave cY negative.
            cY -= this.statusBarHeight;
            param.x = cX;
            param.y = cY;
            ((WindowManager) this.this$0.getApplicationContext().getSystemService("window")).updateViewLayout(this.this$0.floatingView2, param);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
