/*
 * ButterKnife binding for ChangeActivity. The constructor finds each required view in the given
 * source, casts it into the activity's field, and installs a debouncing click listener on five
 * views: the back area, the three format rows and the save button. Each listener forwards to
 * onViewClicked, and the five views are kept so that unbind can detach their listeners. unbind
 * nulls the activity fields, removes the listeners and may run only once.
 */
package com.talvebex.soundrecord.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.soundrecord.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  /**
   * The clickable views are held separately from the target's fields, so unbind can still reach
   * them after those fields are nulled.
   */
  private View fhClickView;
  private View changeWavLlClickView;
  private View changeAacLlClickView;
  private View changeMp3LlClickView;
  private View changeSaveBtnClickView;

  /**
   * This constructor binds against the whole window, so setContentView must already have run.
   */
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, which guards the save button against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The text views have no click handler, so they are only found and cast to TextView.
    target.changeWavTv = Utils.findRequiredViewAsType(source, R.id.change_wav_tv, "field 'changeWavTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_wav_ll, "field 'changeWavLl' and method 'onViewClicked'");
    target.changeWavLl = Utils.castView(view, R.id.change_wav_ll, "field 'changeWavLl'", LinearLayout.class);
    changeWavLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.changeAacTv = Utils.findRequiredViewAsType(source, R.id.change_aac_tv, "field 'changeAacTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_aac_ll, "field 'changeAacLl' and method 'onViewClicked'");
    target.changeAacLl = Utils.castView(view, R.id.change_aac_ll, "field 'changeAacLl'", LinearLayout.class);
    changeAacLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.changeMp3Tv = Utils.findRequiredViewAsType(source, R.id.change_mp3_tv, "field 'changeMp3Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_mp3_ll, "field 'changeMp3Ll' and method 'onViewClicked'");
    target.changeMp3Ll = Utils.castView(view, R.id.change_mp3_ll, "field 'changeMp3Ll'", LinearLayout.class);
    changeMp3LlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_save_btn, "field 'changeSaveBtn' and method 'onViewClicked'");
    target.changeSaveBtn = Utils.castView(view, R.id.change_save_btn, "field 'changeSaveBtn'", Button.class);
    changeSaveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fh = null;
    target.changeWavTv = null;
    target.changeWavLl = null;
    target.changeAacTv = null;
    target.changeAacLl = null;
    target.changeMp3Tv = null;
    target.changeMp3Ll = null;
    target.changeSaveBtn = null;

    // Removing each listener drops the anonymous listener that captured target, so these views no
    // longer reference the activity.
    fhClickView.setOnClickListener(null);
    fhClickView = null;
    changeWavLlClickView.setOnClickListener(null);
    changeWavLlClickView = null;
    changeAacLlClickView.setOnClickListener(null);
    changeAacLlClickView = null;
    changeMp3LlClickView.setOnClickListener(null);
    changeMp3LlClickView = null;
    changeSaveBtnClickView.setOnClickListener(null);
    changeSaveBtnClickView = null;
  }
}
