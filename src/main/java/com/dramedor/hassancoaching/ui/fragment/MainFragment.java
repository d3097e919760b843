/*
 * Hosts the main tabbed screen. A ViewPager holds four child fragments and is linked to a
 * TabLayout with custom tab views, whose icon and text colour swap on selection. The app bar has a
 * search button and a language spinner. The spinner starts from the "Language" value stored in
 * Paper; a different choice writes the new code and restarts the app. The three int arrays, the
 * addFragment calls and tabViews are all indexed by tab position 0 to 3, so they must stay in the
 * same order.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.adapter.LanguageSpinnerAdapter;
import com.dramedor.hassancoaching.adapter.TabPagerAdapter;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainFragment extends Fragment {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    Unbinder unbinder;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.app_bar_back_btn)
    View app_bar_back_btn;
    @BindView(R.id.spinner_lang)
    Spinner spinner_lang;
    @BindView(R.id.lang_layout)
    View lang_layout;


    /**
     * Tab positions 0 to 3, in the same order as the pages added in setupViewPager.
     */
    private int[] tabIconsInactive = {
            R.drawable.ic_home_black2_24dp,
            R.drawable.ic_play_circle_outline_black_24dp,
            R.drawable.ic_favorite_w2_24dp,
            R.drawable.ic_account_circle_black_24dp
    };



    private int[] tabTitles = {
            R.string.home,
            R.string.my_courses,
            R.string.wishlist,
            R.string.profile,
    };


    /**
     * Position for position, these are the selected counterparts of tabIconsInactive.
     */
    private int[] tabIconsActive = {
            R.drawable.ic_home_black_24dp,
            R.drawable.ic_my_course_selected,
            R.drawable.ic_favorite_w_24dp,
            R.drawable.ic_account_selected
    };


    TabPagerAdapter pagerAdapter;

    /**
     * Index 0 is the entry that stores "en" and index 1 the entry that stores "ar", as the spinner
     * listener assumes.
     */
    String[] languages = {"EN", "\u0639"};


    /**
     * Order matters. setupWithViewPager creates tabs from the pager's pages, so the adapter has to
     * be set first. setupTabs calls getTabAt(0..3), which needs those tabs to exist.
     */
    private void setupUi() {
        app_bar_back_btn.setVisibility(View.INVISIBLE);
        lang_layout.setVisibility(View.VISIBLE);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        setupLanguageSpinner();
    }


    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the four pages belong to this fragment rather than to
        // the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new HomeFragment(), getString(tabTitles[0]));
        pagerAdapter.addFragment(new MyCourseFragment(), getString(tabTitles[1]));
        pagerAdapter.addFragment(new WhishlistFragment(), getString(tabTitles[2]));
        pagerAdapter.addFragment(new ProfileFragment(), getString(tabTitles[3]));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is at least the 3 neighbours four pages can have, so every page stays
        // created while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);

    }

    @OnClick(R.id.app_bar_search_btn)
    void app_bar_search_btn(View v) {
        ((MainActivity) getContext()).showScreen(21, null, R.string.app_name);
    }

    private void setupLanguageSpinner() {
        List<String> langs = new ArrayList<>(Arrays.asList(languages));
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(getContext(), R.layout.item_login_language_spinner, langs);
        spinner_lang.setAdapter(adapter);
        // Expects a "Language" value to be stored already, since it is dereferenced without a null
        // check. "ar" selects position 1, and any other value selects position 0.
        String language = Paper.book().read("Language");
        if (language.equals("ar"))
            spinner_lang.setSelection(1);
        else
            spinner_lang.setSelection(0);

        spinner_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A selection is acted on only when it differs from the stored value. For example,
                // with "ar" stored, position 1 does nothing. With "fr" stored, position 0 writes
                // "en" and restarts the app.
                if (spinner_lang.getSelectedItemPosition() == 1 && !language.equals("ar")) {
                    Paper.book().write("Language", "ar");
                    MainActivity.restartApp(getContext(), getActivity());
                } else if (spinner_lang.getSelectedItemPosition() == 0 && !language.equals("en")) {
                    Paper.book().write("Language", "en");
                    MainActivity.restartApp(getContext(), getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setupTabs() {

        // Tab 0 starts with its active icon and primary colour, matching the pager's first page.
        // The other tabs start with inactive icons.
        View tab1 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        ((ImageView) tab1.findViewById(R.id.image_tab)).setImageResource(tabIconsActive[0]);
        ((TextView) tab1.findViewById(R.id.tab_txt)).setText(tabTitles[0]);
        ((TextView) tab1.findViewById(R.id.tab_txt)).setTextColor(getResources().getColor(R.color.colorPrimary));

        tabLayout.getTabAt(0).setCustomView(tab1);
        View tab2 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        ((ImageView) tab2.findViewById(R.id.image_tab)).setImageResource(tabIconsInactive[1]);
        ((TextView) tab2.findViewById(R.id.tab_txt)).setText(tabTitles[1]);
        tabLayout.getTabAt(1).setCustomView(tab2);
        View tab3 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        ((ImageView) tab3.findViewById(R.id.image_tab)).setImageResource(tabIconsInactive[2]);
        ((TextView) tab3.findViewById(R.id.tab_txt)).setText(tabTitles[2]);
        tabLayout.getTabAt(2).setCustomView(tab3);

        View tab4 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        ((ImageView) tab4.findViewById(R.id.image_tab)).setImageResource(tabIconsInactive[3]);
        ((TextView) tab4.findViewById(R.id.tab_txt)).setText(tabTitles[3]);
        tabLayout.getTabAt(3).setCustomView(tab4);


        // The listener looks up each tab's custom view here by position.
        final View[] tabViews = {tab1, tab2, tab3, tab4};

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ImageView) tabViews[tab.getPosition()].findViewById(R.id.image_tab)).setImageResource(tabIconsActive[tab.getPosition()]);
                ((TextView) tabViews[tab.getPosition()].findViewById(R.id.tab_txt)).setTextColor(getResources().getColor(R.color.colorPrimary));
                tab.setCustomView(tabViews[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ImageView) tabViews[tab.getPosition()].findViewById(R.id.image_tab)).setImageResource(tabIconsInactive[tab.getPosition()]);
                ((TextView) tabViews[tab.getPosition()].findViewById(R.id.tab_txt)).setTextColor(getResources().getColor(R.color.gray_active_icon));
                tab.setCustomView(tabViews[tab.getPosition()]);
                tabViews[tab.getPosition()].findViewById(R.id.tab_item).setBackgroundResource(android.R.color.transparent);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_main, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // setupUi runs after binding, because it uses every bound view.
        setupUi();

    }
}
