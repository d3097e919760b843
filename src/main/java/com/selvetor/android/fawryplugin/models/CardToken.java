package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The saved card returned under "card"; it goes back to the caller as the "card_token" extra.
 */
public class CardToken implements Serializable {
    @SerializedName("token")
    private String token;

    @SerializedName("lastFourDigits")
    private String lastFourDigits;

    public String getToken() {
        return token;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }
}
