/*
 * Keeps a dot row in step with a RecyclerView that snaps page by page. attachToRecyclerView stores
 * the RecyclerView and PagerSnapHelper, builds one dot per adapter item and installs a scroll
 * listener. On each scroll the listener asks the snap helper for the snapped item, and it animates
 * the dot change when that item differs from lastPosition. The adapter observer rebuilds the dots
 * whenever the item count no longer matches the number of dots.
 */
package com.dramedor.hassancoaching.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dot indicator for a RecyclerView. The current page comes from the view that pagerSnapHelper.findSnapView
 * returns. The adapter observer must be registered separately through getAdapterDataObserver.
 */
public class CircleIndicator2 extends BaseIndicator {

    /**
     * Both fields stay null until attachToRecyclerView runs; the observer returns early while
     * recyclerView is null.
     */
    private RecyclerView recyclerView;
    private PagerSnapHelper pagerSnapHelper;

    private final RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // onScrolled fires many times per swipe; the two early returns below limit
                    // animatePageSelected to one call per actual page change.
                    int newCurrentItem = findCurrentPosition(recyclerView.getLayoutManager());
                    if (newCurrentItem == -1) {
                        return;
                    }
                    if (lastPosition == newCurrentItem) {
                        return;
                    }
                    animatePageSelected(newCurrentItem);
                    // lastPosition is updated after animating because animatePageSelected uses the
                    // old value to find the dot to unselect.
                    lastPosition = newCurrentItem;
                }
            };

    private final RecyclerView.AdapterDataObserver adapterDataObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (recyclerView == null) return;
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int itemCount = adapter != null ? adapter.getItemCount() : 0;

                    // Check if we need to refresh the indicators
                    if (itemCount == getChildCount()) {
                        return;
                    }
                    // Keeps a position only if lastPosition still indexes an item, and then
                    // re-reads the snapped position; otherwise it becomes -1. For example,
                    // lastPosition 4 with a new count of 3 becomes -1.
                    lastPosition = (lastPosition < itemCount) ? findCurrentPosition(recyclerView.getLayoutManager()) : -1;
                    refreshIndicators();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    // Every range callback falls through to onChanged, so inserts, removals, moves
                    // and changes all reduce to the same count comparison.
                    onChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    onChanged();
                }
            };

    public CircleIndicator2(Context context) {
        super(context);
    }

    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void refreshIndicators() {
        // Old dots are removed first, so an empty or missing adapter leaves no dots at all.
        removeAllViews();

        int indicatorCount = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            indicatorCount = adapter.getItemCount();
        }
        if (indicatorCount <= 0) {
            return;
        }

        // The currently snapped item is built as the selected dot; if nothing is snapped, -1
        // leaves all dots unselected.
        createIndicators(indicatorCount, findCurrentPosition(recyclerView.getLayoutManager()));
    }

    /**
     * Returns -1 when there is no layout manager or when pagerSnapHelper.findSnapView returns null.
     * attachToRecyclerView must have set pagerSnapHelper first.
     */
    public int findCurrentPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return -1;
        }

        View snapView = pagerSnapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return -1;
        }

        // Adapter position of the snapped view; callers skip their update on the -1 cases above.
        return layoutManager.getPosition(snapView);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, PagerSnapHelper pagerSnapHelper) {
        this.recyclerView = recyclerView;
        this.pagerSnapHelper = pagerSnapHelper;
        // Reset so that the first scroll after attaching always reaches animatePageSelected.
        lastPosition = -1;

        refreshIndicators();
        // Make sure previously attached the scrollListener is being cleaned
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        // Returns the same final instance on every call, so a value obtained earlier matches the
        // one that was registered.
        return adapterDataObserver;
    }

}
