/*
 * Connects a RegistrationPreviewFragment to its layout. The data-processing text view is both
 * stored on the fragment and made clickable, and the enter button calls onEnterClick, each through
 * a debounced listener. unbind clears the field and both listeners once; calling it again throws.
 */
package ru.drasazo.marketplace.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.drasazo.marketplace.R;

public class RegistrationPreviewFragment_ViewBinding implements Unbinder {
  private RegistrationPreviewFragment target;

  private View view2131296483;

  private View view2131296281;

  public RegistrationPreviewFragment_ViewBinding(final RegistrationPreviewFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView checks that it is a
    // TextView, and the same view object then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_user_data_processing, "field 'textDataProcessing' and method 'onProcessingDataClick'");
    target.textDataProcessing = Utils.castView(view, R.id.tv_user_data_processing, "field 'textDataProcessing'", TextView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProcessingDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_enter, "method 'onEnterClick'");
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDataProcessing = null;

    // Listeners are removed before the references are nulled, since these fields are this class's
    // only handles on the views.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
  }
}
