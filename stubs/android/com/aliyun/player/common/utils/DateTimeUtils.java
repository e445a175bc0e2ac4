// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: date formatting.
package com.aliyun.player.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /** The given time as "yyyy-MM-dd-HH-mm-ss" (also usable in a file name). */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(millisecond));
    }
}
