/*
 * A row showing one label and one amount, inflating either the total row layout or the regular row
 * layout into itself. The numeric value is kept only for getValue.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.widget.LinearLayout;

import com.selvetor.android.fawryplugin.R;

/**
 * Custom cost view
 *
 */
public class CostView extends LinearLayout {

    private FawryPluginCustomTextView amountLabelView;
    private FawryPluginCustomTextView amountValueView;
    private boolean isTotal;
    private double value;

    public CostView(Context context, String labelText, String valueText, double value, boolean isTotal) {
        super(context);
        this.isTotal = isTotal;
        this.value = value;
        // isTotal must be assigned before this call, because it picks which layout is inflated.
        inflateLayout();
        bindText(labelText, valueText);
    }

    private void inflateLayout() {
        inflate(getContext(), (this.isTotal) ? R.layout.total_cost_custom_view_layout : R.layout.cost_custom_view_layout, this);
        this.amountLabelView = (FawryPluginCustomTextView) findViewById(R.id.amount_label_text_view);
        this.amountValueView = (FawryPluginCustomTextView) findViewById(R.id.amount_value_text_view);
    }

    private void bindText(String labelText, String valueText) {
        // A layout without the matching id leaves that text unset instead of failing.
        if (this.amountLabelView != null) {
            this.amountLabelView.setText(labelText);
        }
        if (this.amountValueView != null) {
            this.amountValueView.setText(valueText);
        }
    }

    /**
     * Returns the number passed to the constructor, independent of the displayed valueText.
     */
    public double getValue() {
        return value;
    }
}
