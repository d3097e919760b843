/*
 * A RelativeLayout that adds one centred logo ImageView; tapping it calls SdkSession.launch with
 * the construction context. The logo is the merchant image when the XML button_style matches
 * STYLE1's ordinal or the session style is STYLE1. It is the header image when the session style
 * is STYLE2, and no image is set otherwise.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.utils.DialogUtils;

public class FawryButton extends RelativeLayout {

    public FawryButton(Context context) {
        super(context);
        setupView(context, null);
    }

    public FawryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public FawryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs);
    }

    public FawryButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context, attrs);
    }

    /**
     * Each call adds another ImageView; every constructor calls it exactly once.
     */
    public void setupView(Context context, AttributeSet attrs) {
        int logo;
        ImageView fawryLogoImageView = new ImageView(context);
        LayoutParams containerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        fawryLogoImageView.setLayoutParams(containerLayoutParams);
        // With null attrs, as from the one-argument constructor, every attribute reads as its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fawry_button_style, 0, 0);
        try {
            // An absent button_style reads as 0, matching whichever style has ordinal 0. If either
            // test picks STYLE1, the merchant logo wins even when the session style is STYLE2.
            if (typedArray.getInt(R.styleable.fawry_button_style_button_style, 0) == SdkSession.UiStyle.STYLE1.ordinal()
                    || SdkSession.style == SdkSession.UiStyle.STYLE1) {
                logo = R.drawable.merchant_logo;
                DialogUtils.setImageFromResource(context, fawryLogoImageView, logo);
            } else if (SdkSession.style == SdkSession.UiStyle.STYLE2) {
                logo = R.drawable.header_logo;
                DialogUtils.setImageFromResource(context, fawryLogoImageView, logo);
            }
        } finally {
            // Recycled in finally so the styled attributes are released even if setting the image
            // throws.
            typedArray.recycle();
        }
        fawryLogoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkSession.launch(context);
            }
        });
        addView(fawryLogoImageView);
    }

}
