/*
 * Formats a date as four-digit year, month and day joined by dashes, in the JVM's default time
 * zone.
 */
package ls.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
