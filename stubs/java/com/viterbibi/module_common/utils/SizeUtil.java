// Stand-in for the maker's common module (not served by any registry): size conversion.
package com.viterbibi.module_common.utils;

import android.content.Context;

public class SizeUtil {
    public static int dp2pxEx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
