/*
 * A dialog fragment that shows a message in the progress layout. newInstance stores a non-empty
 * message in the arguments, and onViewCreated copies it into the text view. For a null or empty
 * message no arguments are set, so the layout's own text stays.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tencent.portfolio.tradex.hs.R;

public class ProgressDialogFragment extends DialogFragment {
    private static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";

    TextView messageView;

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        if (!TextUtils.isEmpty(message)) {
            Bundle args = new Bundle();
            args.putString(BUNDLE_MESSAGE, message);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the theme takes effect.
        setStyle(STYLE_NORMAL, R.style.Dialog_Progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container);
        messageView = view.findViewById(R.id.message);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check covers instances built with an empty message, which have no arguments.
        if (getArguments() != null) {
            messageView.setText(getArguments().getString(BUNDLE_MESSAGE));
        }
    }
}
