/*
 * Static helpers for dialogs, fragment transactions, the soft keyboard, images and screen metrics.
 * One static ProgressDialog is shared: showProgress replaces it with a new spinner, and
 * dismissProgress closes whichever was created last, so the two are meant to be called in pairs.
 * showDialog builds the custom two-button dialog, whose buttons run an optional action and then
 * dismiss. showTestDialog shows a message with a search box that highlights matches. The fragment
 * helpers target BaseActivity's frame container unless a container id is passed.
 */
package com.selvetor.android.fawryplugin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.views.activities.BaseActivity;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;

public class DialogUtils {

    /**
     * Only the dialog from the latest showProgress call; the reference is kept after dismissal.
     */
    private static ProgressDialog progressDialog;

    /**
     * Asks the activity's platform FragmentManager for whatever sits in the shared frame
     * container; the result is null if it is empty.
     */
    public static Fragment findCurrentFragment(Activity activity) {
        return activity.getFragmentManager().findFragmentById(
                BaseActivity.frameContainerId);
    }

    /**
     * Does nothing before the first showProgress. Later calls dismiss the last created dialog,
     * even if it was already dismissed.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the message with a single "close" button that finishes the activity. The cancel button
     * is hidden because its caption is null, and the dialog cannot be cancelled by back or an
     * outside touch.
     */
    public static void showException(Activity activity, Exception e) {
        showDialog(activity, "Exception", e.getMessage(), "close",
                null, new FinishActivityRunnable(activity), null, false);
    }

