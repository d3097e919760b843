/*
 * Holds the service path segment as a static, non-final string.
 */
package com.selvetor.android.fawryplugin.network;

public final class ApiConstants {
    public static String servicePath = "/ECommerceWeb/Fawry/service/";
}
