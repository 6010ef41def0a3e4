/*
 * Wires an AddPaymentFragment to its inflated layout. The constructor finds the four card-entry
 * fields and the add and camera views in source, stores them on the target or in fields here, and
 * attaches debounced click listeners that call the fragment's handlers. unbind undoes all of this
 * and works once per binding; a second call throws IllegalStateException.
 */
package ru.drasazo.marketplace.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.components.MaskedEditText;

public class AddPaymentFragment_ViewBinding implements Unbinder {
  private AddPaymentFragment target;

  /**
   * Kept so unbind can detach the add button's click listener.
   */
  private View view2131296280;

  private View view2131296407;

  public AddPaymentFragment_ViewBinding(final AddPaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the member in that error.
    target.mEditNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'mEditNumber'", MaskedEditText.class);
    target.mEditExp = Utils.findRequiredViewAsType(source, R.id.edit_exp, "field 'mEditExp'", MaskedEditText.class);
    target.mEditCVV = Utils.findRequiredViewAsType(source, R.id.edit_cvv, "field 'mEditCVV'", MaskedEditText.class);
    target.mEditHolder = Utils.findRequiredViewAsType(source, R.id.edit_card_holder, "field 'mEditHolder'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_add, "method 'onAddClick'");
    view2131296280 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so rapid taps do not call onAddClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_camera, "method 'onCameraClick'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind hits the check above instead of touching the
    // views again.
    this.target = null;

    target.mEditNumber = null;
    target.mEditExp = null;
    target.mEditCVV = null;
    target.mEditHolder = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so the
    // views no longer hold the fragment.
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
