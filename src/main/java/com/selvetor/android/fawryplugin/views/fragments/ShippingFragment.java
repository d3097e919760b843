/*
 * Shipping step that collects a receiver name, a street address, a governorate, city and area
 * chain, a courier and a delivery type. Governorates come once from
 * ShippingManager.loadGovernorates and are cached, and couriers come from
 * ShippingManager.requestShippingFees for the chosen address. Each field opens a ChooserDialog
 * whose pick returns through accept, which stores it, fills the field and clears the choices that
 * depend on it. Clicking a field whose data is not loaded yet starts the load with autoSelect set,
 * and the load then clicks the field again to open the dialog. Continue validates, saves the
 * address to SelectedPaymentHolder and the courier choice to ShippingManager, then shows
 * PaymentFragment2.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.managers.SelectedPaymentHolder;
import com.selvetor.android.fawryplugin.managers.ShippingManager;
import com.selvetor.android.fawryplugin.models.Area;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.models.City;
import com.selvetor.android.fawryplugin.models.Courier;
import com.selvetor.android.fawryplugin.models.CouriersResponse;
import com.selvetor.android.fawryplugin.models.Customer;
import com.selvetor.android.fawryplugin.models.DeliveryType;
import com.selvetor.android.fawryplugin.models.GovernoratesResponse;
import com.selvetor.android.fawryplugin.models.Governorate;
import com.selvetor.android.fawryplugin.models.ShippingAddress;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.chooser.ChooserDialog;
import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.selvetor.android.fawryplugin.views.listeners.ValueConsumer;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;

import java.util.List;

/**
 * Implements ValueConsumer so it can be handed to ChooserDialog, which delivers the user's pick
 * through accept.
 */
public class ShippingFragment extends StepperFragment implements ValueConsumer {
    private View rootView;

    private FawryPluginCustomTextInputLayout receiverLayout;
    private FawryPluginCustomTextInputLayout addressLayout;
    private FawryPluginCustomTextInputLayout governorateLayout;
    private FawryPluginCustomTextInputLayout cityLayout;
    private FawryPluginCustomTextInputLayout areaLayout;
    private FawryPluginCustomTextInputLayout courierLayout;
    private FawryPluginCustomTextInputLayout deliveryTypeLayout;

    private FawryPluginCustomEditText receiverEditText;
    private FawryPluginCustomEditText addressEditText;
    private FawryPluginCustomEditText governorateEditText;
    private FawryPluginCustomEditText cityEditText;
    private FawryPluginCustomEditText areaEditText;
    private FawryPluginCustomEditText courierEditText;
    private FawryPluginCustomEditText deliveryTypeEditText;

    private FawryPluginCustomButton continueButton;

    /**
     * Stays null until loadGovernorates succeeds; until then a governorate click starts the load
     * instead of opening a dialog.
     */
    private GovernoratesResponse shippingOptions;
    private Governorate selectedGovernorate;
    private City selectedCity;
    private Area selectedArea;
    private Courier selectedCourier;
    /**
     * Null means couriers must be fetched for the current address; resetSelections sets it back to
     * null whenever the address changes.
     */
    private List<Courier> couriers;
    private DeliveryType selectedDeliveryType;

    /**
     * Level codes for resetSelections; their case order there sets which lower levels each one
     * clears.
     */
    private final int GOVERNORATE_TYPE = 0;
    private final int CITY_TYPE = 1;
    private final int AREA_TYPE = 2;

