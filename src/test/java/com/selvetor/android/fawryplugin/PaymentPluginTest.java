/*
 * Drives the payment plug-in end to end under Robolectric. SdkSession is set up as a caller app
 * would do it, the intent recorded on the caller is started by hand as its own activity, and the
 * test clicks through the plug-in's fragments while a local HTTP gateway answers. The gateway
 * starts once per class, and each test registers a new merchant whose settings and recorded
 * requests start empty. SdkSession is static: it is reset before each test, and the started
 * activities are torn down after it. Helpers type into fields, pick rows in chooser dialogs, press
 * message-dialog buttons and read field errors, calling idle() after each click.
 */
package com.selvetor.android.fawryplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramedor.hassancoaching.AppTestBase;
import com.selvetor.android.fawryplugin.callbacks.MessageSink;
import com.selvetor.android.fawryplugin.core.OrderItem;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.StatusException;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.CardToken;
import com.selvetor.android.fawryplugin.models.ParcelableError;
import com.selvetor.android.fawryplugin.utils.DateUtils;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryButton;
import com.selvetor.android.fawryplugin.views.fragments.ConfirmationFragment;
import com.selvetor.android.fawryplugin.views.fragments.CustomerDataFragment;
import com.selvetor.android.fawryplugin.views.fragments.PaymentFragment2;
import com.selvetor.android.fawryplugin.views.fragments.ReceiptFragment;
import com.selvetor.android.fawryplugin.views.fragments.SavingCardFragment;
import com.selvetor.android.fawryplugin.views.fragments.ShippingFragment;

import com.google.gson.JsonObject;

import gateway.PaymentGatewayStandIn;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payment plug-in driven through its own activities, as its caller launches it, against the gateway stand-in. */
public class PaymentPluginTest extends AppTestBase {
    /**
     * Shared by every test in the class; this class never stops it. start(0) leaves the port to
     * the gateway, and url() reports the port it uses.
     */
    static PaymentGatewayStandIn gateway;
    /**
     * Numbers the merchants M1, M2 and so on, one for each test that runs.
     */
    static int merchants;
    String merchantCode;
    PaymentGatewayStandIn.Merchant merchant;
    Activity caller;
    Activity plugin;
    Intent launched;
    /**
     * Every activity started by startLaunched, so the teardown can destroy them all. JUnit makes a
     * new test instance for each test, so the list starts empty each time.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * What the plug-in reports to the caller's MessageSink. A logMessageWithData entry is the
     * message and the data joined by a space, e.g. a bill reference followed by " caller-data".
     */
    final List<String> sunk = new ArrayList<>();
    final MessageSink sink = new MessageSink() {
        @Override
        public void logMessage(String msg) {
            sunk.add(msg);
        }

        @Override
        public void logMessageWithData(String msg, Object data) {
            sunk.add(msg + " " + data);
        }
    };
    /**
     * Lines of 2×50 and 1×100, which total the 200 the bill tests expect. The list is mutable so
     * tests can clear, add or replace lines before initPayment.
     */
    final List<OrderItem> items = new ArrayList<>(Arrays.asList(
            new BillItem("SKU1", "Course book", "2", "50"), new BillItem("SKU2", "Certificate", "1", "100")));

    @Before
    public void startGateway() throws Exception {
        if (gateway == null) {
            gateway = PaymentGatewayStandIn.start(0);
        }
        // The pre-increment gives "M1" to the first test run.
        merchantCode = "M" + (++merchants);
        merchant = gateway.addMerchant(merchantCode);
        // A plain activity that has been set up, on which the plug-in's startActivityForResult
        // calls are recorded.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The style is set after the reset, so it survives into this test's session.
        SdkSession.reset();
        SdkSession.setStyle(SdkSession.UiStyle.STYLE1);
    }

