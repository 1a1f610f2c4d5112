// Stand-in for the maker's common module (not served by any registry): what every screen can show.
package com.viterbibi.module_common;

public interface BaseView {
    void showMessage(String message);

    void showLoading(String message);

    void dissmiss();
}
