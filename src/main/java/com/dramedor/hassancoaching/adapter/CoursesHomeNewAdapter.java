/*
 * Shows course cards with an image, title, category, overview, price and favourite heart, and
 * routes taps to a NewCourseActionListener. onBindViewHolder fills a card from the Course at its
 * position. Each ViewHolder registers itself once for the card, the enroll button and the
 * favourite button, and onClick picks the callback by which view was tapped. Course objects in the
 * list are shared with the caller and are changed in place when the favourite is toggled.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class CoursesHomeNewAdapter extends RecyclerView.Adapter<CoursesHomeNewAdapter.ViewHolder> {
    private Context context;
    private List<Course> courses;
    NewCourseActionListener listener;


    public interface NewCourseActionListener {
        void onCourseClick(Course course);

        void onEnrollClick(Course course);

        void onFavoriteClick(Course course);

    }


    public CoursesHomeNewAdapter(List<Course> courses, NewCourseActionListener listener, Context context) {

        this.courses = courses;
        this.context = context;
        this.listener = listener;


    }

    @Override
    public CoursesHomeNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_new_course, parent, false);
        CoursesHomeNewAdapter.ViewHolder viewHolder = new CoursesHomeNewAdapter.ViewHolder(layout);

        return viewHolder;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CoursesHomeNewAdapter.ViewHolder holder, final int position) {

        // Any exception stops binding the rest of this card and is discarded.
        try {

            // The image path is appended to ApiClient.baseUrl, and Picasso fills the row's
            // ImageView asynchronously, replacing any request still pending for that recycled
            // view.
            Picasso.with(context).load(ApiClient.baseUrl + courses.get(position).getImage()).into(holder.course_image);

            holder.course_name_txt.setText(courses.get(position).getTitle());

            holder.course_category_name_txt.setText(courses.get(position).getCategoryName());

            holder.course_overView_txt.setText(courses.get(position).getOverView());

            // The price and the l_e string are joined with no separator between them.
            holder.course_price_txt.setText(String.valueOf(courses.get(position).getPrice()) + context.getResources().getString(R.string.l_e));

            // Both branches set the icon, so a recycled card never keeps the heart of the course
            // it showed before.
            if (courses.get(position).getInMyFavorite()) {
                holder.course_add_fav_img.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                holder.course_add_fav_img.setImageResource(R.drawable.ic_favorite_border_black_24dp);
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
        @BindView(R.id.course_rate)
        RatingBar course_rate;
        @BindView(R.id.course_inroll_btn)
        View course_inroll_btn;
        @BindView(R.id.course_add_fav_btn)
        View course_add_fav_btn;
        @BindView(R.id.course_add_fav_img)
        ImageView course_add_fav_img;

        private NewCourseActionListener listener;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            // Copied once at creation, so this holder always reports to the listener the adapter
            // had when the holder was made.
            this.listener = CoursesHomeNewAdapter.this.listener;
            itemView.setOnClickListener(this);
            // All three targets share this holder as their handler, and onClick separates them by
            // comparing the tapped view.
            course_inroll_btn.setOnClickListener(this);
            course_add_fav_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and used to pick the course from the current list.
            // A tap that comes between a data refresh and the next layout has none.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == itemView) {
                listener.onCourseClick(courses.get(position));
            } else if (v == course_inroll_btn) {
                listener.onEnrollClick(courses.get(position));
            } else if (v == course_add_fav_btn) {
                // Toggling on the shared Course first means the listener sees the new state; for
                // example, false becomes true before onFavoriteClick runs.
                courses.get(position).setInMyFavorite(!courses.get(position).getInMyFavorite());
                listener.onFavoriteClick(courses.get(position));
                // A full refresh rebinds every card, so the heart icon follows the flipped flag.
                notifyDataSetChanged();
            }


        }
    }
}