    /** The system destroys the plug-in's finished activities, which clears its session. */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Pause, stop and destroy follow the lifecycle order that the system would use.
            controller.pause().stop().destroy();
        }
    }

    // ---- helpers ----

    void initPayment() throws StatusException {
        // Request code 77 is what startLaunched later expects. "caller-data" is the value the sink
        // receives beside the bill reference. Every call gets a fresh UUID.
        SdkSession.initPayment(caller, gateway.url(), sink, merchantCode, "Order 7", items,
                SdkSession.Language.EN, 77, "caller-data", UUID.randomUUID());
    }

    /** Starts the activity the caller launched, as the system would. */
    Activity startLaunched(Activity from, int requestCode) {
        // Taking the next recorded start consumes it, so each launch is started only once. The
        // request code check ties it to the expected launcher.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        launched = started.intent;
        // The activity is built from the intent's own component and with the intent itself, so it
        // sees the same extras the plug-in packed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(started.intent), started.intent);
        this.started.add(controller);
        // The newest activity becomes plugin, which view() and step() read. A test that returns to
        // an earlier activity must set plugin back itself.
        plugin = controller.setup().get();
        return plugin;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class becomes an unchecked error, so callers need not declare
            // ClassNotFoundException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    Fragment step() {
        // Can be null before any step is shown, as the unreachable-gateway test checks.
        return DialogUtils.findCurrentFragment(plugin);
    }

    void waitForStep(Class<? extends Fragment> type) {
        // The resumed check comes on top of the type check, so the step's views are in place
        // before type() or click() look them up.
        waitFor(() -> type.isInstance(step()) && step().isResumed());
    }

    View view(int id) {
        return plugin.findViewById(id);
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void idle() {
        // A condition that already holds, so this is a single pass through waitFor.
        waitFor(() -> true);
    }

    /** The error a FawryPluginCustomTextInputLayout shows, or null. */
    String error(int layoutId) {
        ViewGroup layout = (ViewGroup) view(layoutId);
        // Child 0 is taken as the field and child 1, when present, as its error text. A layout
        // holding only its field returns null.
        return layout.getChildCount() > 1 ? ((TextView) layout.getChildAt(1)).getText().toString() : null;
    }

    /** The rows of the latest chooser dialog. */
    List<View> choices() {
        // The chooser's list must be present as well as the dialog showing, which keeps this from
        // returning a message dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.chooser_recycler_view) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.chooser_recycler_view);
        // A RecyclerView makes no rows until it is measured and laid out. The exact 1000×3000 size
        // gives it room to lay out the rows the tests look for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String label(View row) {
        return ((TextView) row.findViewById(R.id.list_item_title)).getText().toString();
    }

    /** Picks a row of the latest chooser dialog by its label. */
    void choose(String label) {
        // The first row whose label matches is clicked. No match fails the test with the missing
        // label.
        for (View row : choices()) {
            if (label.equals(label(row))) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /** The showing message dialog (DialogUtils.showDialog), waiting for it to appear. */
    Dialog messageDialog() {
        // Waiting for the OK button tells a message dialog apart from a chooser dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_okBtn_id) != null);
        return ShadowDialog.getLatestDialog();
    }

    String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    void launchToCustomerData() throws StatusException {
        // The order matters: init makes the session ready, launch records the start on the caller,
        // and startLaunched turns that into the plug-in activity.
        initPayment();
        SdkSession.launch(caller);
        startLaunched(caller, 77);
        waitForStep(CustomerDataFragment.class);
    }

    void enterCustomer() {
        // A valid email and an 11-digit mobile, which pass the checks that the pay-at-counter test
        // shows failing.
        type(R.id.email_edit_text, "buyer@example.com");
        type(R.id.phone_edit_text, "01012345678");
        click(R.id.continue_button);
    }

    /** The billing requests of this type that the merchant's gateway received. */
    List<JsonObject> requests(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject request : merchant.requests) {
            // Matches each recorded request body by its messagCode field.
            if (type.equals(request.get("messagCode").getAsString())) {
                found.add(request);
            }
        }
        return found;
    }

    /** The current month as typed in an expiry field (MMyy): a card is valid through it. */
    static String thisMonth() {
        // Expiries typed from this month pass the date check whenever the test runs, unlike the
        // past "0120" that the card test types.
        return new SimpleDateFormat("MMyy").format(new Date());
    }

    void choosePaymentMethod(String name) {
        // Waits for the payment step first, since the method field only exists there.
        waitForStep(PaymentFragment2.class);
        click(R.id.payment_method_edit_text);
        choose(name);
    }

    // ---- Session set-up ----

    @Test
    public void sessionSetUpRejectsBadParameters() throws Exception {
        // Each case must fail with its message and leave the session unready; a passing case
        // changes the items before the next one.
        assertRejected("items can't be null or empty", () -> {
            items.clear();
            initPayment();
        });
        // A single line priced 0 makes the order total 0.
        items.add(new BillItem("SKU1", "Free", "1", "0"));
        assertRejected("total order amount can't be zero", this::initPayment);
        // A price that is not a number.
        items.set(0, new BillItem("SKU1", "Book", "1", "ten"));
        assertRejected("invalid item price", this::initPayment);
        // A negative quantity.
        items.set(0, new BillItem("SKU1", "Book", "-1", "10"));
        assertRejected("invalid item qty", this::initPayment);
        items.set(0, new BillItem("SKU1", "Book", "1", "10"));
        // No gateway answers at this address, which gives the server URL message.
        assertRejected("invalid server url", () -> SdkSession.initPayment(caller, "http://localhost:1", sink,
                merchantCode, "Order", items, SdkSession.Language.EN, 77, null, UUID.randomUUID()));
        // A null MessageSink is refused.
        assertRejected("fawry sdk can't be null", () -> SdkSession.initPayment(caller, gateway.url(), null,
                merchantCode, "Order", items, SdkSession.Language.EN, 77, null, UUID.randomUUID()));
        // An email with no dot after the @ is refused by the tokenizer set-up.
        assertRejected("invalid customer email", () -> SdkSession.initCardTokenizer(caller, gateway.url(), sink,
                merchantCode, "PROFILE-1", "01012345678", "buyer@example", SdkSession.Language.EN, 78, null, UUID.randomUUID()));
        // Ten digits are refused here, while the 11-digit "01012345678" is accepted.
        assertRejected("Invalid mobile number", () -> SdkSession.initCardTokenizer(caller, gateway.url(), sink,
                merchantCode, "PROFILE-1", "0191234567", "buyer@example.com", SdkSession.Language.EN, 78, null, UUID.randomUUID()));
        // A rejected set-up leaves the session unready: launch starts nothing.
        SdkSession.launch(caller);
        // Nothing was recorded on the caller.
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
        initPayment();
        // One valid set-up is enough to make the session ready again.
        assertTrue(SdkSession.sdkReady);
    }

    /**
     * Unlike Runnable, this allows lambdas that throw checked exceptions such as StatusException.
     */
    interface Init {
        void run() throws Exception;
    }

    static void assertRejected(String message, Init init) {
        try {
            // Passing takes a StatusException whose message starts with the expected text, with
            // the session left unready. The prefix match allows extra detail after the text.
            init.run();
            // This is an Error, so the catch(Exception) below does not swallow it.
            throw new AssertionError("accepted: " + message);
        } catch (StatusException e) {
            assertTrue(e.getErrorMessage(), e.getErrorMessage().startsWith(message));
            assertFalse(SdkSession.sdkReady);
        } catch (Exception e) {
            // Any other exception fails the test as well.
            throw new AssertionError(e);
        }
    }

    // ---- Payment at Fawry, shipping and cash on delivery ----

    @Test
    public void payAtFawryReachesReceiptAndReturnsBillToCaller() throws Exception {
        launchToCustomerData();
        type(R.id.email_edit_text, "not-an-email");
        click(R.id.continue_button);
        // Continue checks the email first and shows its error under the email layout.
        assertEquals(plugin.getString(R.string.mail_validation_error_message), error(R.id.email_text_input_layout));
        type(R.id.email_edit_text, "buyer@example.com");
        // A seven-digit mobile fails its own check once the email is valid.
        type(R.id.phone_edit_text, "0191234");
        click(R.id.continue_button);
        assertEquals(plugin.getString(R.string.mobile_number_validation_error_message), error(R.id.phone_text_input_layout));
        enterCustomer();

        waitForStep(PaymentFragment2.class);
        click(R.id.continue_button);
        // Continuing with no method picked shows an error instead of moving on.
        assertEquals(plugin.getString(R.string.select_payment_method), error(R.id.payment_method_text_input_layout));
        choosePaymentMethod("Pay at Fawry");
        click(R.id.continue_button);

        waitForStep(ConfirmationFragment.class);
        assertEquals("Pay at Fawry", ((TextView) view(R.id.payment_method_value_text_view)).getText().toString());
        // Without shipping there is no courier row to show.
        assertEquals(View.GONE, view(R.id.courier_row).getVisibility());
        click(R.id.confirm_button);

        waitForStep(ReceiptFragment.class);
        // The bill this test just created is the last one on the shared gateway.
        PaymentGatewayStandIn.Bill bill = gateway.bills().get(gateway.bills().size() - 1);
        assertEquals("UNPAID", bill.status);
        // 2×50 + 1×100, with no fees set for this merchant.
        assertEquals(200.0, bill.amount, 0.001);
        assertEquals(bill.reference, ((TextView) view(R.id.order_number_value_text_view)).getText().toString());
        // The amount is shown in its double form followed by the currency.
        assertEquals("200.0 EGP", ((TextView) view(R.id.cost_value_text_view)).getText().toString());
        assertEquals(plugin.getString(R.string.pay_with_fawry_receipt_message, DateUtils.formatDate(bill.expiryDate)),
                ((TextView) view(R.id.receipt_user_message_text_view)).getText().toString());
        // Back on the receipt screen does not leave the plug-in.
        plugin.onBackPressed();
        assertFalse(plugin.isFinishing());

        // Close -> exit: the caller gets the bill reference and the sink is told.
        click(R.id.button_secondary_action);
        press(messageDialog(), R.id.custom_dialog_okBtn_id);
        assertTrue(plugin.isFinishing());
        Intent result = shadowOf(plugin).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
        // The result carries 200 as the request result, the bill reference as trx_id, and its
        // expiry time.
        assertEquals(200, result.getIntExtra("request_result", 0));
        assertEquals(bill.reference, result.getStringExtra("trx_id"));
        assertEquals(bill.expiryDate, result.getLongExtra("expiry_date_key", 0));
        // The sink gets exactly one entry: the reference followed by the caller's data.
        assertEquals(Arrays.asList(bill.reference + " caller-data"), sunk);
    }

    @Test
    public void shippingRequiredByMerchantTakesAddressCourierAndCashOnDelivery() throws Exception {
        // Shipping is required, and each payment method has its own fee.
        merchant.shippingMandatory = true;
        merchant.cashOnDeliveryFee = 5;
        merchant.payAtFawryFee = 3;
        launchToCustomerData();
        enterCustomer();
        waitForStep(ShippingFragment.class);
        // Continue with an empty receiver stops at the receiver error.
        click(R.id.continue_button);
        assertEquals(plugin.getString(R.string.receiver_name_validation_error_message), error(R.id.receiver_text_input_layout));
        type(R.id.receiver_edit_text, "Mona Ali");
        // Asking for couriers before a governorate is picked shows the governorate error instead
        // of a list.
        click(R.id.courier_edit_text);
        assertEquals(plugin.getString(R.string.governorate_validation_error_message), error(R.id.governorate_text_input_layout));
        // Another courier drops the delivery type picked for the first; another address drops
        // Giza's couriers and fees (fillShipping picks Cairo's).
        address("Giza", "Dokki", "Mesaha", "3 Nile Street");
        click(R.id.courier_edit_text);
        // Picking another courier clears the delivery type chosen for the first one.
        choose("City Post");
        click(R.id.continue_button);
        // Continue now stops at the delivery type.
        assertEquals(plugin.getString(R.string.delivery_type_validation_error_message), error(R.id.delivery_type_text_input_layout));

        fillShipping();
        List<JsonObject> feeRequests = requests("GetShippingFeesRq");
        // One fee request for each address: Giza first, then Cairo.
        assertEquals(2, feeRequests.size());
        // The fee request is priced on the items alone, before any payment fee.
        assertEquals(200.0, feeRequests.get(1).getAsJsonObject("billData").get("totalAmount").getAsDouble(), 0.001);

        // Items 200 and Express to Cairo 60, plus the fees of the method picked last: cash on
        // delivery 5 and its extra 15, or Pay at Fawry 3.
        choosePaymentMethod("Cash on delivery");
        // Picking methods back and forth shows that each pick replaces the previous method's fees
        // instead of adding to them.
        assertEquals("280.0 EGP", shownTotal());
        choosePaymentMethod("Pay at Fawry");
        assertEquals("263.0 EGP", shownTotal());
        choosePaymentMethod("Cash on delivery");
        assertEquals("280.0 EGP", shownTotal());
        click(R.id.continue_button);
        waitForStep(ConfirmationFragment.class);
        // Courier and delivery type are shown joined by " - ".
        assertEquals("Fast Couriers - Express", ((TextView) view(R.id.courier_value_text_view)).getText().toString());
        assertEquals("Mona Ali", ((TextView) view(R.id.receiver_value_text_view)).getText().toString());
        click(R.id.confirm_button);

        waitForStep(ReceiptFragment.class);
        PaymentGatewayStandIn.Bill bill = gateway.bills().get(gateway.bills().size() - 1);
        // Items 200, cash-on-delivery fee 5, Express to Cairo 60 and its cash-on-delivery extra 15.
        assertEquals("PENDING_DELIVERY", bill.status);
        assertEquals(280.0, bill.amount, 0.001);
        // Shown with the same formatting as the bill amount.
        assertEquals(bill.amount + " EGP", ((TextView) view(R.id.cost_value_text_view)).getText().toString());
        assertEquals(plugin.getString(R.string.pay_at_delivery_receipt_message),
                ((TextView) view(R.id.receipt_user_message_text_view)).getText().toString());
    }

    /** The total in the cost table's last cell. */
    String shownTotal() {
        ViewGroup table = (ViewGroup) view(R.id.cost_table_view);
        // The total is read from the last row of the table, in that row's last cell.
        ViewGroup row = (ViewGroup) table.getChildAt(table.getChildCount() - 1);
        return ((TextView) row.getChildAt(row.getChildCount() - 1).findViewById(R.id.amount_value_text_view)).getText().toString();
    }

    void fillShipping() {
        type(R.id.receiver_edit_text, "Mona Ali");
        // Cairo, whose Express fee of 60 is what the shipping totals add up.
        address("Cairo", "Nasr City", "District 7", "12 Main Street");
        click(R.id.continue_button);
    }

    /** Picks the address, then Fast Couriers and Express. */
    void address(String governorate, String city, String area, String street) {
        click(R.id.governorate_edit_text);
        choose(governorate);
        click(R.id.city_edit_text);
        choose(city);
        click(R.id.area_edit_text);
        choose(area);
        type(R.id.address_edit_text, street);
        // The courier is picked after the address, because its list depends on the governorate.
        click(R.id.courier_edit_text);
        choose("Fast Couriers");
        click(R.id.delivery_type_edit_text);
        choose("Express");
    }

    @Test
    public void cashOnDeliveryIsNotOfferedAboveTheCouriersLimit() throws Exception {
        merchant.shippingMandatory = true;
        // The total becomes 200 + 3500 = 3700, above what the courier takes cash on delivery for.
        items.add(new BillItem("SKU3", "Laptop", "1", "3500"));
        launchToCustomerData();
        enterCustomer();
        waitForStep(ShippingFragment.class);
        fillShipping();
        waitForStep(PaymentFragment2.class);
        click(R.id.payment_method_edit_text);
        List<String> offered = new ArrayList<>();
        for (View row : choices()) {
            offered.add(label(row));
        }
        // Only the two other methods are offered, in this order.
        assertEquals(Arrays.asList("Pay at Fawry", "Credit card"), offered);
    }

    // ---- Card payment with 3-D Secure ----

    @Test
    public void cardPaymentPassesThreeDSecureToReceipt() throws Exception {
        launchToCustomerData();
        enterCustomer();
        choosePaymentMethod("Credit card");
        assertEquals(View.VISIBLE, view(R.id.card_details_card_view).getVisibility());
        // Fifteen digits fail the card number check.
        type(R.id.card_number_edit_text, "411111111111111");
        click(R.id.continue_button);
        assertEquals(plugin.getString(R.string.invalid_value_card_number), error(R.id.card_number_text_input_layout));
        type(R.id.card_number_edit_text, "4111111111111111");
        // The field puts a space after every four digits.
        assertEquals("4111 1111 1111 1111", ((TextView) view(R.id.card_number_edit_text)).getText().toString());
        // A past expiry with a valid CVV, so the expiry error is the one that shows.
        type(R.id.card_expiry_date_edit_text, "0120");
        type(R.id.card_cvv_edit_text, "123");
        click(R.id.continue_button);
        assertEquals(plugin.getString(R.string.invalid_value_card_exp_date), error(R.id.card_expiry_date_text_input_layout));
        type(R.id.card_expiry_date_edit_text, thisMonth());
        // A two-digit CVV fails once the expiry is valid.
        type(R.id.card_cvv_edit_text, "12");
        click(R.id.continue_button);
        assertEquals(plugin.getString(R.string.invalid_value_card_cvc), error(R.id.card_cvv_text_input_layout));
        type(R.id.card_cvv_edit_text, "123");
        click(R.id.continue_button);
        waitForStep(ConfirmationFragment.class);
        click(R.id.confirm_button);

        // The gateway's MIGS reply opens the 3-D Secure page; the test plays the browser's part.
        waitFor(() -> shadowOf(plugin).peekNextStartedActivityForResult() != null);
        Activity payment = plugin;
        // The payment activity starts the web page activity with request code 5642. From here on,
        // plugin points at that web activity.
        Activity migs = startLaunched(payment, 5642);
        Intent migsIntent = launched;
        String returnPage = authenticate(migsIntent);
        // The page that the form post redirects to must begin with the return URL the plug-in
        // gave.
        assertTrue(returnPage, returnPage.startsWith(migsIntent.getStringExtra("RETURN_URL")));
        WebView web = migs.findViewById(R.id.webView_migs);
        // Reporting the return page as started makes the web activity finish with RESULT_OK,
        // without loading anything.
        shadowOf(web).getWebViewClient().onPageStarted(web, returnPage, null);
        assertTrue(migs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(migs).getResultCode());

        // plugin is pointed back at the payment activity, so views and steps are read from it
        // again.
        plugin = payment;
        // Hands the web activity's result to the payment activity, as the system would on return.
        shadowOf(payment).receiveResult(migsIntent, Activity.RESULT_OK, shadowOf(migs).getResultIntent());
        waitForStep(ReceiptFragment.class);
        PaymentGatewayStandIn.Bill bill = gateway.bills().get(gateway.bills().size() - 1);
        assertEquals("AUTHORIZED", bill.status);
        // The card payment reached the gateway exactly once.
        assertEquals(1, requests("AnonymousPay").size());
        // The receipt shows the customer reference, while the result below returns the bill
        // reference.
        assertEquals(bill.customerRef, ((TextView) view(R.id.order_number_value_text_view)).getText().toString());
        click(R.id.button_secondary_action);
        press(messageDialog(), R.id.custom_dialog_okBtn_id);
        assertEquals(bill.reference, shadowOf(payment).getResultIntent().getStringExtra("trx_id"));
    }

    /** The browser's part: posts the MIGS form to the 3-D Secure page and returns where it redirects. */
    @SuppressWarnings("unchecked")
    static String authenticate(Intent migs) throws Exception {
        StringBuilder form = new StringBuilder();
        // Builds an application/x-www-form-urlencoded body from the extras map, with "&" before
        // every field but the first.
        for (Map.Entry<String, String> field : ((Map<String, String>) migs.getSerializableExtra("REQUEST_BODY_MAP")).entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(migs.getStringExtra("REQUEST_URL")).openConnection();
        // Writing output makes HttpURLConnection send a POST.
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        String page = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int start = page.indexOf("url=") + 4;
        return page.substring(start, page.indexOf('"', start));
    }

    // ---- Card tokenisation ----

    void launchTokenizer(SdkSession.Language language) throws StatusException {
        // Profile "PROFILE-9" and request code 78 are what the tokeniser test checks the gateway
        // and the launch against.
        SdkSession.initCardTokenizer(caller, gateway.url(), sink, merchantCode, "PROFILE-9", "01012345678",
                "buyer@example.com", language, 78, null, UUID.randomUUID());
        SdkSession.launch(caller);
        startLaunched(caller, 78);
        waitForStep(SavingCardFragment.class);
    }

    void enterCard(String number) {
        type(R.id.card_number_edit_text, number);
        type(R.id.card_expiry_date_edit_text, thisMonth());
        type(R.id.card_cvv_edit_text, "123");
        // The tokeniser step submits with its own button rather than continue.
        click(R.id.submit_button);
    }

    @Test
    public void cardIsTokenisedForTheCustomerProfile() throws Exception {
        launchTokenizer(SdkSession.Language.AR);
        enterCard("5555555555554444");
        Dialog done = messageDialog();
        // With Language.AR the success dialog's text is in Arabic.
        assertEquals("تمت إضافة بطاقتك بنجاح", dialogText(done, R.id.custom_dialog_message_id));
        press(done, R.id.custom_dialog_okBtn_id);
        assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
        // The token arrives as a serializable extra in the OK result.
        CardToken card = (CardToken) shadowOf(plugin).getResultIntent().getSerializableExtra("card_token");
        assertEquals("4444", card.getLastFourDigits());
        // The gateway files the token under the profile the session was set up with.
        assertEquals("PROFILE-9", gateway.cardTokenOwner(card.getToken()));
    }

    @Test
    public void refusedCardStaysOnScreenAndBackReturnsTheError() throws Exception {
        launchTokenizer(SdkSession.Language.EN);
        // Neither Visa nor MasterCard: refused on screen.
        enterCard("6011111111111117");
        assertEquals(plugin.getString(R.string.invalid_value_card_number), error(R.id.card_number_text_input_layout));
        // This number gets past the field check and is refused as "Invalid card" in a dialog.
        enterCard("4111111111111112");
        Dialog refused = messageDialog();
        assertEquals("Invalid card", dialogText(refused, R.id.custom_dialog_message_id));
        press(refused, R.id.custom_dialog_okBtn_id);
        // Dismissing the refusal keeps the screen open for another try.
        assertFalse(plugin.isFinishing());

        click(R.id.action_back_imageView);
        // Lets 200 ms of delayed main-thread work run, which the back handling needs before the
        // result is set.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plugin).getResultCode());
        Parcel parcel = Parcel.obtain();
        ((ParcelableError) shadowOf(plugin).getResultIntent().getParcelableExtra("error_object")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The read order, an int code and then the message, follows what writeToParcel writes.
        assertEquals(9905, parcel.readInt());
        assertEquals("Invalid card", parcel.readString());
    }

    // ---- Cancel and retry ----

    @Test
    public void cancelAskedFirstAndBackLeavesWithoutResult() throws Exception {
        launchToCustomerData();
        // The secondary action asks for confirmation before leaving.
        click(R.id.button_secondary_action);
        Dialog exit = messageDialog();
        assertEquals(plugin.getString(R.string.are_you_sure_you_want_to_exit), dialogText(exit, R.id.custom_dialog_message_id));
        // Cancelling keeps the plug-in open.
        press(exit, R.id.custom_dialog_cancelBtn_id);
        assertFalse(plugin.isFinishing());
        // The first step has nothing to go back to: back closes the plug-in, and the caller gets no result.
        click(R.id.action_back_imageView);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(plugin.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plugin).getResultCode());
        // Leaving this way tells the sink nothing.
        assertTrue(sunk.isEmpty());
    }

    @Test
    public void unreachableGatewayShowsErrorAndRetryLoadsMerchant() throws Exception {
        // Starting a gateway and stopping it again gives a URL whose port nothing listens on.
        PaymentGatewayStandIn down = PaymentGatewayStandIn.start(0);
        String url = down.url();
        int port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        down.stop();
        // The new gateway has merchants of its own, so "M1" is named directly.
        SdkSession.initPayment(caller, url, sink, "M1", "Order 8", items, SdkSession.Language.EN, 77, null, UUID.randomUUID());
        SdkSession.launch(caller);
        startLaunched(caller, 77);
        Dialog error = messageDialog();
        assertEquals("Connection Error", dialogText(error, R.id.custom_dialog_title_id));
        // No step is shown while the connection error is up.
        assertNull(step());

        // Restarting on the same port makes the URL the session holds reachable again.
        PaymentGatewayStandIn up = PaymentGatewayStandIn.start(port);
        try {
            // The merchant must exist before OK triggers the retry.
            up.addMerchant("M1");
            press(error, R.id.custom_dialog_okBtn_id);
            waitForStep(CustomerDataFragment.class);
        } finally {
            // Stopped in any case, so this gateway does not outlive the test.
            up.stop();
        }
    }

    // ---- FawryButton ----

    @Test
    public void fawryButtonLaunchesTheSession() throws Exception {
        FawryButton button = new FawryButton(caller);
        // The button's first child is what handles the click.
        View logo = button.getChildAt(0);
        logo.performClick();
        // Before any set-up, a click starts nothing and shows a toast instead.
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
        assertEquals("sdk is not initialized correctly", ShadowToast.getTextOfLatestToast());

        initPayment();
        // After set-up, the same click launches the payment activity with request code 77.
        logo.performClick();
        startLaunched(caller, 77);
        assertTrue(plugin instanceof FawryPaymentActivity);
        waitForStep(CustomerDataFragment.class);
    }
}
