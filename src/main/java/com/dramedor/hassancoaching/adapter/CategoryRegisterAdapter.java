/*
 * Lets the user pick categories in a RecyclerView, keeping the chosen category ids in a list
 * shared with the caller. Each row shows the category name and a check image that is visible only
 * while that category's id is in selectedIds. A tap flips the id in or out of the same list,
 * passes the whole list to the selection listener, and redraws every row so the check marks match
 * the list again.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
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
import com.dramedor.hassancoaching.course.Category;

import java.util.List;

public class CategoryRegisterAdapter extends RecyclerView.Adapter<CategoryRegisterAdapter.ViewHolder> {

    private List<Category> categories;
    List<Integer> selectedIds;
    private int count = 0;
    private Context context;
    ViewHolder.OnCategorySelectionListener listener;

    /**
     * selectedIds is stored by reference and changed on each tap, so it must be a modifiable list.
     * The caller sees every change.
     */
    public CategoryRegisterAdapter(List<Category> categories, List<Integer> selectedIds, ViewHolder.OnCategorySelectionListener listener, Context context) {
        this.categories = categories;
        this.context = context;
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_register, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Exceptions thrown while binding are caught and ignored. The click handler runs later, so
        // an exception inside it is not caught here.
        try {
            // contains compares with equals on the boxed ids. GONE rather than INVISIBLE lets the
            // row take back the image's space.
            if (selectedIds.contains(categories.get(position).getId())) {
                holder.item_checked_img.setVisibility(View.VISIBLE);
            } else {
                holder.item_checked_img.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips exactly one id, so taps alone never add a duplicate. With [3,
                    // 7], tapping the row for 7 leaves [3], and tapping it again gives [3, 7].
                    if (selectedIds.contains(categories.get(position).getId())) {
                        // remove by value, not by list index
                        selectedIds.remove(Integer.valueOf(categories.get(position).getId()));
                    } else {
                        selectedIds.add(categories.get(position).getId());
                    }
                    // The listener receives the adapter's own list object, not a snapshot.
                    listener.onSelectionChanged(selectedIds);
                    // Rebinding every row reruns the visibility check above, so the check image
                    // updates on each visible row.
                    notifyDataSetChanged();
                }
            });
            // Appending the empty string makes the label a String, and a null name appears as
            // null.
            holder.item_name.setText(categories.get(position).getName() +"");

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // One row per category. An empty list renders nothing.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.item_checked_img)
        ImageView item_checked_img;

        ViewHolder(View view) {
            super(view);
            // Butter Knife loads CategoryRegisterAdapter$ViewHolder_ViewBinding to fill both view
            // fields from this row.
            ButterKnife.bind(this, view);
        }

        public interface OnCategorySelectionListener {
            /**
             * Called after every tap with the full, updated list of selected ids.
             */
            void onSelectionChanged(List<Integer> ids);
        }
    }
}
