/*
 * List adapter that shows one row for each entry of the domain table from DomainManager, with a
 * service name and a host in each row. The constructor reads the table once. Each row takes its
 * name from column 3 and its host from the column chosen by testButtonMode. When testButtonMode is
 * 0, each row also shows a test button that opens a network-check page for that row's host in
 * CustomBrowserActivity.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class DevelopServerConfigureAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Rows of DomainManager's table. Each row must have at least four columns, and must also have
     * the column named by testButtonMode.
     */
    private String[][] domainList;
    // Column of the domain table that holds the host shown for each row
    public int testButtonMode = 0;

    public DevelopServerConfigureAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The table reference is taken only here; the adapter never calls getDomainList again.
        this.domainList = DomainManager.INSTANCE.getDomainList();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.domainList.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the row data.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = null;
        TextView yewuname = null;
        TextView serverHost = null;
        if (this.inflater != null) {
            rowView = this.inflater.inflate(R.layout.develop_server_listitem, parent, false);
            yewuname = (TextView) rowView.findViewById(R.id.yewu_name);
            serverHost = (TextView) rowView.findViewById(R.id.server_host);
            TextView testButton = (TextView) rowView.findViewById(R.id.server_test);
            // Any mode other than 0 hides the button with INVISIBLE, which keeps its space so the
            // rows keep the same layout.
            if (this.testButtonMode != 0) {
                testButton.setVisibility(View.INVISIBLE);
            } else {
                testButton.setVisibility(View.VISIBLE);
            }
            testButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "网络检测");
                    bundle.putBoolean("refresh_shown", false);
                    // The host is read when the button is tapped, using the position captured for
                    // this row and whatever testButtonMode is at that moment.
                    bundle.putString("url", "https://ping.netcheck.example/" + DevelopServerConfigureAdapter.this.getServerHost(position));
                    // This cast requires the context passed to the constructor to be an Activity.
                    TPActivityHelper.showActivity((Activity) DevelopServerConfigureAdapter.this.context, CustomBrowserActivity.class, bundle, 102, 110);
                }
            });
        }
        yewuname.setText(getServiceName(position));
        serverHost.setText(getServerHost(position));
        return rowView;
    }

    private String getServiceName(int position) {
        // Column 3 always supplies the name, whatever testButtonMode is.
        return this.domainList[position][3];
    }

    private String getServerHost(int position) {
        return this.domainList[position][this.testButtonMode];
    }
}
