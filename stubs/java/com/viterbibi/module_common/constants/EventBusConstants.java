// Stand-in for the maker's common module (not served by any registry): EventBus message codes.
package com.viterbibi.module_common.constants;

public class EventBusConstants {
    public static final int REGISTER_SUCCESS = 1001;
}
