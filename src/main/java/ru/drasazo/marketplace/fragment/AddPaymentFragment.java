/*
 * Collects a bank card either by typing into three masked fields and a holder field, or by
 * scanning with card.io, which fills the same fields. The add button checks all four fields and
 * marks every incomplete one. Only when all are complete does it return the card as the hosting
 * activity's result and finish that activity. Scan results come back through onActivityResult
 * under REQUEST_SCAN.
 */
package ru.drasazo.marketplace.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.components.MaskedEditText;

/**
 * Bank card entry, typed or scanned with the camera. A complete card goes back to the caller as
 * the activity's result.
 */
public class AddPaymentFragment extends Fragment {

    public static final String EXTRA_NUMBER = "number";
    public static final String EXTRA_EXPIRY = "expiry";
    public static final String EXTRA_CVV = "cvv";
    public static final String EXTRA_HOLDER = "holder";

    /**
     * Request code for the card.io scan; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.edit_number)
    MaskedEditText mEditNumber;
    @BindView(R.id.edit_exp)
    MaskedEditText mEditExp;
    @BindView(R.id.edit_cvv)
    MaskedEditText mEditCVV;
    @BindView(R.id.edit_card_holder)
    EditText mEditHolder;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_payment, container, false);
        // Fields are bound here and unbound in onDestroyView, so they must not be touched outside
        // that span.
        mUnbinder = ButterKnife.bind(this, view);
        // The masks must be set before any text arrives, because both formatting and isFilled read
        // them. The number takes 16 digits, expiry 4 and CVV 3.
        mEditNumber.setMask("#### #### #### ####");
        mEditExp.setMask("##/##");
        mEditCVV.setMask("###");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.button_add)
    void onAddClick() {
        boolean complete = true;
        // There is no early exit: every field is checked so the user sees all the errors at once.
        for (MaskedEditText edit : new MaskedEditText[] {mEditNumber, mEditExp, mEditCVV}) {
            if (!edit.isFilled()) {
                edit.setError(getString(R.string.error_field_incomplete));
                complete = false;
            }
        }
        String holder = mEditHolder.getText().toString().trim();
        if (holder.isEmpty()) {
            mEditHolder.setError(getString(R.string.error_field_incomplete));
            complete = false;
        }
        if (complete) {
            // Expiry is sent as shown, with its slash, e.g. "12/25", while number and CVV are sent
            // as digits only.
            Intent card = new Intent()
                    .putExtra(EXTRA_NUMBER, mEditNumber.getRawText())
                    .putExtra(EXTRA_EXPIRY, mEditExp.getText().toString())
                    .putExtra(EXTRA_CVV, mEditCVV.getRawText())
                    .putExtra(EXTRA_HOLDER, holder);
            getActivity().setResult(Activity.RESULT_OK, card);
            getActivity().finish();
        }
    }

    @OnClick(R.id.image_camera)
    void onCameraClick() {
        Intent scan = new Intent(getActivity(), CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);
        startActivityForResult(scan, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard card = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            mEditNumber.setText(card.cardNumber);
            // Expiry is set as MMYY digits for the mask to format: month 3 and year 2027 give
            // "0327", shown as "03/27".
            mEditExp.setText(String.format("%02d%02d", card.expiryMonth, card.expiryYear % 100));
            mEditCVV.setText(card.cvv);
            mEditHolder.setText(card.cardholderName);
        }
    }
}
