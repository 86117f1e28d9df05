/*
 * Shows a centered dialog with cancel and OK buttons that report clicks to a caller-supplied
 * listener. The nested Builder collects the context, the outside-touch setting and the listener.
 * The constructor copies them into the dialog, and onCreate inflates the layout and wires both
 * buttons.
 */
package com.sensetime.interactive.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.tradex.liveface.st.R;

/*
 *授权对话框
 */
public class AuthorizationDialog extends Dialog {
	
	/**
	 * Read only in initView during onCreate, so changing it after the dialog is created has no
	 * effect.
	 */
	protected boolean mIsCloseOutsideTouch = false;
	protected OnClickListener mListener = null;
	
	public static class Builder
	{
		Context mContext = null;
		boolean mIsCloseOutsideTouch = false;
		OnClickListener mListener = null;
		
		public Builder()
		{	
		}
		
		public Builder setContext( Context c )
		{
			this.mContext = c;
			return this;
		}
		
		public Builder setIsCloseOutsideTouch( boolean isCloseOutsideTouch )
		{
			this.mIsCloseOutsideTouch = isCloseOutsideTouch;
			return this;
		}
		
		public Builder setOnClickListener( OnClickListener listener )
		{
			this.mListener = listener;
			return this;
		}
		
		/**
		 * The context must be set first, because the constructor passes it straight to Dialog.
		 */
		public AuthorizationDialog build()
		{
			return new AuthorizationDialog( this );
		}
	}
	
	public interface OnClickListener
	{
		void onCancelClick( AuthorizationDialog dialog );
		void onOkClick( AuthorizationDialog dialog );
	}
	
	public AuthorizationDialog( Builder builder )
	{
		super( builder.mContext );
		
		this.init( builder );
	}
	
	private void init( Builder builder )
	{
		this.mIsCloseOutsideTouch = builder.mIsCloseOutsideTouch;
		this.mListener = builder.mListener;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		this.getWindow().setGravity( Gravity.CENTER );
		
		this.initView(  );
		this.initListener();
	}
	
	private void initView(  )
	{
		// False by default, so a touch outside the dialog does not cancel it unless the builder
		// enabled this.
		this.setCanceledOnTouchOutside( this.mIsCloseOutsideTouch );
		
		ViewGroup group = (ViewGroup) LayoutInflater.from( this.getContext() ).inflate( R.layout.dialog_authorition, null );
		
		group.findViewById( R.id.btn_cancel ).setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v )
			{
				// The listener is called directly, so it must be set before a click. The dialog is
				// not dismissed here; closing it is left to the listener.
				mListener.onCancelClick( AuthorizationDialog.this );
			}
			
		} );
		
		group.findViewById( R.id.btn_ok ).setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick( View v )
			{
				mListener.onOkClick( AuthorizationDialog.this );
			}
		} );
		
		this.setContentView( group );
	}
	
	private void initListener()
	{
	}

}
