/*
 * Shows one captured network request on a full screen: its URL, headers, post data, response text
 * and error, each shown as "--" when absent. The request is passed in through the static
 * mRequestStruct, which the list adapter sets just before starting this activity. It must
 * therefore be non-null when onCreate runs initViews.
 */
package com.example.func_bossreportmodule.requestFloatGuard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.func_bossreportmodule.R;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;

public class RequestDetailInforActivity extends TPBaseActivity {
    /**
     * Static, so it outlives the activity and holds the last opened request until it is
     * overwritten.
     */
    public static TPAsyncRequest.AsyncRequestStruct mRequestStruct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_detailinfor_activity);
        initViews();
    }
    public void updateData(){

    }
    TextView urlView;
    TextView headerView;
    TextView dataView;
    TextView responseView;
    TextView otherView;
    private void initViews(){
        urlView = findViewById(R.id.requst_url);
        headerView = findViewById(R.id.requst_header);
        dataView = findViewById(R.id.requst_data);
        responseView = findViewById(R.id.response_data);
        otherView = findViewById(R.id.response_qita);
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(RequestDetailInforActivity.this);
            }
        });
        String urlStr;
        // The URL uses TextUtils.isEmpty, so an empty string also shows "--". The other fields
        // fall back only on null, and header, post data and error are shown through toString().
        if(!TextUtils.isEmpty(mRequestStruct.url)){
            urlStr = mRequestStruct.url;
        }else{
            urlStr = "--";
        }
        urlView.setText(urlStr);
        String headerView = "";
        if(mRequestStruct.header != null){
            headerView = mRequestStruct.header.toString();
        }else{
            headerView = "--";
        }
        this.headerView.setText(headerView);
        String dataStr = "";
        if(mRequestStruct.postData != null){
            dataStr = mRequestStruct.postData.toString();
        }else{
            dataStr = "--";
        }
        this.dataView.setText(dataStr);

        String responseStr = "";
        if(mRequestStruct.responseDataStr != null){
            responseStr = mRequestStruct.responseDataStr;
        }else{
            responseStr = "--";
        }
        this.responseView.setText(responseStr);
        String otherStr = "";
        if(mRequestStruct.e != null){
            otherStr = mRequestStruct.e.toString();
        }else{
            otherStr = "--";
        }
        this.otherView.setText(otherStr);
    }
}