    /**
     * Debug dialog showing the full message. Every case-insensitive occurrence of the text typed
     * into the search field gets a yellow background.
     */
    public static void showTestDialog(final Activity activity, final String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout_for_testing);
        setDialogWidth(activity, dialog);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.custom_dialog_title_id)).setText("for testing");
        final TextView messageView = ((TextView) dialog.findViewById(R.id.custom_dialog_message_id));
        ((EditText) dialog.findViewById(R.id.search_edit_text)).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int index;
                // The earlier query's highlight is cleared first.
                messageView.setText(message);
                if (s != null && !s.toString().isEmpty()) {
                    String query = s.toString().toLowerCase();
                    // Searching the message in itself gives 0, which only serves to let the loop
                    // start.
                    index = message.indexOf(message,0);
                    Spannable spanText = new SpannableString(message);
                    // Each pass resumes one past the last hit, so overlapping matches are found:
                    // for message "aaa" and query "aa", spans start at 0 and 1. The method returns
                    // once no further match exists.
                    for(int i = 0; i < messageView.getText().length() && index != -1; i = index + 1) {
                        index = message.toLowerCase().indexOf(query,i);
                        if (index == -1) {
                            return;
                        }
                        spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The same Spannable is reused, so earlier highlights from this query stay
                        // visible.
                        messageView.setText(spanText, TextView.BufferType.SPANNABLE);
                    }
                }
            }
        });
        messageView.setText(message);
        dialog.setCancelable(true);
        Button okBtn = (Button) dialog.findViewById(R.id.custom_dialog_okBtn_id);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setAllCaps(true);
        dialog.show();
    }

    /**
     * okAction and cancelAction may be null and run before the dialog is dismissed. A null or
     * empty okCaption hides OK. A null cancelCaption hides cancel and narrows OK to 150 pixels,
     * while an empty cancelCaption still shows the button.
     */
    public static void showDialog(final Activity activity, String title, String message, String okCaption,
                                  String cancelCaption, final Runnable okAction,
                                  final Runnable cancelAction, boolean cancelable) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        setDialogWidth(activity, dialog);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.custom_dialog_title_id)).setText(title);
        ((TextView) dialog.findViewById(R.id.custom_dialog_message_id)).setText(message);
        dialog.setCancelable(cancelable);
        Button okBtn = (Button) dialog.findViewById(R.id.custom_dialog_okBtn_id);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okAction != null) {
                    okAction.run();
                }
                dialog.dismiss();
            }
        });
        if (okCaption != null && !okCaption.equals("")) {
            okBtn.setText(okCaption);
            okBtn.setVisibility(View.VISIBLE);
        } else {
            okBtn.setVisibility(View.GONE);
        }

        Button cancelBtn = (Button) dialog.findViewById(R.id.custom_dialog_cancelBtn_id);
        if (cancelCaption == null) {
            cancelBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) okBtn.getLayoutParams();
            // LayoutParams widths are in pixels, so this value is not scaled by density.
            buttonParams.width = 150;
            okBtn.setLayoutParams(buttonParams);
        } else {
            cancelBtn.setText(cancelCaption);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelAction != null) {
                    cancelAction.run();
                }
                dialog.dismiss();
            }
        });

        okBtn.setAllCaps(true);
        cancelBtn.setAllCaps(true);
        dialog.show();
    }



    /**
     * Adds through the parent's child FragmentManager, so the child is nested in the parent
     * fragment; a back-stack entry, if added, gets an empty name.
     */
    public static void addChildFragment(Fragment fragment, int fragmentId, Fragment childFragment,
                                        boolean addToBackStack, String tag) {

        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();

        ft.add(fragmentId, childFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack("");
        }
        // commit only schedules the transaction; the fragment appears when the main thread runs
        // it.
        ft.commit();
    }

    /**
     * Sets the window to 90% of the screen width and keeps the window's current height attribute.
     * Example: a 1080-pixel-wide screen gives 972.
     */
    public static void setDialogWidth(Context context, Dialog dialog) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = (int) (metrics.widthPixels * .9F);
        int screenHeight = dialog.getWindow().getAttributes().height;
        dialog.getWindow().setLayout(screenWidth, screenHeight);
    }

    /**
     * Uses the window token of the given view to tell the input method to hide the soft keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * ContextCompat resolves the drawable for the given context across API levels.
     */
    public static void setImageFromResource(Context context, ImageView imageView, int imageResourceId) {
        Drawable drawable = ContextCompat.getDrawable(context, imageResourceId);
        imageView.setImageDrawable(drawable);
    }

    /**
     * addOnTop true adds the fragment over existing ones, false replaces them. The back-stack
     * entry is named by tag.
     */
    public static void showFragmentInContainer(android.support.v7.app.AppCompatActivity context, Fragment fragment,
                                               int container, boolean addOnTop, boolean autoAddBackStack, String tag) {
        // Uses the platform FragmentManager, not the support one, even though an AppCompatActivity
        // is passed.
        FragmentTransaction ft = context.getFragmentManager().beginTransaction();
        if (addOnTop) {
            ft.add(container, fragment, tag);
        } else {
            ft.replace(container, fragment, tag);
        }
        if (autoAddBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    /**
     * Targets BaseActivity's frame container with a null tag, so any back-stack entry it adds is
     * unnamed.
     */
    public static void showFragment(final android.support.v7.app.AppCompatActivity context, Fragment fragment,
                                    boolean addOnTop, boolean autoAddBackStack) {
        showFragmentInContainer(context, fragment, BaseActivity.frameContainerId, addOnTop, autoAddBackStack, null);
    }


    public static void showFragmentWithTag(final android.support.v7.app.AppCompatActivity context, Fragment fragment,
                                           boolean addOnTop, boolean autoAddBackStack, String tag) {
        showFragmentInContainer(context, fragment, BaseActivity.frameContainerId, addOnTop, autoAddBackStack, tag);

    }

    /**
     * Turns on the layout's error state before setting the message; a null layout is ignored.
     */
    public static void showInputError(FawryPluginCustomTextInputLayout tiLayout, String message) {
        if (tiLayout != null) {
            tiLayout.setErrorEnabled(true);
            tiLayout.setError(message);
        }
    }

    /**
     * Width of the default display in pixels, returned as a float.
     */
    public static float getScreenWidth(Activity activity) {
        DisplayMetrics dimensions = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dimensions);
        return dimensions.widthPixels;
    }

    /**
     * Display height minus twice the item padding. Example: 1920 pixels with 16-pixel padding
     * gives 1888.
     */
    public static float getAvailableHeight(Activity activity) {
        DisplayMetrics dimensions = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dimensions);
        float margins = getHorizontalPaddingTotal(activity);
        return (dimensions.heightPixels - margins);
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels before it is doubled.
     */
    public static float getHorizontalPaddingTotal(Activity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.horz_item_padding) * 2f;

    }

    /**
     * Each call creates a new, non-cancelable spinner and overwrites the shared reference, so only
     * this one can be dismissed later.
     */
    public static void showProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.alert_loading_contents));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
