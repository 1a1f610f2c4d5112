/*
 * Fills the ten view fields of HomeFragment from a root view and sets them back to null on unbind.
 * Unlike the dialog binding, it attaches no click listeners; HomeFragment attaches those itself in
 * initView. unbind may run only once: the target is cleared first, and a second call throws.
 */
package com.prilania.vtbword.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind's null check on this field is what detects a repeated call.
   */
  private HomeFragment target;

  /**
   * source must be the fragment's inflated root and contain all ten ids. Each lookup throws if an
   * id is missing or the view has another type, so a layout change that breaks these ids fails
   * here at bind time.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_home_word, "field 'llWord'", LinearLayout.class);
    target.llExcel = Utils.findRequiredViewAsType(source, R.id.ll_home_excel, "field 'llExcel'", LinearLayout.class);
    target.llPpt = Utils.findRequiredViewAsType(source, R.id.ll_home_ppt, "field 'llPpt'", LinearLayout.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_home_scan, "field 'tvScan'", TextView.class);
    target.tvDaoru = Utils.findRequiredViewAsType(source, R.id.tv_home_daoru, "field 'tvDaoru'", TextView.class);
    target.tvQianzi = Utils.findRequiredViewAsType(source, R.id.tv_home_qianzi, "field 'tvQianzi'", TextView.class);
    target.tvGaizhang = Utils.findRequiredViewAsType(source, R.id.tv_home_gaizhang, "field 'tvGaizhang'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.conMore = Utils.findRequiredViewAsType(source, R.id.more_jingxuan, "field 'conMore'", ConstraintLayout.class);
  }

  /**
   * Afterwards all ten fields are null, so HomeFragment code that uses them, such as initView and
   * onClick, must not run again until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWord = null;
    target.llExcel = null;
    target.llPpt = null;
    target.tvScan = null;
    target.tvDaoru = null;
    target.tvQianzi = null;
    target.tvGaizhang = null;
    target.layoutAd = null;
    target.recyclerView = null;
    target.conMore = null;
  }
}
