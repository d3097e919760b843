/*
 * Formats an epoch-millisecond timestamp as day/month/four-digit year in the device's default time
 * zone.
 */
package com.selvetor.android.fawryplugin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    public static String formatDate(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        return simpleDateFormat.format(new Date(timeStamp));
    }

}
