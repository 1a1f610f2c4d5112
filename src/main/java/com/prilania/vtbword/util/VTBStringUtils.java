/*
 * Maps a file path to a one-letter document kind by its extension alone.
 */
package com.prilania.vtbword.util;

import java.util.Locale;

public class VTBStringUtils {

    /**
     * The kind of a document by its extension: "w" Word, "s" Excel, "p" PPT, "" anything else.
     */
    public static String getModelType(String path) {
        // Lower-casing with Locale.ROOT lets "Plan.PPTX" match as well, whatever the device
        // locale, giving "p".
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".doc") || name.endsWith(".docx")) {
            return "w";
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return "s";
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return "p";
        }
        return "";
    }
}
