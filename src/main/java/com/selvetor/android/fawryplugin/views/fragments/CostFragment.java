/*
 * Builds a two-column table of fee cards from BillingManager's fee list: order amount, shipping
 * fees and fixed fees when present and non-zero, then the total. Each new cost goes into the last
 * row that holds a single view, or else into a new row, so items pair up two per row. The total's
 * row gets top and bottom margins, and the total spans both columns when it starts a row of its
 * own. reload clears the table and rebuilds it from the current fee list.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.models.Cart;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.views.cutomviews.CostView;

public class CostFragment extends Fragment {
    private TableLayout costTable;
    private View rootView;

    /**
     * When isCreate is false, position must point at an existing TableRow, which
     * findInsertPosition ensures.
     */
    private TableRow getOrCreateRow(boolean isCreate, int position) {
        TableRow row;
        if (isCreate) {
            row = createRow();
            costTable.addView(row);
        } else {
            row = (TableRow) costTable.getChildAt(position);
        }
        return row;
    }

    /**
     * Returns the first item whose description equals the key exactly, or null when none does;
     * each item's description must be non-null.
     */
    private CartItem findCostItem(String description, Cart cart) {
        for (CartItem costItem : cart.getItems()) {
            if (costItem.getDescription().equals(description)) {
                return costItem;
            }
        }
        return null;
    }

    private CostView createCostView(TableRow row, Object cost) {
        String title = null;
        String value = null;
        boolean isTotal = cost instanceof Cart;
        double price = 0;
        if (!isTotal) {
            CartItem item = (CartItem) cost;
            // The item id is a string resource id and supplies the row title.
            title = getString(item.getId());
            value = item.getPriceText();
            price = item.getPrice();
        } else if (isTotal) {
            Cart cart = (Cart) cost;
            title  = getString(cart.getTotalCostResId());
            value = cart.getTotalCostText();
            price = cart.getTotalCost();
        }
        // Create cost view
        CostView costView = new CostView(getActivity(), title, value, price, isTotal);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int span;
        if (isTotal && row.getChildCount() == 0) {
            // A total alone in its row spans both columns
            span = 2;
        } else {
            // Items always take one column, and so does a total that joins a row already holding
            // one item.
            span = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.span = span;
        costView.setLayoutParams(layoutParams);
        return costView;
    }

    private void setRowMargins(TableRow row, boolean setTop, boolean setBottom) {
        TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (setTop) {
            // getDimension returns pixels as a float; the int cast drops the fraction.
            int topMargin = (int) getResources().getDimension(R.dimen.margin_top_between_table_rows);
            rowLayoutParams.topMargin = topMargin;
        }
        if (setBottom) {
            int bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_between_table_rows);
            rowLayoutParams.bottomMargin = bottomMargin;
        }
        // Replaces the row's layout params outright, so a later call keeps only the margins it
        // sets; for the total, addRow sets both.
        row.setLayoutParams(rowLayoutParams);

    }

    /**
     * Fixed order: order_amount, shipping_fees, fixed_fees, then the total, which is added even if
     * every item was skipped. Example: order and shipping non-zero with fixed zero gives row 0
     * [order, shipping] and row 1 [total spanning 2]. All three non-zero gives row 0 [order,
     * shipping] and row 1 [fixed, total].
     */
    private void addCostItems(Cart cart) {
        CartItem orderAmountCartItem = findCostItem("order_amount", cart);
        if (orderAmountCartItem != null && orderAmountCartItem.getPrice() != 0) {
            addRow(orderAmountCartItem);
        }
        CartItem shippingFeesCartItem = findCostItem("shipping_fees", cart);
        if (shippingFeesCartItem != null && shippingFeesCartItem.getPrice() != 0) {
            addRow(shippingFeesCartItem);
        }

        CartItem fixedFeesCartItem = findCostItem("fixed_fees", cart);
        if (fixedFeesCartItem != null && fixedFeesCartItem.getPrice() != 0) {
            addRow(fixedFeesCartItem);
        }
        addRow(cart);
    }

    private void addRow(Object cost) {
        Object[] values = findInsertPosition();
        // The array holds a Boolean and an Integer, which are unboxed here.
        boolean isCreate = (boolean) values[0];
        int position = (int) values[1];
        TableRow row = getOrCreateRow(isCreate, position);
        CostView costView = createCostView(row, cost);
        boolean isTotal = cost instanceof Cart;
        if (isTotal) {
            setRowMargins(row, true, true);
        }
        row.addView(costView);
    }

    private void bindViews() {
        costTable = rootView.findViewById(R.id.cost_table_view);
        populateCosts();
    }

    private void populateCosts() {
        Cart cart = BillingManager.getInstance().getFeeList();
        addCostItems(cart);
    }

    /**
     * Keeps the last index, not the first, of a row with exactly one child. With no such row,
     * isCreate stays true and position 0 goes unused.
     */
    private Object[] findInsertPosition() {
        boolean isCreate = true;
        Integer position = 0;
        for (int i = 0; i < costTable.getChildCount(); i++) {
            if (costTable.getChildAt(i) instanceof TableRow && ((TableRow) costTable.getChildAt(i)).getChildCount() == 1) {
                isCreate = false;
                position = i;
            }
        }
        Object[] values = {isCreate, position};
        return values;
    }

    private TableRow createRow() {
        TableRow row = new TableRow(getActivity());
        // The tag is the row's index at creation, since the row is appended right after.
        row.setTag(String.valueOf(costTable.getChildCount()));
        setRowMargins(row, true, false);
        return row;
    }

    public void reload() {
        // Clearing first matters because findInsertPosition would otherwise pair new costs with
        // stale rows and append after them.
        costTable.removeAllViews();
        populateCosts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cost, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindViews();
    }
}
