/*
 * Common envelope for bill requests. The constructor fills the merchant account, message code, a
 * fixed type name and a language tag; sender and receiver codes are set afterwards.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.core.SdkSession;
import com.google.gson.annotations.SerializedName;

public class BillRequest {

    @SerializedName("type")
    String type;

    @SerializedName("messagCode")
    String messageCode;

    @SerializedName("recieverCode")
    String receiverCode;

    @SerializedName("senderCode")
    String senderCode;

    @SerializedName("language")
    String language;

    /**
     * Transient, so Gson leaves this field out; its value reaches the JSON only through type.
     */
    private final transient String requestName = "BillRequestDataModel";

    @SerializedName("merchant")
    BillAccount merchant;

    public BillRequest(String number, String messageCode) {
        merchant = new BillAccount(number);
        type = requestName;
        this.messageCode = messageCode;

        // SdkSession.language must be set first. The code "en" yields "en-gb", and every other
        // code yields "ar-gb".
        language = SdkSession.language.getCode().equals("en") ? "en-gb" : "ar-gb";

    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }
}
