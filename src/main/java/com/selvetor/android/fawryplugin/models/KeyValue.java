/*
 * Gson-mapped pair with a "code" and a "value" string. It has only getters, so values come from
 * deserialization.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class KeyValue {
    @SerializedName("code")
    private String code;

    @SerializedName("value")
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
