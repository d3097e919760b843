/*
 * Shows course cards with an image, title, category, overview, price, favourite heart and an
 * enroll-or-watch label, and routes taps to a CourseActionListener. onBindViewHolder fills each
 * card from the Course at its position and switches the title, price and image to the course's
 * offer when it is in one. Each ViewHolder registers itself once for three tap targets, and
 * onClick tells them apart. A favourite tap flips the flag in the shared course list and redraws
 * every row.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.service.ApiClient;

import java.util.List;

public class CoursesHomeAdapter extends RecyclerView.Adapter<CoursesHomeAdapter.ViewHolder> {
    private Context context;
    private List<Course> courses;
    CourseActionListener listener;


    public interface CourseActionListener {
        void onCourseClick(Course course);

        void onEnrollClick(Course course);

        void onFavoriteClick(Course course);

    }


    public CoursesHomeAdapter(List<Course> courses, CourseActionListener listener, Context context) {

        this.courses = courses;
        this.context = context;
        this.listener = listener;


    }

    @Override
    public CoursesHomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_course, parent, false);
        CoursesHomeAdapter.ViewHolder viewHolder = new CoursesHomeAdapter.ViewHolder(layout);

        return viewHolder;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CoursesHomeAdapter.ViewHolder holder, final int position) {

        // An exception at any step abandons the rest of this row's binding and is discarded.
        try {

            // The base image and title are set first, and the offer branch below overwrites both
            // when the course is in an offer.
            Picasso.with(context).load(ApiClient.baseUrl + courses.get(position).getImage()).into(holder.course_image);

            holder.course_name_txt.setText(courses.get(position).getTitle());

            holder.course_category_name_txt.setText(courses.get(position).getCategoryName());

            holder.course_overView_txt.setText(courses.get(position).getOverView());

            holder.course_price_txt.setText(String.valueOf(courses.get(position).getPrice()) + " " + context.getResources().getString(R.string.l_e));

            if (courses.get(position).getInMyFavorite()) {
                holder.course_add_fav_img.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                holder.course_add_fav_img.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            }

            // The enroll label shows only for a paid course that is not enrolled. Enrolled or free
            // courses (price 0) show watch, so for example price 0 and not enrolled gives watch.
            if (!courses.get(position).getEnrolled() && courses.get(position).getPrice() != 0) {
                holder.course_inroll_txt.setText(R.string.inroll);
            } else {
                holder.course_inroll_txt.setText(R.string.watch);
            }

            // The old-price view is hidden on every bind and shown again only in the offer branch,
            // so a recycled row never keeps a previous course's old price.
            holder.course_price_dec_txt.setVisibility(View.GONE);

            if (courses.get(position).getInOffer()) {

                holder.course_name_txt.setText(courses.get(position).getOffer().getTitle());

                holder.course_price_txt.setText(String.valueOf(courses.get(position).getOffer().getPrice()) + " " + context.getResources().getString(R.string.l_e));


                holder.course_price_dec_txt.setText(String.valueOf(courses.get(position).getOffer().getOldPrice()) + " " + context.getResources().getString(R.string.l_e));
                // OR-ing in the strike-through flag keeps the text's other paint flags.
                holder.course_price_dec_txt.setPaintFlags(holder.course_price_dec_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.course_price_dec_txt.setVisibility(View.VISIBLE);

                // The offer image replaces the course image requested above. Picasso targets the
                // same ImageView, and the later request for a target takes over from the earlier
                // one.
                Picasso.with(context).load(ApiClient.baseUrl + courses.get(position).getOffer().getImage()).into(holder.course_image);

            }


        } catch (Exception ex) {

        }

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.course_image)
        ImageView course_image;
        @BindView(R.id.course_name_txt)
        TextView course_name_txt;
        @BindView(R.id.course_category_name_txt)
        TextView course_category_name_txt;
        @BindView(R.id.course_overView_txt)
        TextView course_overView_txt;
        @BindView(R.id.course_price_txt)
        TextView course_price_txt;
        @BindView(R.id.course_price_dec_txt)
        TextView course_price_dec_txt;
        @BindView(R.id.course_inroll_txt)
        TextView course_inroll_txt;
        @BindView(R.id.course_rate)
        RatingBar course_rate;
        @BindView(R.id.course_inroll_btn)
        View course_inroll_btn;
        @BindView(R.id.course_add_fav_btn)
        View course_add_fav_btn;
        @BindView(R.id.course_add_fav_img)
        ImageView course_add_fav_img;

        private CourseActionListener listener;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            // The adapter's listener is copied once here, and every later tap on this holder goes
            // to that copy.
            this.listener = CoursesHomeAdapter.this.listener;
            itemView.setOnClickListener(this);
            course_inroll_btn.setOnClickListener(this);
            course_add_fav_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap that comes between a data refresh and the next layout has no position.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == itemView) {
                listener.onCourseClick(courses.get(position));
            } else if (v == course_inroll_btn) {
                listener.onEnrollClick(courses.get(position));
            } else if (v == course_add_fav_btn) {
                // The flag is flipped on the shared Course before the listener is notified, so the
                // listener receives the course already in its new state.
                courses.get(position).setInMyFavorite(!courses.get(position).getInMyFavorite());
                listener.onFavoriteClick(courses.get(position));
                // Rebinding all rows redraws this card's heart from the flipped flag, because
                // onBindViewHolder picks the icon from getInMyFavorite.
                notifyDataSetChanged();
            }


        }
    }
}
