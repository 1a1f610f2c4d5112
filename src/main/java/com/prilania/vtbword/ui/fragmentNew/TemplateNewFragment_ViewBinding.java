/*
 * Connects the fragment's view fields to views found by id under the given root, and clears them
 * again. The constructor looks up each of the nine views as its expected type and stores it in the
 * matching field. unbind sets all nine fields and the stored target back to null.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prilania.vtbword.R;

public class TemplateNewFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private TemplateNewFragment target;

    public TemplateNewFragment_ViewBinding(TemplateNewFragment target, View source) {
        this.target = target;
        // Each lookup is required; the quoted text names the field in the error raised when the
        // view is missing or of another type.
        target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_tem_word, "field 'llWord'", LinearLayout.class);
        target.ivWord = Utils.findRequiredViewAsType(source, R.id.iv_tem_word, "field 'ivWord'", ImageView.class);
        target.llExcel = Utils.findRequiredViewAsType(source, R.id.ll_tem_excel, "field 'llExcel'", LinearLayout.class);
        target.ivExcel = Utils.findRequiredViewAsType(source, R.id.iv_tem_excel, "field 'ivExcel'", ImageView.class);
        target.llPpt = Utils.findRequiredViewAsType(source, R.id.ll_tem_ppt, "field 'llPpt'", LinearLayout.class);
        target.ivPpt = Utils.findRequiredViewAsType(source, R.id.iv_tem_ppt, "field 'ivPpt'", ImageView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.layout_ad = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layout_ad'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TemplateNewFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here, because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call takes the error branch above.
        this.target = null;
        target.llWord = null;
        target.ivWord = null;
        target.llExcel = null;
        target.ivExcel = null;
        target.llPpt = null;
        target.ivPpt = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.layout_ad = null;
    }
}
