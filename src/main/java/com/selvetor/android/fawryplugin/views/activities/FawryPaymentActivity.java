/*
 * Runs the checkout screen. createIntent packs the merchant id, cart and language into extras.
 * onCreate copies the cart into BillingManager as BillItems, loads merchant info, and shows
 * CustomerDataFragment once that info arrives. startMigsAuthentication opens the authentication
 * web page for a result, and onActivityResult passes that result to the visible
 * ConfirmationFragment. The managers and SdkSession are process-wide state, so onDestroy resets
 * them.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selvetor.android.fawryplugin.core.OrderItem;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.managers.MerchantInfoManager;
import com.selvetor.android.fawryplugin.managers.ShippingManager;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.KeyValue;
import com.selvetor.android.fawryplugin.models.PaymentMethodsResponse;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.fragments.ConfirmationFragment;
import com.selvetor.android.fawryplugin.views.fragments.CostFragment;
import com.selvetor.android.fawryplugin.views.fragments.CustomerDataFragment;
import com.selvetor.android.fawryplugin.views.fragments.PaymentFragment2;
import com.selvetor.android.fawryplugin.views.fragments.StepperFragment;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;
import com.selvetor.android.fawryplugin.views.listeners.Updatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FawryPaymentActivity extends BaseActivity implements Updatable {


    /**
     * Marks the authentication launch so onActivityResult can tell its result apart from others.
     */
    private final int paymentRequestCode = 5642;

    /**
     * used by the client to create the activity
     */
    public static Intent createIntent(Activity context, String merchantId, List<OrderItem> cartItems, String language) {
        Intent intent = new Intent(context, FawryPaymentActivity.class);
        intent.putExtra("merchant_id", merchantId);
        // The cart list is stored as a Serializable extra, so the list and its OrderItems must
        // serialize. onCreate reads it back under the same "cart_items" key.
        intent.putExtra("cart_items", (Serializable) cartItems);
        intent.putExtra("language", language);

        return intent;
    }

    private void releaseSession() {
        SdkSession.reset();
    }

    /**
     * Each manager is a singleton. Resetting them drops the items, merchant info and MIGS response
     * from this checkout.
     */
    private static void resetManagers() {
        MerchantInfoManager.resetInstance();
        ShippingManager.resetInstance();
        BillingManager.resetInstance();
    }

    public void startMigsAuthentication() {
        // Reads the parameters that the earlier billing call stored in BillingManager;
        // getMigsResponse must already be set before this runs.
        List<KeyValue> migsRequestBody =BillingManager.getInstance().getMigsResponse().getMigsRequest().getMigsRequestParams();
        HashMap<String,String> map = new HashMap<>();

        // Flattens the key/value list into a map. If a code appears twice, HashMap.put keeps the
        // later value.
        for (KeyValue keyValue: migsRequestBody) {
            map.put(keyValue.getCode(),keyValue.getValue());
        }

        // The server URL comes from the MIGS request, and the value of the vpc_ReturnURL parameter
        // becomes the URL that MigsAuthenticationActivity watches for to end.
        Intent migsAuthentication = MigsAuthenticationActivity.createIntent(this,
                BillingManager.getInstance().getMigsResponse().getMigsRequest().getPaymentServerUrl(),map.get("vpc_ReturnURL"),map);
        startActivityForResult(migsAuthentication,paymentRequestCode);


    }

    @Override
    public void update() {
        // check if the payment fragment is visible
        PaymentFragment2 paymentFragment = (PaymentFragment2) getFragmentManager().findFragmentByTag("payment_fragment_tag");
        if (paymentFragment != null && paymentFragment.isAdded() && paymentFragment.isVisible()) {
            // check if the cost fragment is visible
            CostFragment costFragment = (CostFragment) paymentFragment.getChildFragmentManager().findFragmentByTag("cost_fragment_tag");
            if (costFragment != null && costFragment.isAdded() && costFragment.isVisible())
                costFragment.reload();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the MIGS launch are forwarded. They go to ConfirmationFragment, and
        // only when it is the current, visible fragment.
        if (requestCode == paymentRequestCode) {
            Fragment currentFragment = DialogUtils.findCurrentFragment(this);

            if (currentFragment != null && currentFragment instanceof ConfirmationFragment && currentFragment.isVisible() && currentFragment.isAdded())
                ((ConfirmationFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = DialogUtils.findCurrentFragment(this);
        // The empty branch swallows back while an idle StepperFragment is shown. In every other
        // case normal back handling runs.
        if (currentFragment != null && currentFragment instanceof StepperFragment && currentFragment.isAdded() && currentFragment.isVisible() && !((StepperFragment) currentFragment).isProgressVisible()) {

        } else{

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set the language direction
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // The locale is taken from SdkSession.language, not from the "language" extra. It is
        // applied before super.onCreate so the base layout inflates in that locale.
        conf.setLocale(new Locale(SdkSession.language.getCode()));
        resources.updateConfiguration(conf, dm);

        super.onCreate(savedInstanceState);

        // Each OrderItem becomes a BillItem with the same code, description, quantity and price.
        // The list is stored in BillingManager before merchant info is requested.
        List<OrderItem> cartItems = (List<OrderItem>) getIntent().getSerializableExtra("cart_items");
        List<BillItem> items = new ArrayList<>();
        for (OrderItem item : cartItems)
            items.add(new BillItem(item.getCode(), item.getDescription(), item.getQuantity(), item.getPrice()));

        BillingManager.getInstance().setItems(items);

        // load the merchant profile
        MerchantInfoManager.getInstance().loadMerchantInfo(this, new Bindable() {

            @Override
            public void bindError(ApiException apiException) {

            }

            @Override
            public void bindValue(Object object) {
                // The response is cached in the manager before the first step is shown, so
                // CustomerDataFragment and later steps can read the merchant's payment methods
                // from it.
                MerchantInfoManager.getInstance().setMerchantInfoResponse((PaymentMethodsResponse) object);

                DialogUtils.showFragment(FawryPaymentActivity.this, new CustomerDataFragment(), false, false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Managers are reset before the session is released. Both are static, so skipping this
        // would carry the cart and merchant data into the next checkout.
        resetManagers();
        releaseSession();
    }
}
