/*
 * Shows the server configuration list for one environment chosen by the integer "type" extra.
 * Titles are set for 0, 1 and 2, and the same number is handed to DevelopServerConfigureAdapter as
 * testButtonMode. Any other value leaves the title as laid out but is still passed to the adapter.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class ServerConfigureAcitivity extends TPBaseActivity {

    @BindView(R.id.list_view)
    ListView mRefreshListView;
    @BindView(R.id.title_name)
    TextView mTitle;
    private DevelopServerConfigureAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_configure_publish_activity);
        // Binding must run before initView, because mTitle and mRefreshListView stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(ServerConfigureAcitivity.this);
            }
        });
        // Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 for a missing
        // key, so both cases get the first title.
        int type = 0;
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getInt("type");
        }
        if (type == 0) {
            mTitle.setText("正式环境");
        } else if(1 == type) {
            mTitle.setText("预发布环境");
        }else if(2 == type) {
            mTitle.setText("测试环境");
        }
        adapter = new DevelopServerConfigureAdapter(this);
        adapter.testButtonMode =type;
        mRefreshListView.setAdapter(adapter);
    }
}
