/*
 * Shows course lessons as rows with a title and reports a tapped row to a
 * CourseVideoClickListener. onCreateViewHolder inflates item_video and the ViewHolder binds its
 * views. onBindViewHolder writes the lesson at each position and attaches the tap handler.
 * getItemCount measures the same lesson list, which the adapter holds by reference rather than
 * copying.
 */
package com.dramedor.hassancoaching.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.CoursePlaylist;

import java.util.List;

public class CourseVideoAdapter extends RecyclerView.Adapter<CourseVideoAdapter.ViewHolder> {
    Context context;
    CourseVideoClickListener listener;
    List<CoursePlaylist.CourseLesson> videos;
    /**
     * Receives the tapped lesson's URL and the position the row had when it was last bound.
     */
    public interface CourseVideoClickListener {
        void onVideoClick(String url, int position);
    }

    public CourseVideoAdapter(List<CoursePlaylist.CourseLesson> videos, Context context, CourseVideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    public CourseVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        CourseVideoAdapter.ViewHolder viewHolder = new  CourseVideoAdapter.ViewHolder(layout);


        return viewHolder;

    }

    public void onBindViewHolder(CourseVideoAdapter.ViewHolder holder, final int position) {


        // Any exception while binding is discarded, so steps after the failing one leave the views
        // as they were last bound.
        try {
            holder.fileName.setText(videos.get(position).getTitle());
            holder.video_desc.setText(videos.get(position).getTitle());

            // Rows are recycled, so each bind sets a new handler, replacing the one that captured
            // the view's previous position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    listener.onVideoClick(videos.get(position).getUrl() ,position);

                }
            });

        } catch (Exception e) {

        }


    }


    @Override
    public int getItemCount() {
        return videos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.fileName)
        TextView fileName;

        @BindView(R.id.video_desc)
        TextView video_desc;

        @BindView(R.id.video_image)
        ImageView video_image;

        ViewHolder(View view) {

            super(view);
            // Fills the @BindView fields, so each annotated id must exist in item_video or holder
            // construction throws.
            ButterKnife.bind(this, view);

        }
    }
}
