/*
 * Binds RestaurantFragment's WebView field and makes the open-restaurant layout call
 * openRestaurant on a debounced click; unbind nulls the field, detaches the listener and throws if
 * the binding was already cleared.
 */
package ru.drasazo.marketplace.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.drasazo.marketplace.R;

public class RestaurantFragment_ViewBinding implements Unbinder {
  private RestaurantFragment target;

  private View view2131296602;

  public RestaurantFragment_ViewBinding(final RestaurantFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // Only a click handler is bound here; the view is kept in a field solely so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.layout_open_restaurant, "method 'openRestaurant'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRestaurant();
      }
    });
  }

  @Override
  public void unbind() {
    RestaurantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131296602.setOnClickListener(null);
    view2131296602 = null;
  }
}
