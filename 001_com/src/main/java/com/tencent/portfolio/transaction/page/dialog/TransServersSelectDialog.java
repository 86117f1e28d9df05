/*
 * Builds a single-choice list from the broker list passed in and forwards taps and cancellation to
 * the listener. The checked row comes first from the brokers' own isSelected flags and then from a
 * qsId match with the last used broker. The list is kept by reference and read in onCreate, so it
 * must be non-null and filled before the dialog is first shown.
 */
package com.tencent.portfolio.transaction.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.data.AccountQsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The broker choice of the trade tab's logged-out view (UserUnloginView): one row per broker of
 * the list, the one shown checked (the last used one when none is), a tap hands the broker to the
 * listener and cancelling tells it so.
 */
public class TransServersSelectDialog extends Dialog {

    public interface IItemClickListener {
        void onItemClick(AccountQsData serversInfo);

        void onCancel();
    }

    private final List<AccountQsData> qsList;
    private final AccountQsData lastUsedQs;
    private final IItemClickListener listener;

    public TransServersSelectDialog(Context context, List<AccountQsData> qsList, AccountQsData lastUsedQs,
                                    IItemClickListener listener) {
        super(context);
        this.qsList = qsList;
        this.lastUsedQs = lastUsedQs;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_servers_select_dialog);

        // names is built in the same order as qsList, so a clicked position indexes the matching
        // broker directly.
        List<String> names = new ArrayList<>();
        int checked = -1;
        // The loop does not break, so when several brokers have isSelected set, the last one is
        // checked.
        for (int i = 0; i < qsList.size(); i++) {
            AccountQsData qs = qsList.get(i);
            names.add(qs.name);
            if (qs.isSelected) {
                checked = i;
            }
        }
        // This fallback runs only when no flag is set and takes the first broker whose non-null
        // qsId equals lastUsedQs.qsId. For example, brokers A, B and C with none flagged and
        // lastUsedQs matching C give checked 2. With no match, no row is checked.
        if (checked < 0 && lastUsedQs != null) {
            for (int i = 0; i < qsList.size(); i++) {
                if (qsList.get(i).qsId != null && qsList.get(i).qsId.equals(lastUsedQs.qsId)) {
                    checked = i;
                    break;
                }
            }
        }

        ListView listView = (ListView) findViewById(R.id.trans_servers_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing here dismisses the dialog after a tap.
                if (listener != null) {
                    listener.onItemClick(qsList.get(position));
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
