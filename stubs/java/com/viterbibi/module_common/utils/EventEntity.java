// Stand-in for the maker's common module (not served by any registry): an EventBus message.
package com.viterbibi.module_common.utils;

public class EventEntity {
    private final int code;

    public EventEntity(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
