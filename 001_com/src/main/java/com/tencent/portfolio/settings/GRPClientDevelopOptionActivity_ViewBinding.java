/*
 * ButterKnife-style binder for the develop-option activity. The constructor writes the IP field,
 * port field and confirm button into the target's fields, and unbind clears them.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public final class GRPClientDevelopOptionActivity_ViewBinding implements Unbinder {
  private GRPClientDevelopOptionActivity target;

  public GRPClientDevelopOptionActivity_ViewBinding(GRPClientDevelopOptionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.ipEditText = Utils.findRequiredViewAsType(source, R.id.ip_edit_text, "field 'ipEditText'", EditText.class);
    target.portEditText = Utils.findRequiredViewAsType(source, R.id.port_edit_text, "field 'portEditText'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    GRPClientDevelopOptionActivity target = this.target;
    // unbind can succeed only once, because the target is cleared on the first call and a second
    // call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.ipEditText = null;
    target.portEditText = null;
    target.confirmButton = null;
  }
}
