/*
 * Lists course playlists with an image, title and completion bar, and passes a tapped playlist to
 * a CourseClickListener. onCreateViewHolder inflates item_my_course_details. Each ViewHolder
 * registers itself as its row's click handler once, at creation, and onBindViewHolder only fills
 * in data. A click looks up the playlist by the holder's current adapter position, in the same
 * list that getItemCount measures.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.CoursePlaylist;
import com.dramedor.hassancoaching.service.ApiClient;

import java.util.List;

public class CoursesDetailAdapter extends RecyclerView.Adapter<CoursesDetailAdapter.ViewHolder> {
    List<Integer> ids;
    private Context context;
    private List<CoursePlaylist> courses;
    CourseClickListener listener;
    CourseVideoAdapter.CourseVideoClickListener videoListener;

    public interface CourseClickListener {
        void onPlaylistClick(CoursePlaylist playlist);
    }

    public CoursesDetailAdapter(List<CoursePlaylist> courses, CourseClickListener listener, Context context, CourseVideoAdapter.CourseVideoClickListener videoListener) {

        this.courses = courses;
        this.context = context;
        this.ids = ids;
        this.listener = listener;
        this.videoListener = videoListener;
    }

    @Override
    public CoursesDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_course_details, parent, false);
        CoursesDetailAdapter.ViewHolder viewHolder = new CoursesDetailAdapter.ViewHolder(layout);

        return viewHolder;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CoursesDetailAdapter.ViewHolder holder, final int position) {

        // An exception in any step stops the rest of this row's binding and is dropped, so the
        // remaining views keep what they showed before.
        try {

            // The playlist's image path is appended to ApiClient.baseUrl, and Picasso loads the
            // result asynchronously into the row's ImageView.
            Picasso.with(context).load(ApiClient.baseUrl + courses.get(position).getImages()).into(holder.course_image);

            holder.course_name_txt.setText(courses.get(position).getTitle());


            // getProgressValue feeds both the bar and its label. For example, 40 gives
            // setProgress(40) and a label of 40% followed by the completed string.
            holder.courseProgressBar.setProgress(courses.get(position).getProgressValue());
            holder.courseProgressBar_txt.setText(courses.get(position).getProgressValue() + "%" + context.getString(R.string.completed));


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
        @BindView(R.id.courseProgressBar)
        ProgressBar courseProgressBar;
        @BindView(R.id.courseProgressBar_txt)
        TextView courseProgressBar_txt;


        private CourseClickListener listener;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            // The adapter's listener is copied when the holder is created, so replacing the
            // adapter's field later does not reach holders that already exist.
            this.listener = CoursesDetailAdapter.this.listener;
            // Registering here instead of in onBindViewHolder attaches one handler per holder, and
            // that handler is reused as the row is recycled.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows the adapter's current ordering
            // rather than the ordering at bind time. While the list is being refreshed it has none.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == itemView) {
                listener.onPlaylistClick(courses.get(position));
            }



        }
    }
}
