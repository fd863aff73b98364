package com.cyterex.employer.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class StrUtils {

    public static boolean isEmpty(String str) {
        // Unlike EmptyUtils.isEmpty, text of only spaces counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * Reads a file from assets as UTF-8; a file that cannot be read gives what was read so far.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so the lines are joined with nothing between
                // them.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
