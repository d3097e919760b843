/*
 * Flags read from the MC and VC JSON keys; a missing key reads as false.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CardTypes {

    @SerializedName("MC")
    boolean masterCard;

    @SerializedName("VC")
    boolean visaCard;

    public boolean isMasterCard() {
        return masterCard;
    }

    public boolean isVisa() {
        return visaCard;
    }

}
