/*
 * Fills the shared stepper header for each checkout step, highlights the icon of the current step,
 * and wires the host activity's back image and cancel button. Subclasses call bindStepper with
 * their root view. It resets every step icon to unselected, then selects one by subclass type and
 * by whether shipping is enabled. By overriding the public hooks, subclasses change the header
 * text, the visibility of cancel and back, the cancel label, and the exit and back actions.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.managers.MerchantInfoManager;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.activities.BaseActivity;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;

public class StepperFragment extends Fragment {
    /**
     * Set in onAttach and used by updateStepIcon as the context for loading the icon.
     */
    private Activity activity;
    private ImageView stepOneView;
    private ImageView stepTwoView;
    private ImageView stepThreeView;
    private ImageView stepFourView;
    private View separatorThree;
    private final int step1Icon = R.drawable.step1;
    private final int step1SelectedIcon = R.drawable.step1_selected;
    private final int step2Icon = R.drawable.step2;
    private final int step2SelectedIcon = R.drawable.step2_selected;
    private final int step3Icon = R.drawable.step3;
    private final int step3SelectedIcon = R.drawable.step3_selected;
    private final int step4Icon = R.drawable.step4;
    private final int step4SelectedIcon = R.drawable.step4_selected;
    /**
     * Copied from MerchantInfoManager.isMandatory in bindStepper; when it is false the stepper
     * shows three steps and the fourth icon is hidden.
     */
    private boolean shippingEnabled;

    private void setupBackImage(final ImageView imageView) {
        if (showBackIcon()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back action runs 100 ms later from the view's message queue, not inside
                    // the click itself.
                    imageView.postDelayed(getBackAction(), 100);
                }
            });
        } else {
            // INVISIBLE, unlike GONE, keeps the view's space in the layout.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void setupSecondaryButton(FawryPluginCustomButton secondaryButton) {
        if (showCancelButton()) {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getCancelButtonText());
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exit needs confirmation: the exit button runs getExitAction, while the
                    // cancel button is given a null action.
                    DialogUtils.showDialog(getActivity(), getString(R.string.sdk_name),
                            getString(R.string.are_you_sure_you_want_to_exit),
                            getString(R.string.exit_button),
                            getString(R.string.cancel_button), getExitAction(), null,
                            true);
                }
            });
        } else {
            secondaryButton.setVisibility(View.INVISIBLE);
        }
    }

    private void findActionViews() {
        // The action views belong to the host activity's layout, not the fragment's, so the host
        // must be a BaseActivity.
        View rootView = ((BaseActivity) getActivity()).getRootView();
        final FawryPluginCustomButton secondaryButton = rootView.findViewById(R.id.button_secondary_action);
        ImageView backImageView = rootView.findViewById(R.id.action_back_imageView);
        setupSecondaryButton(secondaryButton);
        setupBackImage(backImageView);
    }

    private void updateStepIcon() {
        ImageView stepView;
        int icon;
        // Step mapping with shipping: customer data 1, shipping 2, payment 3, confirmation 4.
        // Without shipping: customer data 1, payment 2, confirmation 3. Any other subclass returns
        // with no icon selected.
        if (this instanceof CustomerDataFragment) {
            stepView = stepOneView;
            icon = step1SelectedIcon;

        } else if (this instanceof ShippingFragment) {
            stepView = stepTwoView;
            icon = step2SelectedIcon;
        } else if (this instanceof PaymentFragment2) {
            if (!shippingEnabled) {
                stepView = stepTwoView;
                icon = step2SelectedIcon;
            } else {
                stepView = stepThreeView;
                icon = step3SelectedIcon;
            }
        } else if (this instanceof ConfirmationFragment) {
            if (shippingEnabled) {
                stepView = stepFourView;
                icon = step4SelectedIcon;
            } else {
                stepView = stepThreeView;
                icon = step3SelectedIcon;
            }
        } else {
            return;
        }
        DialogUtils.setImageFromResource(activity, stepView, icon);

    }

    private void resetStepIcons() {

        DialogUtils.setImageFromResource(getActivity(), stepOneView, step1Icon);
        DialogUtils.setImageFromResource(getActivity(), stepTwoView, step2Icon);
        DialogUtils.setImageFromResource(getActivity(), stepThreeView, step3Icon);
        DialogUtils.setImageFromResource(getActivity(), stepFourView, step4Icon);
    }


    public String getHeaderTitle() {
        return "";
    }

    public void bindStepper(View rootView) {
        FawryPluginCustomTextView stepperHeaderTextView = rootView.findViewById(R.id.stepper_header_text_view);
        // Layouts without the header skip all stepper setup, but the action views are still wired
        // below.
        if (stepperHeaderTextView != null) {
            stepperHeaderTextView.setText(getHeaderTitle());
            stepperHeaderTextView.setVisibility(View.VISIBLE);
            stepOneView = rootView.findViewById(R.id.step_one_view);
            stepTwoView = rootView.findViewById(R.id.step_two_view);
            stepThreeView = rootView.findViewById(R.id.step_three_view);
            stepFourView = rootView.findViewById(R.id.step_four_view);
            separatorThree = rootView.findViewById(R.id.separator_three);
            shippingEnabled = MerchantInfoManager.getInstance().isMandatory();
            // GONE removes the fourth icon and its separator from the layout, leaving three steps.
            if (!shippingEnabled) {
                stepFourView.setVisibility(View.GONE);
                separatorThree.setVisibility(View.GONE);
            }
            // All four icons get their unselected drawables first, so only the one updateStepIcon
            // picks shows as selected.
            resetStepIcons();
            updateStepIcon();
        }
        findActionViews();
    }

    public boolean showCancelButton() {
        return true;
    }

    public String getCancelButtonText() {
        return getString(R.string.app_bar_cancel_button);
    }

    public Runnable getExitAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Finishes the host activity, which ends the whole checkout.
                getActivity().finish();
            }
        };
    }

    public Runnable getBackAction() {
        return new Runnable() {
            @Override
            public void run() {
                // A quicker earlier back may already have popped and detached this step.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        };
    }

    public boolean showBackIcon() {
        return true;
    }

    public boolean isProgressVisible() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity context is kept; for other contexts the field keeps whatever
        // onAttach(Activity) set.
        if (context instanceof AppCompatActivity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
