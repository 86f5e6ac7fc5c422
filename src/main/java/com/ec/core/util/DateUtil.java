package com.ec.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text conversions; format and parseDate with DATE_FORMATE are each other's inverse.
 */
public class DateUtil
{
    public static final String DATE_FORMATE = "yyyy-MM-dd";

    public static Date parseDate(String text, String pattern)
        throws ParseException
    {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe.
        return new SimpleDateFormat(pattern).parse(text);
    }

    public static String format(Date date)
    {
        return new SimpleDateFormat(DATE_FORMATE).format(date);
    }
}
