/*
 * A LinearLayout that can serve as a dialog header or content component by returning itself as the
 * view. The layout-id constructor inflates that layout into itself; the two XML constructors
 * inflate nothing. It keeps the dialog handed to setDialog.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;

class QuoteTipsContentProvider extends LinearLayout implements IContentComponent, IHeaderComponent  {

	public QuoteTipsContentProvider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuoteTipsContentProvider(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public QuoteTipsContentProvider(Context context, int layoutId) {
		super(context);
		// The inflated layout is attached under this view, so its root becomes a child of this
		// LinearLayout.
		LayoutInflater.from(context).inflate(layoutId, this);
	}

	////////////////////////////////////////////////////////////
	// implements of IContentComponent
	////////////////////////////////////////////////////////////
	@Override
	public LinearLayout getView() {
		// The component is its own view; no wrapper is built.
		return this;
	}

    private TPBaseSpecificationAlertDialog dialog;

    /**
     * The dialog is kept so a click inside the content can close it.
     */
    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {
        this.dialog = dialog;
    }

    public TPBaseSpecificationAlertDialog getDialog() {
        return dialog;
    }
}
