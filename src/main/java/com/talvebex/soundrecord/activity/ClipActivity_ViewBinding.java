/*
 * Connects ClipActivity's annotated view fields and its onViewClicked handler to views found under
 * a root view, and undoes that in unbind. The one-argument constructor uses the activity's window
 * decor view as the root. Each required lookup passes a description naming the field, which
 * appears in the error raised if the view is absent. Click views are kept in fields only so that
 * unbind can detach their listeners, and unbind can run just once.
 */
package com.talvebex.soundrecord.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.view.TwoWayRattingBar;

public class ClipActivity_ViewBinding implements Unbinder {
  private ClipActivity target;

  /**
   * These hold the clickable views so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View fhClickView;
  private View clipPlayImgClickView;
  private View clipSaveBtnClickView;

  public ClipActivity_ViewBinding(ClipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipActivity_ViewBinding(final ClipActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhClickView = view;
    // ButterKnife's debouncing listener ignores repeat taps in quick succession, so one burst of
    // taps on the back arrow, play button or save button doesn't run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.twoSeekbar = Utils.findRequiredViewAsType(source, R.id.two_seekbar, "field 'twoSeekbar'", TwoWayRattingBar.class);
    target.clipStartTimeTv = Utils.findRequiredViewAsType(source, R.id.clip_start_time_tv, "field 'clipStartTimeTv'", TextView.class);
    target.clipPickTimeTv = Utils.findRequiredViewAsType(source, R.id.clip_pick_time_tv, "field 'clipPickTimeTv'", TextView.class);
    target.clipEndTimeTv = Utils.findRequiredViewAsType(source, R.id.clip_end_time_tv, "field 'clipEndTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clip_play_img, "field 'clipPlayImg' and method 'onViewClicked'");
    target.clipPlayImg = Utils.castView(view, R.id.clip_play_img, "field 'clipPlayImg'", ImageView.class);
    clipPlayImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clipPlayStartTv = Utils.findRequiredViewAsType(source, R.id.clip_play_start_tv, "field 'clipPlayStartTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.clipPlayEndTv = Utils.findRequiredViewAsType(source, R.id.clip_play_end_tv, "field 'clipPlayEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clip_save_btn, "field 'clipSaveBtn' and method 'onViewClicked'");
    target.clipSaveBtn = Utils.castView(view, R.id.clip_save_btn, "field 'clipSaveBtn'", Button.class);
    clipSaveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.clip_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    ClipActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fh = null;
    target.twoSeekbar = null;
    target.clipStartTimeTv = null;
    target.clipPickTimeTv = null;
    target.clipEndTimeTv = null;
    target.clipPlayImg = null;
    target.clipPlayStartTv = null;
    target.seekBar = null;
    target.clipPlayEndTv = null;
    target.clipSaveBtn = null;
    target.titleName = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // target.
    fhClickView.setOnClickListener(null);
    fhClickView = null;
    clipPlayImgClickView.setOnClickListener(null);
    clipPlayImgClickView = null;
    clipSaveBtnClickView.setOnClickListener(null);
    clipSaveBtnClickView = null;
  }
}
