/*
 * Floating panel that lists captured network requests, with a title, a filter box, clear and close
 * buttons and a record count. It reuses the float_boss_view layout. Records arrive through
 * setRequestData and are held by a RequestFloatViewListAdapter, and every edit of the filter box
 * re-filters that list. The panel moves its own overlay window when dragged, using the
 * LayoutParams handed over by setParams, so setParams must be called before the first drag.
 */
package com.example.func_bossreportmodule.requestFloatGuard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.R;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

public class RequestFloatView extends FrameLayout {
    //用于在onTouch中刷新悬浮窗的布局参数
    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    //=============上下文布局==========
    private EditText inputBox;
    private ListView listView;
    private RequestFloatViewListAdapter adapter;


    public RequestFloatView(Context context) {
        this(context, null);
    }

    public RequestFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_boss_view, this);
        TextView textView = findViewById(R.id.float_title);
        textView.setText("请求可视化工具(可拖动)");
        findViewById(R.id.float_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also drops all records, so reopening the panel starts with an empty
                // list.
                adapter.clearData();
                setVisibility(View.GONE);
            }
        });
        findViewById(R.id.float_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearData();
            }
        });
        inputBox = findViewById(R.id.float_inputbox);
        inputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change and re-splits the whole text, so the list always matches
                // the current contents of the box.
                adapter.updateFilter(inputBox.getText().toString());
            }
        });


        listView = findViewById(R.id.float_listview);

        adapter = new RequestFloatViewListAdapter(context);
        listView.setAdapter(adapter);
        // The adapter writes its record-count text into this view on every refresh, so it must be
        // assigned before the first record arrives.
        adapter.countView = findViewById(R.id.float_record_num);
    }
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
    private float downY;
    private float downX;
    private long downTime;
    private long upTime;
    private boolean isClick;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are absolute on the screen, while getX and getY are relative to this
        // view. Subtracting the down offset keeps the grabbed point under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        QLog.e("RequestFloatView","onTouchEvent x:"+rawX+" ,y:"+rawY);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                QLog.e("RequestFloatView","onTouchEvent ACTION_DOWN x:"+downX+" ,y:"+downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                QLog.e("RequestFloatView","onTouchEvent ACTION_MOVE x:"+moveX+" ,y:"+moveY);
                // Either axis must move more than 3 px. A smaller jitter on both axes
                // does not move the window.
                if(Math.abs(downX - moveX)>3 || Math.abs(downY - moveY) > 3){
                    //满足移动条件，更新悬浮窗位置
                    layoutParams.x =  (int) (rawX - downX);
                    // Example: grabbing the panel 40 px below its top edge at raw y 900 places the
                    // window at y 860.
                    layoutParams.y = (int) (rawY - downY);
                    QLog.e("RequestFloatView","onTouchEvent ACTION_MOVE mWmParams.x:"+layoutParams.x+" ,mWmParams.y:"+layoutParams.y);
                    windowManager.updateViewLayout(this, layoutParams);
                    // Returning false here, after the window has moved, leaves this MOVE event
                    // unconsumed. Every other event path returns true.
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();

                // Classifies the gesture by press time: up to 100 ms sets isClick, and anything
                // longer clears it.
                if(upTime-downTime > 100){
                    isClick = false;
                }else{
                    isClick = true;
                }
                break;
        }
        return true;
    }
    //======================================================
    public void setRequestData(TPAsyncRequest.AsyncRequestStruct ruest){
        // Adds the request through the adapter, which trims its store to the newest records and
        // refreshes the visible list.
        adapter.addRequest(ruest);
    }
}
