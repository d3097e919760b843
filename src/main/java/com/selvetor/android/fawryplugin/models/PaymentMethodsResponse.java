/*
 * Status reply listing the payment methods, together with a shipping status string and the
 * card-type flags under accTypesInfo. Absent keys leave the matching getter returning null.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethodsResponse extends BaseResponse {

    @SerializedName("shippingStatus")
    String shippingStatus;

    @SerializedName("paymentMethods")
    List<PaymentMethod> paymentMethods;

    @SerializedName("accTypesInfo")
    CardTypes accTypesInfo;

    public String getShippingStatus() {
        return shippingStatus;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public CardTypes getAccTypesInfo() {
        return accTypesInfo;
    }
}
