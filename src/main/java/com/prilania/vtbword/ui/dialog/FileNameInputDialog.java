/*
 * Shows a modal dialog with one text field and two buttons, and reports the outcome through the
 * Callback passed in at construction. FileNameInputDialog_ViewBinding fills the field and sends
 * clicks on both buttons to onViewClicked. That method either closes the dialog and calls onNo, or
 * checks the text and then closes and calls onYes with it.
 */
package com.prilania.vtbword.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilania.vtbword.R;

public class FileNameInputDialog extends AppCompatDialog {

    /**
     * Must not be null, because both button branches call it without a check.
     */
    private Callback callback;
    @BindView(R.id.et_filename)
    EditText tvEdit;

    public FileNameInputDialog(Context context, Callback callback) {
        super(context);
        this.callback=callback;
    }

    /**
     * setContentView must come before ButterKnife.bind, because the binding searches the window's
     * decor view for its ids. Touching outside the dialog and pressing the back key are both
     * turned off, so the two buttons are the only way this code offers to close it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filename_input);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * One handler serves both buttons and tells them apart by view id; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                dismiss();
                callback.onNo();
                break;
            case R.id.tv_yes:
                String fileName=tvEdit.getText().toString();
                // Empty input stops here with the dialog still open, and onYes is never called
                // with an empty name.
                if(TextUtils.isEmpty(fileName)){
                    Toast.makeText(getContext(),"请输入手机号",Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only with non-empty text, which is passed on unchanged and untrimmed.
                // For example, "report" arrives as "report", and a string of spaces also passes
                // the check.
                dismiss();
                callback.onYes(fileName);
                break;
        }
    }
    /**
     * Implemented by the caller: onNo carries nothing, and onYes carries the entered text.
     */
    public interface Callback {
        void onNo();

        void onYes(String fileName);
    }
}
