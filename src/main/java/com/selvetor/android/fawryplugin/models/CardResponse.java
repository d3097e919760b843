/*
 * Status reply carrying a single card entry under the card key.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CardResponse extends BaseResponse {
    @SerializedName("card")
    private CardToken card;

    public CardToken getCard() {
        return card;
    }
}
