/*
 * Lists course categories. Each row shows the category name over a coloured header image, with a
 * horizontal list of that category's courses below. Binding a row builds a new horizontal
 * LinearLayoutManager and a new CoursesHomeNewAdapter for the nested list. It hands that adapter
 * the shared course listener, so clicks on any course in any category reach the same handler. The
 * views in each row are found through ButterKnife when the holder is created.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.CategoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopInterestingHomeAdapter extends RecyclerView.Adapter {
    private List<CategoryResponse.CategoryHolder> sections;
    private Context context;
    /**
     * Passed unchanged to each nested course adapter; this adapter calls nothing on it itself.
     */
    CoursesHomeNewAdapter.NewCourseActionListener courseListener;

    public TopInterestingHomeAdapter(List<CategoryResponse.CategoryHolder> sections, CoursesHomeNewAdapter.NewCourseActionListener courseListener, Context context) {
        this.sections = sections;
        this.context = context;
        this.courseListener = courseListener;

    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this class's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_interesting, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})
    public void bindViewHolder(ViewHolder holder, final int position) {
        try {
            // Each category header gets a random opaque background colour.
            Random rnd = new Random();
            // Alpha is fixed at 255 and each channel is drawn from 0 to 255. The colour therefore
            // changes whenever the row is bound again, for example when it scrolls back into view.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            holder.category_image.setBackgroundColor(color);
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            holder.item_name.setText("" + sections.get(position).getCategory().getName());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.courses_recycler.setLayoutManager(linearLayoutManager);
            // A fresh adapter on each bind means a recycled row drops the courses of the category
            // it showed before.
            holder.coursesAdapter = new CoursesHomeNewAdapter(sections.get(position).getCategory().getCourses(), courseListener, context);
            holder.courses_recycler.setAdapter(holder.coursesAdapter);

        } catch (Exception e) {

        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        List<Course> courses = new ArrayList<>();
        @BindView(R.id.category_image)
        ImageView category_image;
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.courses_recycler)
        RecyclerView courses_recycler;
        CoursesHomeNewAdapter coursesAdapter;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }


    }
}
