/*
 * Connects FileNameInputDialog to its layout by looking up the text field and both buttons. It
 * stores the field in the dialog and routes clicks on either button to onViewClicked. unbind
 * reverses this once, clearing the field and removing both listeners; a second call throws.
 */
package com.prilania.vtbword.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.vtbword.R;

public class FileNameInputDialog_ViewBinding implements Unbinder {
  /**
   * Set while bound; null afterwards marks the binding as cleared.
   */
  private FileNameInputDialog target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View tvNoView;

  private View tvYesView;

  /**
   * Uses the window's decor view as the search root, so this works only once the dialog has a
   * content view, as it does after setContentView in onCreate.
   */
  @UiThread
  public FileNameInputDialog_ViewBinding(FileNameInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileNameInputDialog_ViewBinding(final FileNameInputDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not an EditText; the quoted
    // text names the field in that error.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.et_filename, "field 'tvEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
    tvNoView = view;
    // The debouncing listener drops a tap that arrives before the re-enable step posted by the
    // previous tap has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onViewClicked'");
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is cleared before the views, so a repeated call hits the exception instead of
   * touching fields that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FileNameInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;

    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
  }
}
