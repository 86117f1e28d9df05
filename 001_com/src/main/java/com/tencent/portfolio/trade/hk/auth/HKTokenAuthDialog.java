/*
 * Asks the user for a dynamic password in a dialog and hands it to an ITokenAuthConfirmListener.
 * onCreate inflates the layout, and initMainLayout wires the confirm button, which stops an empty
 * entry with a toast, and the back image, which reports a cancel. Title and content text come from
 * the auth info given to the four-argument constructor and replace the layout's text only when
 * they are non-empty. The listener field is read at click time, so it may be set any time before a
 * tap.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

public class HKTokenAuthDialog extends Dialog {
    //r认证弹框提交回调
    public interface ITokenAuthConfirmListener{
        public void onConfirmButton(final String dynamicPassword);
        public void onCancelClick();
    }
    
    private TwoFactorAuthInfo mAuthInfo;
    private Context mContext;
    /**
     * Optional; when it is null, confirm and back taps have no effect beyond the empty-input
     * toast.
     */
    private ITokenAuthConfirmListener mAuthConfirmListener;
    
    public void setAuthConfirmListener(ITokenAuthConfirmListener listener){
        mAuthConfirmListener = listener;
    }
    
    public HKTokenAuthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HKTokenAuthDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

    }

    public HKTokenAuthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     * Only this constructor sets the auth info; with the others the layout's own title and content
     * text stay as inflated.
     */
    public HKTokenAuthDialog(Context context, int theme, TwoFactorAuthInfo authInfo ) {
        super(context, theme);
        mContext = context;
        mAuthInfo = authInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater factory = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDialogLayout = factory.inflate(R.layout.hk_trade_token_certificate_layout, null); // 获取布局
        setContentView(mDialogLayout);
        
        initMainLayout(mDialogLayout);
    }
    
    private void initMainLayout(View view) {
        
        // Declared final so the confirm click handler can read whatever text the field holds at
        // the moment of the tap.
        final EditText certificateText = (EditText)view.findViewById(R.id.hk_trade_token_certificate_text);

        Button confirmButton = (Button)view.findViewById(R.id.hk_trade_token_certificate_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                final String certifictes = certificateText.getText().toString();
                // Only a zero-length entry is stopped. Any other text, spaces included, is passed
                // on exactly as typed, and this code does not close the dialog in either case.
                if (certifictes.length() == 0){
                    Toast.makeText(mContext, "长度不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(null != mAuthConfirmListener) {
                    mAuthConfirmListener.onConfirmButton(certifictes);
                }
            }
        });
        
        ImageView imageView = (ImageView)view.findViewById(R.id.hk_trade_token_dialog_back_bg);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(null != mAuthConfirmListener) {
                    mAuthConfirmListener.onCancelClick();
                }
            }
        });


        TextView titleTextView = (TextView)view.findViewById(R.id.hk_trade_token_certificate_title);
        if (titleTextView != null){
            // Null or empty title info leaves the title from the layout unchanged; the content
            // check below follows the same rule.
            if (mAuthInfo != null && mAuthInfo.getAuthTitleInfo() != null && mAuthInfo.getAuthTitleInfo().length() > 0){
                titleTextView.setText(mAuthInfo.getAuthTitleInfo());
            }
        }
        
        TextView contentTextView = (TextView)view.findViewById(R.id.hk_trade_token_certificate_content);
        if (contentTextView != null){
            if (mAuthInfo != null && mAuthInfo.getAuthContentInfo() != null && mAuthInfo.getAuthContentInfo().length() > 0){
                contentTextView.setText(mAuthInfo.getAuthContentInfo());
            }
        }
        
        
    }

}