    /**
     * Clears the couriers, whose fees depend on the address, and the levels below the one just
     * picked. AREA_TYPE clears no other level.
     */
    private void resetSelections(int lastSelectedField) {
        // The couriers were fetched for the old address, so they are dropped with the chosen
        // courier, and the next courier click fetches them again.
        couriers = null;
        clearCourierSelection();
        // Falls through: a new governorate also clears the city and the area.
        switch (lastSelectedField) {
            case GOVERNORATE_TYPE:
                selectedCity = null;
                cityEditText.setText("");
            // A new city enters here directly and clears only the area; the new governorate and
            // city stay, because accept stores each pick before calling resetSelections.
            case CITY_TYPE:
                selectedArea = null;
                areaEditText.setText("");
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shipping, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Stored first because the setup methods look up views through this field.
        bindStepper(rootView);
    }

    private void showSelectionDialog(List<? extends DataSource> options, String title) {
        // This fragment is passed as the consumer, so the chosen item comes back through accept; a
        // null dialog only raises a toast.
        ChooserDialog dialog = (ChooserDialog) ChooserDialog.buildChooser(getActivity(), this, title, 0, options);
        if (dialog != null) {
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.shipping_stepper_header);
    }

    /**
     * The parameter hides the field of the same name; the setup methods use the field, which
     * onViewCreated set to the same view.
     */
    @Override
    public void bindStepper(View rootView) {
        super.bindStepper(rootView);
        setupAddressViews();
        setupCourierViews();
        continueButton = (FawryPluginCustomButton) rootView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveShippingAddress needs governorate, city and area, which validateInputs has
                // already checked through validateReceiver.
                if (validateInputs()) {
                    saveShippingAddress();
                    saveCourierSelection();
                    DialogUtils.showFragmentWithTag((AppCompatActivity) getActivity(), new PaymentFragment2(), false, true, "payment_fragment_tag");
                }
            }
        });
    }

    private void loadShippingOptions(final boolean autoSelect) {
        // bindError does nothing, so after a failure shippingOptions stays null and the next
        // governorate click tries again.
        ShippingManager.getInstance().loadGovernorates(getActivity(), new com.selvetor.android.fawryplugin.views.listeners.Bindable() {
            @Override
            public void bindError(ApiException exception) {

            }

            @Override
            public void bindValue(Object value) {
                shippingOptions = (GovernoratesResponse) value;
                if (autoSelect) {
                    // Clicking again runs the governorate listener, which now finds
                    // shippingOptions and opens the dialog. On the first tap the flow is load,
                    // then bindValue, then performClick, then the dialog.
                    governorateEditText.performClick();
                }
            }

        });
    }

    /**
     * Couriers are fetched only while the cached list is null. Once it is loaded, later calls just
     * reuse it until the address changes.
     */
    private void loadCouriers(final boolean autoSelect) {
        if (couriers == null) {
            // The address is stored before the fee request; this needs all three address levels,
            // which the courier click has checked with validateReceiver.
            saveShippingAddress();
            ShippingManager.getInstance().requestShippingFees(getActivity(), new com.selvetor.android.fawryplugin.views.listeners.Bindable() {
                @Override
                public void bindError(ApiException exception) {

                }

                @Override
                public void bindValue(Object value) {
                    CouriersResponse options = (CouriersResponse) value;
                    // Caching the list here means the next courier click opens the dialog without
                    // fetching again.
                    couriers = options.getCouriers();
                    if (autoSelect) {
                        courierEditText.performClick();
                    }
                }
            });
        } else {
            // Cached couriers skip the request, and autoSelect still opens the dialog through the
            // click listener.
            if (autoSelect) {
                courierEditText.performClick();
            }
        }
    }

    private void saveCourierSelection() {
        // The selections are copied to ShippingManager only when Continue passes validation.
        ShippingManager.getInstance().setCourier(selectedCourier);
        ShippingManager.getInstance().setDeliveryType(selectedDeliveryType);
    }

    private void saveShippingAddress() {
        String receiverName = receiverEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        Customer customer = SelectedPaymentHolder.getInstance().getCustomer();
        // Calls getCode on all three selections, so each must be set; both callers run only after
        // validateReceiver has passed.
        ShippingAddress selectedAddress = new ShippingAddress(receiverName, address, selectedGovernorate.getCode(), selectedCity.getCode(), selectedArea.getCode());
        // With no customer yet, one is created around the address. Otherwise only the selected
        // address of the existing customer is replaced, and the rest of the customer stays.
        if (customer == null) {
            SelectedPaymentHolder.getInstance().setCustomer(new Customer(selectedAddress));
        } else {
            customer.setSelectedAddress(selectedAddress);
        }
    }

    private boolean validateInputs() {
        // Short-circuits, so courier and delivery type errors appear only once the receiver and
        // address fields pass.
        return validateReceiver() && validateCourier();
    }

    private boolean validateCourier() {
        if (selectedCourier == null) {
            DialogUtils.showInputError(courierLayout, getString(R.string.courier_validation_error_message));
            return false;
        }
        if (selectedDeliveryType == null) {
            DialogUtils.showInputError(deliveryTypeLayout, getString(R.string.delivery_type_validation_error_message));
            return false;
        }
        return true;
    }

    private boolean validateReceiver() {
        String receiverName = receiverEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        // Checks run from top to bottom and stop at the first failure, so only one field shows an
        // error at a time.
        if (receiverName.isEmpty()) {
            DialogUtils.showInputError(receiverLayout, getString(R.string.receiver_name_validation_error_message));
            return false;
        }else if (selectedGovernorate == null){
            DialogUtils.showInputError(governorateLayout, getString(R.string.governorate_validation_error_message));
            return false;
        }else if (selectedCity == null){
            DialogUtils.showInputError(cityLayout, getString(R.string.city__validation_error_message));
            return false;
        }else if (selectedArea == null){
            DialogUtils.showInputError(areaLayout, getString(R.string.area_validation_error_message));
            return false;
        }else if (address.isEmpty()){
            DialogUtils.showInputError(addressLayout, getString(R.string.address__validation_error_message));
            return false;
        }
       return true;
    }

    @Override
    public void accept(Object object) {
        // Dispatches on the runtime type of the pick, since every chooser dialog reports back
        // through this one method.
        if (object instanceof Governorate) {
            selectedGovernorate = (Governorate) object;
            governorateEditText.setText(selectedGovernorate.getLabel());
            resetSelections(GOVERNORATE_TYPE);
        } else if (object instanceof City) {
            selectedCity = (City) object;
            cityEditText.setText(selectedCity.getLabel());
            resetSelections(CITY_TYPE);
        } else if (object instanceof Area) {
            selectedArea = (Area) object;
            areaEditText.setText(selectedArea.getLabel());
            resetSelections(AREA_TYPE);
        } else if (object instanceof Courier) {
            // Another courier's delivery types differ, so the one picked before is cleared.
            if (object != selectedCourier) {
                clearCourierSelection();
            }
            // The check above compares references, so picking the same courier object again from
            // the cached list keeps its delivery type.
            selectedCourier = (Courier) object;
            courierEditText.setText(selectedCourier.getName());
        } else if (object instanceof DeliveryType) {
            selectedDeliveryType = (DeliveryType) object;
            deliveryTypeEditText.setText(selectedDeliveryType.getName());
            // The chosen delivery type's fee goes to BillingManager as a cart item labelled with
            // R.string.cost_shipping under the key "shipping_fees".
            BillingManager.getInstance().updateShippingFees(new CartItem(R.string.cost_shipping, "shipping_fees", selectedDeliveryType.getShippingFees()));
        }
    }

    private void setupAddressViews() {
        setupReceiverViews();
        setupGovernorateViews();
    }

    private void setupGovernorateViews() {
        governorateLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.governorate_text_input_layout);
        governorateEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.governorate_edit_text);
        governorateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without loaded options the click starts loadShippingOptions(true), which opens
                // this dialog once the data arrives.
                if (shippingOptions != null) {
                    List<Governorate> options = shippingOptions.getGovernorates();
                    showSelectionDialog(options, getString(R.string.governorate_spinner_title));
                } else {
                    loadShippingOptions(true);
                }
            }
        });

        cityLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.city_text_input_layout);
        cityEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.city_edit_text);
        cityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cities come from the selected governorate object itself, so no request is made
                // here.
                if (selectedGovernorate != null) {
                    List<City> options = selectedGovernorate.getCities();
                    showSelectionDialog(options, getString(R.string.city_spinner_title));
                } else {
                    // Unlike the other checks, this sets the error directly on the layout instead
                    // of going through DialogUtils.showInputError.
                    governorateLayout.setError(getString(R.string.governorate_validation_error_message));
                }
            }
        });

        areaLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.area_text_input_layout);
        areaEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.area_edit_text);
        areaEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedCity != null) {
                    List<Area> options = selectedCity.getAreas();
                    showSelectionDialog(options, getString(R.string.area_spinner_title));
                } else {
                    DialogUtils.showInputError(cityLayout, getString(R.string.city__validation_error_message));
                }
            }
        });
    }

    private void setupReceiverViews() {
        receiverLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.receiver_text_input_layout);
        receiverEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.receiver_edit_text);
        receiverEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source, as in a deletion, is passed through unchanged.
                if (source.equals("")) { // for backspace
                    return source;
                }
                // A single character that is neither a letter nor whitespace rejects the whole
                // insert: pasting "Ali 2" adds nothing, while "Ali Hassan" is kept.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && !Character.isWhitespace(source.charAt(i))) { // letters and whitespace only
                        return "";
                    }
                }
                return source;
            }
        }});
        addressLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.address_text_input_layout);
        addressEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.address_edit_text);
    }

    private void setupCourierViews() {
        courierLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.courier_text_input_layout);
        courierEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.courier_edit_text);
        courierEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Couriers depend on the full address, so the receiver, governorate, city, area
                // and address must all pass first. A failure clears any courier choice, and
                // validateReceiver has already shown its error.
                if (validateReceiver()) {
                    if (couriers == null) {
                        loadCouriers(true);
                    } else {
                        showSelectionDialog(couriers, getString(R.string.courier_spinner_title));
                    }
                } else {
                    clearCourierSelection();
                }
            }
        });

        deliveryTypeLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.delivery_type_text_input_layout);
        deliveryTypeEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.delivery_type_edit_text);
        deliveryTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delivery types come from the cached list entry that indexOf matches to
                // selectedCourier, so both must be set before the dialog can open.
                if (couriers != null && selectedCourier != null) {
                    int index = couriers.indexOf(selectedCourier);
                    List<DeliveryType> options = couriers.get(index).getDeliveryOptions();
                    showSelectionDialog(options, getString(R.string.delivery_type_spinner_title));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.courier_validation_error_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called when the address changes, when a different courier is picked and when a courier click
     * fails validation. It always clears the delivery type along with the courier.
     */
    private void clearCourierSelection() {
        courierEditText.setText("");
        deliveryTypeEditText.setText("");
        selectedCourier = null;
        selectedDeliveryType = null;
    }
}
