/*
 * Shows the payment methods as a single-choice list, where each row has an icon, a name and a
 * radio button. The index of the chosen row is kept in selectedPosition. Binding checks only that
 * row's radio. A click on the row or on its radio stores the new index, rebinds every row so the
 * old check clears, then reports the choice to the listener. setListener must be called before the
 * first click, because both click paths call the listener without a null check.
 */
package com.dramedor.hassancoaching.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.PaymentMethodsResponse;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PaymentMethodsResponse.PaymentMethod> paymentMethods;
    private PaymentSelectionListener listener;
    private Context context;
    /**
     * Icons match rows by position: row 0 gets fawry, row 1 gets mastercard and row 2 gets cash.
     */
    int[] paymentIcons={R.drawable.fawry,R.drawable.mastercard,R.drawable.cash};
    /**
     * This starts at 0, so the first row shows as checked before any click.
     */
    private int selectedPosition = 0;


    public PaymentAdapter(Context context, ArrayList<PaymentMethodsResponse.PaymentMethod> paymentMethods) {
        this.context = context;
        this.paymentMethods = paymentMethods;

    }

    private PaymentMethodsResponse.PaymentMethod getPaymentMethod(int position) {
        return paymentMethods.get(position);
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if ((holder instanceof ViewHolder)) {
            final PaymentMethodsResponse.PaymentMethod paymentMethod =getPaymentMethod(position);
            ViewHolder viewHolder=(ViewHolder) holder;
            viewHolder.itemTxtTitle.setText(paymentMethod.getName());
            // Only three icons exist, so this guard keeps positions 3 and up from throwing
            // ArrayIndexOutOfBoundsException. Those rows get no icon, and a recycled row drops the
            // icon it showed before.
            if (position<paymentIcons.length)
            viewHolder.imgUser.setImageResource(paymentIcons[position]);
            else
            viewHolder.imgUser.setImageDrawable(null);
            // This is set on every bind, to true or to false, so a recycled row never keeps a
            // check from the row it showed before.
            viewHolder.radioList.setChecked(position == selectedPosition);

            // The position used here is the one passed to this bind, and it stays fixed in the
            // listener until the row is bound again.
            viewHolder.radioList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // Rebinding all rows, not just the new one, is what unchecks the radio of the
                    // previously chosen row.
                    notifyItemRangeChanged(0, paymentMethods.size());
                    listener.onPaymentSelected(v, position, paymentMethod);
                }
            });

        }
    }

    /**
     * Every holder this adapter creates is a ViewHolder, because onCreateViewHolder only returns
     * this method's result, so the instanceof test in onBindViewHolder passes for its own rows.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment, parent, false);
        return new ViewHolder(view);
    }
    public void setListener(PaymentSelectionListener listener) {
        this.listener = listener;

    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_user)
        ImageView imgUser;
        @BindView(R.id.item_txt_title)
        TextView itemTxtTitle;

        @BindView(R.id.radio_list)
        RadioButton radioList;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUser = (ImageView) itemView.findViewById(R.id.img_user);
            itemTxtTitle = (TextView) itemView.findViewById(R.id.item_txt_title);
            radioList=(RadioButton) itemView.findViewById(R.id.radio_list);
            // Does the same as the radio click, but reads the position at click time through
            // getAdapterPosition, which has none while the list is being refreshed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    selectedPosition=getAdapterPosition();
                    notifyItemRangeChanged(0, paymentMethods.size());
                    listener.onPaymentSelected(itemView, getAdapterPosition(), paymentMethods.get(getAdapterPosition()));
                }


            });
        }
    }

    /**
     * Receives the clicked view, the row index and the payment method at that index.
     */
    public interface PaymentSelectionListener{
        void onPaymentSelected(View view, int position, PaymentMethodsResponse.PaymentMethod paymentMethod);
    }
}
