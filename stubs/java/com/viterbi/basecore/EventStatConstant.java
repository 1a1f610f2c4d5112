// Stand-in for the maker's ad and statistics service (an ad service is not rebuilt): tab names.
package com.viterbi.basecore;

public class EventStatConstant {
    public static final String PAGE_TAB1 = "tab1";
    public static final String PAGE_TAB2 = "tab2";
    public static final String PAGE_TAB3 = "tab3";
}
