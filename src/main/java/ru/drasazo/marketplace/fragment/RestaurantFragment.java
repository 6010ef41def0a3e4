/*
 * Shows the restaurant_url page inside the app and offers a tap area that opens the same address
 * in another app through ACTION_VIEW.
 */
package ru.drasazo.marketplace.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.drasazo.marketplace.R;

/**
 * The restaurant page in a web view; the open-restaurant area opens it in the browser.
 */
public class RestaurantFragment extends Fragment {

    @BindView(R.id.web_view)
    WebView mWebView;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // A default WebViewClient keeps links tapped in the page loading inside this view instead
        // of handing them to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The page is loaded anew each time the view is created, including on return from the back
        // stack.
        mWebView.loadUrl(getString(R.string.restaurant_url));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.layout_open_restaurant)
    void openRestaurant() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.restaurant_url))));
    }
}
