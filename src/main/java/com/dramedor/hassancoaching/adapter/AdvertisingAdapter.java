/*
 * Shows a list of course thumbnails as image-only rows in a RecyclerView and passes a tapped row's
 * item to the click listener. Each row's picture is loaded with Picasso from
 * ApiClient.baseUrlNoSlash followed by the item's image path. The list is stored as given, not
 * copied, and getItemCount reads it directly. So after the list changes, the adapter must be
 * notified before the rows match it.
 */
package com.dramedor.hassancoaching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.CourseThumbnailResponse;
import com.dramedor.hassancoaching.service.ApiClient;

import java.util.List;

public class AdvertisingAdapter extends RecyclerView.Adapter<AdvertisingAdapter.ViewHolder> {

    private List<CourseThumbnailResponse.CourseThumbnail> advertisements;
    List<Integer> selectedIds;
    private Context context;
    ViewHolder.OnAdvertisementClickListener listener;

    /**
     * The context is used only to start the Picasso loads in onBindViewHolder.
     */
    public AdvertisingAdapter(List<CourseThumbnailResponse.CourseThumbnail> advertisements, ViewHolder.OnAdvertisementClickListener listener, Context context) {
        this.advertisements = advertisements;
        this.context = context;
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row XML's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_advertising, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and dropped. A row that fails keeps the
        // image and click handler from its last successful bind.
        try {
            // Picasso loads the image asynchronously into the view. A recycled row may show its
            // old picture until the new one arrives.
            Picasso.with(context)
                    .load(ApiClient.baseUrlNoSlash + advertisements.get(position).getImage())
                    .into(holder.IV_Advertisements);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Reports the item at the position captured when this row was bound.
                        listener.onItemClick(advertisements.get(position));
                }
            });

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // An empty list gives an empty RecyclerView. A null list throws a NullPointerException
        // here.
        return advertisements.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.IV_Advertisements)
        ImageView IV_Advertisements;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching ViewHolder_ViewBinding class and fills
            // IV_Advertisements from this row view.
            ButterKnife.bind(this, view);
        }

        public interface OnAdvertisementClickListener {
            void onItemClick(CourseThumbnailResponse.CourseThumbnail item);
        }
    }
}
