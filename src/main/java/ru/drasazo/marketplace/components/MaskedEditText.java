package ru.drasazo.marketplace.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Formats the typed digits by a mask where '#' is a digit and any other character is shown as is:
 * with "##/##", typing 1225 shows "12/25".
 */
public class MaskedEditText extends EditText {

    private String mMask = "";
    private boolean mFormatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mFormatting) {
                    mFormatting = true;
                    s.replace(0, s.length(), format(getRawText()));
                    mFormatting = false;
                }
            }
        });
    }

    public void setMask(String mask) {
        mMask = mask;
        setText(getText());
    }

    /**
     * The digits without the mask's characters.
     */
    public String getRawText() {
        return getText().toString().replaceAll("\\D", "");
    }

    /**
     * True when every '#' of the mask holds a digit.
     */
    public boolean isFilled() {
        return getRawText().length() == mMask.replaceAll("[^#]", "").length();
    }

    private String format(String digits) {
        StringBuilder result = new StringBuilder();
        // A mask character is written only when a digit follows it, so deleting works backwards.
        for (int i = 0, d = 0; i < mMask.length() && d < digits.length(); i++) {
            result.append(mMask.charAt(i) == '#' ? digits.charAt(d++) : mMask.charAt(i));
        }
        return result.toString();
    }
}
