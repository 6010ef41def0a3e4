/*
 * First screen. Tapping the consent text opens the data-processing page in another app through an
 * ACTION_VIEW intent, and Enter swaps in the restaurant page.
 */
package ru.drasazo.marketplace.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.drasazo.marketplace.R;

/**
 * First screen: the consent to personal data processing and the Enter button.
 */
public class RegistrationPreviewFragment extends Fragment {

    @BindView(R.id.tv_user_data_processing)
    TextView textDataProcessing;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_preview, container, false);
        // Binding also wires the two @OnClick handlers. onDestroyView unbinds them so the views
        // are released while the fragment may still sit in the back stack.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.tv_user_data_processing)
    void onProcessingDataClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.data_processing_url))));
    }

    @OnClick(R.id.button_enter)
    void onEnterClick() {
        // Added to the back stack so that Back returns to this screen instead of leaving the
        // activity.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new RestaurantFragment())
                .addToBackStack(null)
                .commit();
    }
}
