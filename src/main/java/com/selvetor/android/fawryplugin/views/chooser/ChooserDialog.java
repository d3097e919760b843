/*
 * Bottom-anchored list picker. buildChooser inflates a header and RecyclerView, creates the dialog
 * through create, and binds a ChooserAdapter over DataSource items. Tapping a row hands that
 * item's payload to the ValueConsumer and dismisses the dialog. A tap that reaches the dialog's
 * own touch handling also dismisses it. The last dialog created is kept in a static field, which
 * row clicks use to close it.
 */
package com.selvetor.android.fawryplugin.views.chooser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.selvetor.android.fawryplugin.views.listeners.ValueConsumer;

import java.util.List;

public class ChooserDialog extends Dialog implements Animation.AnimationListener {
    /**
     * Overwritten by every create call. Row clicks dismiss whichever dialog this field holds at
     * that moment.
     */
    private static ChooserDialog instance;
    /**
     * Pixels taken off the available height in onCreate.
     */
    private int bottomOffset = 0;
    private Activity ownerActivity;
    /**
     * Touch-down position, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    private ChooserDialog(Activity activity, int bottomOffset) {
        super(activity, R.style.ChooserDialogTheme);
        ownerActivity = activity;
        this.bottomOffset = bottomOffset;
    }

    /**
     * Returns null when items is null or empty, so callers must check before show(). A null title
     * hides the header row. The dialog is returned unshown.
     */
    public static Dialog buildChooser(Activity activity, final ValueConsumer consumer, String title, int bottomOffset, List<? extends DataSource> items) {
        if (items != null && items.size() > 0) {
            View root = activity.getLayoutInflater().inflate(R.layout.chooser_list_dialog_layout, null);
            LinearLayout headerLayout = (LinearLayout) root.findViewById(R.id.dialog_header_layout);
            TextView headerTitle = (TextView) root.findViewById(R.id.dialog_header_title);
            RecyclerView listView = (RecyclerView) root.findViewById(R.id.chooser_recycler_view);

            // use a linear layout manager
            listView.setLayoutManager(new LinearLayoutManager(activity));

            if (title != null)
                headerTitle.setText(title);

            else
                headerLayout.setVisibility(View.GONE);

            Dialog dialog = ChooserDialog.create(activity, bottomOffset);
            // The window feature has to be requested before setContentView, or Dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(root);

            ChooserAdapter adapter = new ChooserAdapter(activity, consumer, items);
            listView.setAdapter(adapter);
            return dialog;

        } else {
            return null;
        }
    }

    /**
     * Also records the new dialog in the static instance field, which the adapter's click handler
     * relies on.
     */
    public static ChooserDialog create(Activity activity, int bottomOffset) {
        instance = new ChooserDialog(activity, bottomOffset);
        return instance;
    }

    // a touch that moved no more than 5 pixels on either axis counts as a tap
    private boolean isTap(float x1, float x2, float y1, float y2) {

        float deltaX = Math.abs(x1 - x2);
        float deltaY = Math.abs(y1 - y2);
        return !(deltaX > 5 || deltaY > 5);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Calls Dialog's own dismiss once an animation this dialog listens to finishes.
        super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window sizing runs here because the window only exists once the dialog is being created.
        getWindow().setBackgroundDrawableResource(R.color.dialog_background_color);

        // set the width of the dialog
        final int dialogWidth = (int) DialogUtils.getScreenWidth(ownerActivity);

        // set the height of the dialog
        final int dialogHeight = (int) (DialogUtils.getAvailableHeight(ownerActivity) - bottomOffset);

        getWindow().setLayout(dialogWidth, dialogHeight);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the chooser undimmed.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog receives only touches that its views did not consume. Here a tap on those areas
        // closes the chooser, while a drag leaves it open.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // remember where the touch started
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // Example: down at (10,10) and up at (15,13) move 5 and 3 pixels, which is a tap,
                // so the dialog closes. Up at (14,16) moves 6 vertically, which is not a tap.
                if (isTap(downX, upX, downY, upY))
                    dismiss();
                break;
        }
        // Returning false reports the event as unhandled, even after dismissing.
        return false;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Binds each DataSource to a chooser_list_item row. The list is stored by reference, so the
     * caller's list must not change while the dialog is shown.
     */
    private static class ChooserAdapter extends RecyclerView.Adapter {
        List<? extends DataSource> items;
        Context context;
        private ValueConsumer listener;

        public ChooserAdapter(Context context, ValueConsumer listener, List<? extends DataSource> values) {
            items = values;
            this.context = context;
            this.listener = listener;
        }

        // Create new views (invoked by the layout manager)
        public ChooserViewHolder createHolder(ViewGroup parent, int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.chooser_list_item, parent, false);

            ChooserViewHolder viewHolder = new ChooserViewHolder(view);
            return viewHolder;
        }

        public DataSource getItem(int position) {
            return items.get(position);
        }

        // Replace the contents of a view (invoked by the layout manager)
        public void bindHolder(ChooserViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final DataSource item = getItem(position);

            // An icon id of 0 means no icon. INVISIBLE keeps the icon's space, so titles stay aligned
            // with rows that have icons.
            if (item.getIconResId() == 0)
                holder.icon.setVisibility(View.INVISIBLE);
            else {
                holder.icon.setVisibility(View.VISIBLE);

                DialogUtils.setImageFromResource(context, holder.icon, item.getIconResId());
            }
            // A recycled row may come from an item without a label, so visibility is set each time.
            if (item.getLabel() != null) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getLabel());
            } else
                holder.title.setVisibility(View.GONE);

            // The tag is the value later handed to the consumer. A null payload replaces a
            // recycled row's earlier tag too.
            holder.root.setTag(item.getPayload());

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the row still closes the dialog; it just hands nothing on.
                    if (listener != null) {

                        listener.accept(v.getTag());
                    }
                    // Dismisses through the static field, which holds the most recently created
                    // ChooserDialog, not necessarily the one holding this row.
                    instance.dismiss();
                }
            });
        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The RecyclerView callbacks delegate to the typed createHolder and bindHolder. The
            // cast holds because onCreateViewHolder only ever returns ChooserViewHolder.
            bindHolder((ChooserViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public class ChooserViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public ImageView selectedIcon;
            public View root;

            public ChooserViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.list_item_icon);
                title = (TextView) v.findViewById(R.id.list_item_title);
                selectedIcon = (ImageView) v.findViewById(R.id.selected_icon);
                root = v;
            }
        }
    }
}
