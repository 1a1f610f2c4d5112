/*
 * Base presenter for screens that work on saved WPS documents. It opens its own DBHelper from the
 * given context and hands it to subclasses, which read, delete and save files through it.
 */
package com.prilania.vtbword.ui;

import android.content.Context;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.util.DBHelper;
import com.viterbibi.module_common.BasePresenter;

/**
 * A presenter that keeps the documents the WPS editor hands back in the local database.
 */
public abstract class WpsFilePresenter<V> extends BasePresenter<V> {
    protected final DBHelper database;

    public WpsFilePresenter(Context context) {
        super(context);
        // Building the helper does not open the database yet; SQLiteOpenHelper opens it on the
        // first read or write.
        database = new DBHelper(context);
    }

    /** Saves the document, replacing the row with the same id. */
    public void updateModelInfo(WpsFileModel model) {
        database.saveFile(model);
    }
}
