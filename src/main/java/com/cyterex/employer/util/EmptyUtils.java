package com.cyterex.employer.util;

public class EmptyUtils {

    /**
     * Blank text (only spaces) counts as empty.
     */
    public static boolean isEmpty(String str) {
        // Unlike StrUtils.isEmpty, trim() also treats tabs and newlines as blank.
        return str == null || str.trim().length() == 0;
    }
}
