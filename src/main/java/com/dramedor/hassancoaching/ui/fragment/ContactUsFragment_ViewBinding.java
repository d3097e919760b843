/*
 * Binds ContactUsFragment's four EditText fields from the inflated layout and routes taps on the
 * send button to send_contact_us. unbind nulls the four fields and removes the send listener. A
 * second call throws, because the target reference is cleared on the first.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
    private ContactUsFragment target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View sendButton;

    public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the layout lacks that id or the view
        // is not an EditText.
        target.full_name_txt = Utils.findRequiredViewAsType(source, R.id.full_name_txt, "field 'full_name_txt'", EditText.class);
        target.email_txt = Utils.findRequiredViewAsType(source, R.id.email_txt, "field 'email_txt'", EditText.class);
        target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", EditText.class);
        target.message_txt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'message_txt'", EditText.class);
        sendButton = Utils.findRequiredView(source, R.id.send_contact_us, "method 'send_contact_us'");
        // The debouncing listener ignores further taps until the main thread re-enables clicks,
        // which avoids a second validation and send from taps queued together.
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send_contact_us(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsFragment target = this.target;
        // The first unbind nulls target, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.full_name_txt = null;
        target.email_txt = null;
        target.phone_txt = null;
        target.message_txt = null;


        // Clearing the listener drops the anonymous class's reference to the fragment.
        sendButton.setOnClickListener(null);
        sendButton = null;

    }


}
