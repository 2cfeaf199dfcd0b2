/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern the caller supplies.
 */
package com.rensaro.baschi.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    //时间戳转换为指定格式的字符串
    public static String longToDateFormatString(String format, long time) {
        // A new formatter is made on each call. The default time zone applies, so "yyyy-MM-dd"
        // with time 0 gives 1970-01-01 at or east of UTC but 1969-12-31 west of it. An invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(time));
    }
}
