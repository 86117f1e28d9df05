/*
 * Shows a floating overlay with a filter box, close and clear buttons, a record-count label and
 * the event list, and forwards new events to the list adapter it owns. Each edit to the filter box
 * refilters the list. Dragging the view moves its window through WindowManager, so setParams must
 * be given the params used to add the view before any drag.
 */
package com.example.func_bossreportmodule.bossFloatGuard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.R;
import com.tencent.foundation.utility.QLog;

public class BossFloatBossView extends FrameLayout {

    /**
     * Null until setParams is called; ACTION_MOVE writes into these params and applies them to the
     * window.
     */
    private WindowManager.LayoutParams layoutParams;
    private final WindowManager windowManager;

    private EditText inputBox;//过滤输入框

    private ListView listView; //列表
    private BossFloatBossListAdapter listAdapter;

    /**
     * downX and downY are the touch position inside the view, used as the grab offset while
     * dragging.
     */
    float downX, downY;
    long upTime, downTime;
    boolean isClick;


    public BossFloatBossView(Context context) {
        this(context, null);
    }

    public BossFloatBossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取系统的WindowManager（窗体）服务
        windowManager = (WindowManager) context.getSystemService("window");
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.float_boss_view, this);

        // 关闭
        findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the data before hiding, so the list is empty when the view is shown
                // again.
                listAdapter.clearBossData();
                setVisibility(View.GONE);
            }
        });
        // 清空
        findViewById(R.id.float_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listAdapter.clearBossData();
            }
        });
        // 输入
        inputBox = (EditText) findViewById(R.id.float_inputbox);
        inputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is parsed again on each edit, so the filter always matches what
                // is in the box.
                listAdapter.updateFilter(inputBox.getText().toString());
            }
        });
        // 列表
        listView = (ListView) findViewById(R.id.float_listview);
        listAdapter = new BossFloatBossListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 正在记录x条数据
        listAdapter.recordCountView = (TextView) findViewById(R.id.float_record_num);
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        QLog.e("FloatBossView", "onTouchEvent x:" + x + " ,y:" + y);
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                QLog.e("FloatBossView", "onTouchEvent ACTION_DOWN x:" + downX + " ,y:" + downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                QLog.e("FloatBossView", "onTouchEvent ACTION_MOVE x:" + moveX + " ,y:" + moveY);
                // Dragging starts when either axis moves more than 3px, so purely horizontal or
                // vertical moves also drag.
                if (Math.abs(downX - moveX) > 3 || Math.abs(downY - moveY) > 3) {//移动时进这里
                    // Screen position minus the grab offset gives the new window position; for
                    // example, raw x 500 with downX 40 gives x 460.
                    layoutParams.x = (int) (x - downX);
                    layoutParams.y = (int) (y - downY);
                    QLog.e("FloatBossView", "onTouchEvent ACTION_MOVE mWmParams.x:" + layoutParams.x + " ,mWmParams.y:" + layoutParams.y);
                    windowManager.updateViewLayout(this, layoutParams);
                    return false;//屏蔽
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // A press longer than 100 ms is marked as a long press, otherwise as a click.
                if (upTime - downTime > 100) {//如果down到up时间小于100，判为点击
                    isClick = false;//长按
                } else {
                    isClick = true;//单击
                }
                break;
        }
        // Returning true for ACTION_DOWN keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    public void addBossData(final BossDataModel model) {
        listAdapter.addBossData(model);
    }
}
