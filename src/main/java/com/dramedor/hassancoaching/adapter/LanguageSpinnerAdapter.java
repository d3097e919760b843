/*
 * Supplies spinner rows for a list of language labels, using one layout for both the closed
 * spinner and its open drop-down list. getView and getDropDownView both hand off to
 * getLanguageView, which inflates item_login_language_spinner and writes the label at the given
 * position into its spinner_txt view.
 */
package com.dramedor.hassancoaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dramedor.hassancoaching.R;

import java.util.List;

public class LanguageSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> languages;

    public LanguageSpinnerAdapter(Context context,int resource, List<String> languages) {
        super(context, resource, languages);
        this.languages=languages;
        this.context = context;
    }

    /**
     * A new row is inflated on every call. The position must lie within languages, or List.get
     * throws.
     */
    public View getLanguageView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflator.inflate(R.layout.item_login_language_spinner, parent ,false);
        TextView txtLang = (TextView) convertView.findViewById(R.id.spinner_txt);
        txtLang.setText(languages.get(position));
        return convertView;
    }




    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        return getLanguageView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getLanguageView(position, convertView, parent);
    }


}
