/*
 * Connects a SelectAudioActivity to its layout: the constructor finds each required view under a
 * root and casts it into the activity's fields, routing clicks on fh and select_btn to
 * onViewClicked. unbind reverses this once.
 */
package com.talvebex.soundrecord.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.soundrecord.R;

public class SelectAudioActivity_ViewBinding implements Unbinder {
  private SelectAudioActivity target;

  /**
   * Listener-bearing views are kept here as well as in the activity, so unbind can detach their
   * listeners after the activity fields have been nulled.
   */
  private View fhView;

  private View selectBtnView;

  public SelectAudioActivity_ViewBinding(SelectAudioActivity target) {
    // The window's decor view holds the content set by setContentView, so every id below is
    // searched across the whole screen once the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAudioActivity_ViewBinding(final SelectAudioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.selectRv = Utils.findRequiredViewAsType(source, R.id.select_rv, "field 'selectRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onViewClicked'");
    target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", Button.class);
    selectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAudioActivity target = this.target;
    // A second unbind throws here instead of dereferencing view references that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fh = null;
    target.selectRv = null;
    target.selectBtn = null;

    fhView.setOnClickListener(null);
    fhView = null;
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
  }
}
