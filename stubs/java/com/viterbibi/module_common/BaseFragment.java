// Stand-in for the maker's common module (not served by any registry): a fragment that inflates its
// layout, binds it with ButterKnife and shows messages and a loading dialog.
package com.viterbibi.module_common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements BaseView {
    private ProgressDialog loadingDialog;

    public abstract int onSetLayoutId();

    public abstract void initView(View rootView);

    public abstract void initEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(onSetLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void dissmiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
