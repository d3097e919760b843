/*
 * Bill payload sent inside BillRequestWithCustomer and MigsBillRequest, serialized by Gson. It
 * holds the items, the chosen payment and delivery options, a wallet card and reference fields.
 * Only setters are offered, and calculateTotal does not store its result, so callers pass the
 * total to setTotalAmount themselves.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.core.OrderItem;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillData {

   @SerializedName("billItems")
   private List<BillItem> billItems;
   
   @SerializedName("totalAmount")
   private double totalAmount;
   
   @SerializedName("paymentMethod")
   private PaymentMethod paymentMethod;
   
   @SerializedName("walletAccount")
   private CardDetails walletAccount;
   
   @SerializedName("deliveryType")
   private DeliveryType deliveryType;

   @SerializedName("merchantRefNum")
   private String merchantRefNum;

   @SerializedName("currencyCode")
   private String currencyCode;

    public BillData(List<BillItem> billItems) {
        this.billItems = billItems;
    }

	/**
	 * Sums price times quantity over the items, both parsed from text. For example, items ("10.5",
	 * "2") and ("3", "1") give 21.0 + 3.0 = 24.0, and an empty list gives 0.
	 */
	public double calculateTotal() throws ApiException{
		double total=0;
		if (billItems!=null){
			for(OrderItem item:billItems){
				try {
					total += Double.valueOf(item.getPrice()) * Double.valueOf(item.getQuantity());
				}catch (Exception e){
					throw new ApiException(e);
				}
			}
		}else {
			throw new ApiException("something goes wrong, the bill items cost can't be 0");
		}
		return total;
	}

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setWalletAccount(CardDetails walletAccount) {
        this.walletAccount = walletAccount;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setMerchantRefNum(String merchantRefNum) {
        this.merchantRefNum = merchantRefNum;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
