/*
 * Lists categories as text-only rows in a RecyclerView, built from the item_home_category layout.
 * Each row shows a category name, and a tap hands that Category to the listener passed in at
 * construction. The list is kept by reference rather than copied, and its size is the row count.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.Category;

import java.util.List;

public class CategoryHomeAdapter extends RecyclerView.Adapter<CategoryHomeAdapter.ViewHolder> {

    private List<Category> categories;
    List<Integer> selectedIds;
    private Context context;
    ViewHolder.OnCategoryClickListener listener;

    public CategoryHomeAdapter(List<Category> categories, ViewHolder.OnCategoryClickListener listener, Context context) {
        // Only onBindViewHolder and getItemCount read categories. The context is kept but not read
        // in this class.
        this.categories = categories;
        this.context = context;
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and RecyclerView does the attaching, so attachToRoot
        // is false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Exceptions while binding are caught and discarded. A row that throws keeps its previous
        // text and listener.
        try {
            // Adding the empty string turns the name into a String. A null name therefore shows as
            // the text null.
            holder.item_name.setText(categories.get(position).getName() +"");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to pick which Category is reported.
                    listener.onItemClick(categories.get(position));
                }
            });

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list. An empty list shows no rows.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView item_name;

        ViewHolder(View view) {
            super(view);
            // Butter Knife finds the CategoryHomeAdapter$ViewHolder_ViewBinding class and sets
            // item_name from this view.
            ButterKnife.bind(this, view);
        }

        public interface OnCategoryClickListener {
            void onItemClick(Category item);
        }
    }
}
