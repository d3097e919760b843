/*
 * Dialog offering Arabic or English, where each button click reports the choice to the listener
 * given in the constructor. The dialog never dismisses itself and leaves that to the caller.
 */
package com.dramedor.hassancoaching.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dramedor.hassancoaching.R;

public class LanguageDialog extends Dialog {


    /**
     * Receives true from the Arabic button and false from the English one.
     */
    public interface LanguageListener {
        void onLanguageChosen(boolean arabic);
    }

    LanguageListener listener;
    Button arabicButton, englishButton;

    public LanguageDialog(Context context, final LanguageListener listener) {
        super(context);
        setContentView(R.layout.dialog_language);
        this.listener = listener;
        // Makes the window background transparent, so only what dialog_language draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        arabicButton = findViewById(R.id.arabic_btn);
        englishButton = findViewById(R.id.english_btn);
        arabicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageChosen(true);
            }
        });
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageChosen(false);
            }
        });
    }
}
