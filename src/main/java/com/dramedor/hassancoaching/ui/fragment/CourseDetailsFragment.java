/*
 * Shows a course's details and playlists, and sends the user on to lessons, videos, enrollment,
 * the certificate or the promo video. onViewCreated first builds the list and the pull-to-refresh
 * handler, then reads the course ID and asks LessonLoader for the content. Replies come back
 * through the callback methods. onCourseDetailLoaded fills the views and stores details, which the
 * click handlers later read to decide access, and onResult ends the loading indicators. Navigation
 * goes through MainActivity.showScreen with a screen number and a bundle.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.adapter.CourseVideoAdapter;
import com.dramedor.hassancoaching.adapter.CoursesDetailAdapter;
import com.dramedor.hassancoaching.callback.LessonCallback;
import com.dramedor.hassancoaching.callback.SessionCallback;
import com.dramedor.hassancoaching.course.CertificateResponse;
import com.dramedor.hassancoaching.course.CourseDetail;
import com.dramedor.hassancoaching.course.CoursePlaylist;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsFragment extends Fragment implements LessonCallback,SessionCallback,
        CourseVideoAdapter.CourseVideoClickListener, CoursesDetailAdapter.CourseClickListener {


    Unbinder unbinder;

    @BindView(R.id.course_name)
    TextView course_name;

    @BindView(R.id.course_desc)
    TextView course_desc;

    @BindView(R.id.course_rate)
    RatingBar course_rate;

    @BindView(R.id.course_img)
    ImageView course_img;

    @BindView(R.id.course_price)
    TextView course_price;

    @BindView(R.id.course_price_txt)
    TextView course_price_txt;

    @BindView(R.id.course_price_dec_txt)
    TextView course_price_dec_txt;

    @BindView(R.id.certificate_price)
    TextView certificate_price;


    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;

    /**
     * Created once in setupViews and refreshed with notifyDataSetChanged after each load.
     */
    CoursesDetailAdapter adapter;

    public KProgressHUD progressHud;


    @BindView(R.id.course_inroll)
    View course_inroll;

    @BindView(R.id.course_ceritficate)
    View course_ceritficate;

    /**
     * The last response passed to onCourseDetailLoaded, and null until then. The access checks and
     * the enroll, certificate and promo handlers read it.
     */
    CourseDetail details;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The course ID as a string for the loaders. It stays "0" until onViewCreated reads the int
     * argument, so 42 becomes "42".
     */
    String courseId = "0";


    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    List<CoursePlaylist> courses;


    private void loadCourseDetails(){




        // This fragment is passed as the callback that receives the reply.
        LessonLoader.loadCourseContent(getContext(),courseId,this);

    }
    private void setupViews(){
        // The list and adapter must exist before any load finishes, because onCourseDetailLoaded
        // refills courses and notifies the adapter.
        courses = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        recycler_courses.setLayoutManager(layoutManager);
        // The fragment serves as both the playlist click listener and the video click listener.
        adapter = new CoursesDetailAdapter(courses,this,getContext(),this);
        recycler_courses.setAdapter(adapter);


        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);

        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // With a connection, the spinner stays on until onResult turns it off.
                        // Without one, it is stopped here and the user is sent to screen 23.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            loadCourseDetails();
                        } else {
                            Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                            ((MainActivity)getContext()).showScreen(23,null,R.string.app_name);
                        }

                    }
                });
        // Makes sure no spinner shows before the first load starts.
        swipeRefreshLayout.setRefreshing(false);


    }
    @Override
    public void onCertificateCostLoaded(CertificateResponse res) {

        try {
            // Adds the currency string after a space, so a cost of 200 shows as 200 followed by
            // the R.string.l_e text.
            certificate_price.setText(res.getCertificateCost()+" "+getResources().getString(R.string.l_e));

        }catch (Exception e){

        }

    }

    /**
     * Relies on details having been set by onCourseDetailLoaded.
     */
    @Override
    public void onPlaylistClick(CoursePlaylist playlist) {
        // free courses are open without enrolling
        if(details.getCourse().isEnrolled() || details.getCourse().getPrice() == 0){


            // The whole playlist goes under "COURSE", the key CourseContentFragment reads its
            // playlist from.
            Bundle bundle = new Bundle();
            bundle.putSerializable("COURSE", playlist);

            ((MainActivity)getContext()).showScreen(17,bundle,R.string.app_name);


        }else{
            Toast.makeText(getContext(),getString(R.string.you_must_Inroll_first),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCourseDetailLoaded(CourseDetail res) {
        try {
            // Stored first, so the click handlers can check access even if a later view update
            // fails.
            details = res;
            course_name.setText(res.getCourse().getName());
            course_desc.setText(res.getCourse().getDescription());
            // course_price gets the bare number and course_price_txt the number plus currency. A
            // discount overwrites only course_price_txt below.
            course_price.setText(res.getCourse().getPrice()+"");
            course_price_txt.setText(res.getCourse().getPrice()+" "+getResources().getString(R.string.l_e));
            // The image path is relative, so it gets the server base URL as a prefix.
            Picasso.with(getContext()).load(ApiClient.baseUrlNoSlash+res.getCourse().getImage()).into(course_img);

                courses.clear();
                courses.addAll(res.getCourseContent());
                adapter.notifyDataSetChanged();
                // Same access rule as onPlaylistClick. Enrolled or free hides enrolling, shows the
                // certificate button and loads the lessons.
                if(details.getCourse().isEnrolled() || details.getCourse().getPrice() == 0){
                    course_inroll.setVisibility(View.GONE);
                    course_ceritficate.setVisibility(View.VISIBLE);
                    // The cost comes back through onCertificateCostLoaded.
                    LessonLoader.loadCertificateCost(getContext(),""+res.getCourse().getId(),this);



                }
                // a discount replaces name, price and image; the old price is shown struck through
                if(res.getCourse().hasDiscount()){
                    course_name.setText(res.getCourse().getDiscount().getName());
                    course_price_txt.setText(res.getCourse().getDiscount().getPrice()+" "+getResources().getString(R.string.l_e));
                    course_price_dec_txt.setText(res.getCourse().getDiscount().getDecPrice()+" "+getResources().getString(R.string.l_e));
                    // The OR keeps the view's other paint flags and adds strikethrough.
                    course_price_dec_txt.setPaintFlags( course_price_dec_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    course_price_dec_txt.setVisibility(View.VISIBLE);

                    // Picasso replaces the earlier request into the same ImageView, so the
                    // discount image is the one shown.
                    Picasso.with(getContext()).load(ApiClient.baseUrlNoSlash+res.getCourse().getDiscount().getImage()).into(course_img);
                }


        }catch (Exception e){

        }
    }

    @Override
    public void onMessage(String msg) {

        try {
            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }

    @Override
    public void onVideoClick(String path, int pos) {
        // Unlike onPlaylistClick, a price of 0 is not enough here. Only enrollment opens the video.
        if(details.getCourse().isEnrolled()){
            Bundle bundle = new Bundle();
            // Only the video path is passed, as a string under "COURSE". onPlaylistClick puts a
            // playlist under the same key.
            bundle.putString("COURSE",path);

            ((MainActivity)getContext()).showScreen(15,bundle,R.string.app_name);
        }else{
            Toast.makeText(getContext(),getString(R.string.you_must_Inroll_first),Toast.LENGTH_SHORT).show();

        }



    }

    @Override
    public void onResult(boolean loading) {

        try {
            // MainActivity's shared loading indicator follows the flag. The swipe spinner stops
            // either way, which ends a pull-to-refresh started in setupViews.
            MainActivity.showLoading(loading);


            swipeRefreshLayout.setRefreshing(false);

        }catch (Exception e){

        }
    }
    @OnClick
     void app_bar_back_btn(View v){

        getActivity().onBackPressed();


    }
    @OnClick
     void app_bar_search_btn(View v){

        ((MainActivity)getContext()).showScreen(21,null,R.string.app_name);


    }

    @OnClick
     void course_ceritficate(View v){

        Bundle bundle = new Bundle();
        // Sends the course ID as a string under "COURSE" to screen 22.
        bundle.putString("COURSE",details.getCourse().getId()+"");

        ((MainActivity)getContext()).showScreen(22,bundle,R.string.app_name);


    }

    @OnClick
     void course_inroll(View v){

        Bundle bundle = new Bundle();
        // Uses the same bundle shape as the certificate button but opens screen 16.
        bundle.putString("COURSE",details.getCourse().getId()+"");

        ((MainActivity)getContext()).showScreen(16,bundle,R.string.app_name);


    }

    @OnClick
    void course_promo(View v){
        try {

            // The promo button can be tapped before any details have loaded, so it does nothing
            // until then.
            if(details!=null){
                // Plays the promo full screen in the library's standard player, titled with the
                // course name.
                JCVideoPlayer.startFullscreen((MainActivity)getContext(), JCVideoPlayerStandard.class,
                        ApiClient.baseUrlNoSlash + details.getCourse().getPromo().getUrl()
                        , details.getCourse().getName());
            }

        }catch (Exception e){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_course_details, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        progressHud = new KProgressHUD(getContext());


        setupViews();

        // Read after setupViews. The argument is an int, while the loader takes a string.
        courseId = getArguments().getInt("COURSE") + "";
        loadCourseDetails();
    }

}
