/*
 * Shows wishlist courses, with each row holding an image, a title, a price, a favourite icon and
 * an enrol or watch label. Binding fills a row from the course at that position. When the course
 * is on offer, binding replaces the title, price and image with the offer's and shows the old
 * price struck through. Clicks on the row, the enrol button or the favourite icon go to one
 * handler in the holder. That handler maps the clicked view to a listener call for the course at
 * the row's current position.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.service.ApiClient;

import java.util.List;

public class WishlistAdapter extends RecyclerView.Adapter {

  private List<Course> courses;
  private Context context;
  List<Integer> selectedIds;
  /**
   * Required: each holder copies this reference when it is created and calls it on every click
   * without a null check.
   */
  WishlistActionListener listener;

  public WishlistAdapter(List<Course> courses, WishlistActionListener listener, Context context) {
    this.courses = courses;
    this.context = context;
    selectedIds = selectedIds;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return courses.size();
  }

  @SuppressLint({"SetTextI18n"})
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ViewHolder) holder, position);
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_wishlist_course, parent, false);
    return new ViewHolder(view);
  }

  @SuppressLint({"SetTextI18n"})
  public void bindViewHolder(ViewHolder holder, final int position) {
    try {
      // The image address is baseUrlNoSlash followed directly by the course's image path.
      Picasso.with(context)
          .load(ApiClient.baseUrlNoSlash + courses.get(position).getImage())
          .into(holder.course_image);
      holder.course_name_txt.setText(courses.get(position).getTitle());
      // For example, a price of 150 gives "150 " followed by the l_e string.
      holder.course_price_txt.setText(courses.get(position).getPrice() + " " + context.getResources().getString(R.string.l_e));
      // The filled favourite icon is set for every row, whatever the course's favourite flag is.
      holder.course_add_fav_img.setImageResource(R.drawable.ic_favorite_black_24dp);
      if (courses.get(position).getEnrolled())
        holder.course_inroll_txt.setText(R.string.watch);
      else
        holder.course_inroll_txt.setText(R.string.inroll);
      // Hidden first so that a recycled row which last showed an offer does not keep the old
      // price; only the offer branch shows it again.
      holder.course_price_dec_txt.setVisibility(View.GONE);
      // Courses on offer show the offer's title, price and image, with the old price struck through.
      if (courses.get(position).getInOffer()) {
        holder.course_name_txt.setText(courses.get(position).getOffer().getTitle());
        holder.course_price_txt.setText(courses.get(position).getOffer().getPrice() + " " + context.getResources().getString(R.string.l_e));
        holder.course_price_dec_txt.setText(courses.get(position).getOffer().getOldPrice() + " " + context.getResources().getString(R.string.l_e));
        // The OR keeps the view's other paint flags and adds strike-through.
        holder.course_price_dec_txt.setPaintFlags(holder.course_price_dec_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.course_price_dec_txt.setVisibility(View.VISIBLE);
        // Loading into the same ImageView again makes Picasso drop the earlier course image
        // request in favour of this one.
        Picasso.with(context)
            .load(ApiClient.baseUrlNoSlash + courses.get(position).getOffer().getImage())
            .into(holder.course_image);
      }
    } catch (Exception e) {
    }

  }

  /**
   * ButterKnife fills the annotated fields in the constructor, before the click listeners are
   * attached to them.
   */
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.course_image)
    ImageView course_image;
    @BindView(R.id.course_add_fav_img)
    ImageView course_add_fav_img;
    @BindView(R.id.course_name_txt)
    TextView course_name_txt;
    @BindView(R.id.course_price_txt)
    TextView course_price_txt;
    @BindView(R.id.course_price_dec_txt)
    TextView course_price_dec_txt;
    @BindView(R.id.course_inroll_txt)
    TextView course_inroll_txt;
    @BindView(R.id.course_inroll_btn)
    View course_inroll_btn;
    private WishlistActionListener listener;
    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      ButterKnife.bind(this, view);
      listener = WishlistAdapter.this.listener;
      itemView.setOnClickListener(this);
      course_inroll_btn.setOnClickListener(this);
      course_add_fav_img.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
      // The position is read at click time, so it reflects insertions and removals made since the
      // row was bound. While the list is being updated it has none.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      if (v == itemView) {
        listener.onItemClick(courses.get(position));
      }else if(v== course_inroll_btn){
        listener.onEnrollClick( courses.get(position));

      }else if(v== course_add_fav_img){
        // Flips the favourite flag on the course object held in the list itself, then passes that
        // same object to the listener.
        courses.get(position).setInMyFavorite(!courses.get(position).getInMyFavorite());
        listener.onFavoriteClick(courses.get(position));
        // Rebinds every row, not just this one.
        notifyDataSetChanged();
      }


    }

  }

  /**
   * Each method receives the course at the clicked row's current position.
   */
  public interface WishlistActionListener {
     void onItemClick(Course course);
     void onEnrollClick(Course course);
     void onFavoriteClick(Course course);
  }
}
