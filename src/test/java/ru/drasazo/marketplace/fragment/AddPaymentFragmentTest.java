/*
 * Runs AddPaymentFragment inside MainActivity under Robolectric, with the fragment named in the
 * launch intent and BackendRule active for each test. Each test fills the card fields through the
 * masked and plain edit texts and presses a view with BackendRule.click. It then checks one of
 * three things: field errors, the result the fragment sets before the activity finishes, or how a
 * card.io scan result is written back into the fields. JUnit makes a new instance per test method,
 * so every test gets its own freshly set-up activity from the field initialiser.
 */
package ru.drasazo.marketplace.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.drasazo.marketplace.BackendRule.click;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ru.drasazo.marketplace.BackendRule;
import ru.drasazo.marketplace.MainActivity;
import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.components.MaskedEditText;

@RunWith(RobolectricTestRunner.class)
public class AddPaymentFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The extra names the fragment that MainActivity shows. setup() takes the activity through its
     * start-up lifecycle before any view field below is read.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.EXTRA_FRAGMENT, AddPaymentFragment.class.getName()))
            .setup().get();
    /**
     * These initialisers read views from the activity, so they must stay below it: Java runs field
     * initialisers in the order they are written.
     */
    private final MaskedEditText number = activity.findViewById(R.id.edit_number);
    private final MaskedEditText expiry = activity.findViewById(R.id.edit_exp);
    private final MaskedEditText cvv = activity.findViewById(R.id.edit_cvv);
    private final EditText holder = activity.findViewById(R.id.edit_card_holder);

    /**
     * Only digits go into the masked fields, and the masks add the separators. For example, "1227"
     * in the expiry field comes back as "12/27" in the result extra.
     */
    private void fill(String cardNumber) {
        number.setText(cardNumber);
        expiry.setText("1227");
        cvv.setText("123");
        holder.setText("IVAN PETROV");
    }

    @Test
    public void addWithIncompleteNumberShowsErrorAndStays() {
        // "4111 1111" holds eight digits, so only the number field is incomplete. It alone gets an
        // error, while the other filled fields stay clean and the activity keeps running.
        fill("4111 1111");
        click(activity.findViewById(R.id.button_add));
        assertNotNull(number.getError());
        assertNull(expiry.getError());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addWithAllFieldsReturnsTheCard() {
        fill("4111111111111111");
        // The mask shows the sixteen digits in groups of four, yet the result extra checked below
        // carries them without spaces.
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        click(activity.findViewById(R.id.button_add));
        // The shadow exposes the code and intent passed to setResult, which a test cannot read
        // from the activity itself.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent card = shadow.getResultIntent();
        assertEquals("4111111111111111", card.getStringExtra(AddPaymentFragment.EXTRA_NUMBER));
        assertEquals("12/27", card.getStringExtra(AddPaymentFragment.EXTRA_EXPIRY));
        assertEquals("123", card.getStringExtra(AddPaymentFragment.EXTRA_CVV));
        assertEquals("IVAN PETROV", card.getStringExtra(AddPaymentFragment.EXTRA_HOLDER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraScanFillsTheFields() {
        click(activity.findViewById(R.id.image_camera));
        // The camera icon starts card.io for a result. The test takes that intent from the
        // shadow's queue of started activities, and receiveResult then delivers the answer to the
        // activity as if the scanner had returned.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());

        // Month 3 and year 2028 are expected back as "03/28": a zero-padded month and the last two
        // digits of the year.
        CreditCard card = new CreditCard("5555555555554444", 3, 2028, "321", null, "OLGA IVANOVA");
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card));
        assertEquals("5555 5555 5555 4444", number.getText().toString());
        assertEquals("03/28", expiry.getText().toString());
        // The cvv is compared through getRawText, the unmasked text, while number and expiry are
        // compared as displayed with separators.
        assertEquals("321", cvv.getRawText());
        assertEquals("OLGA IVANOVA", holder.getText().toString());
    }
}
