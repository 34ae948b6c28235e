/*
 * Connects a SoundActivity to its layout: the constructor looks up seven required views under a
 * root and casts them into the activity's fields. Clicks on the four clickable ones go to
 * onViewClicked, and unbind undoes the work once. A lookup fails with an error naming the field
 * when an id is missing or has the wrong type, so layout and field types must stay in step.
 */
package com.talvebex.soundrecord.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.soundrecord.R;

public class SoundActivity_ViewBinding implements Unbinder {
  private SoundActivity target;

  /**
   * The four clickable views are held here so unbind can remove their listeners independently of
   * the activity's fields.
   */
  private View fhView;

  private View soundStateLlView;

  private View soundCancelLlView;

  private View soundSaveLlView;

  public SoundActivity_ViewBinding(SoundActivity target) {
    // Uses the window's decor view as root, which holds the content set by setContentView, so this
    // must run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SoundActivity_ViewBinding(final SoundActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhView = view;
    // Clicks pass through butterknife's debouncing listener, which skips clicks arriving in rapid
    // succession before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.soundTime = Utils.findRequiredViewAsType(source, R.id.sound_time, "field 'soundTime'", TextView.class);
    target.soundStateImg = Utils.findRequiredViewAsType(source, R.id.sound_state_img, "field 'soundStateImg'", ImageView.class);
    target.soundStateTv = Utils.findRequiredViewAsType(source, R.id.sound_state_tv, "field 'soundStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sound_state_ll, "field 'soundStateLl' and method 'onViewClicked'");
    target.soundStateLl = Utils.castView(view, R.id.sound_state_ll, "field 'soundStateLl'", LinearLayout.class);
    soundStateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_cancel_ll, "field 'soundCancelLl' and method 'onViewClicked'");
    target.soundCancelLl = Utils.castView(view, R.id.sound_cancel_ll, "field 'soundCancelLl'", LinearLayout.class);
    soundCancelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_save_ll, "field 'soundSaveLl' and method 'onViewClicked'");
    target.soundSaveLl = Utils.castView(view, R.id.sound_save_ll, "field 'soundSaveLl'", LinearLayout.class);
    soundSaveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SoundActivity target = this.target;
    // Nulling target first makes a second call fail here rather than on view fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fh = null;
    target.soundTime = null;
    target.soundStateImg = null;
    target.soundStateTv = null;
    target.soundStateLl = null;
    target.soundCancelLl = null;
    target.soundSaveLl = null;

    fhView.setOnClickListener(null);
    fhView = null;
    soundStateLlView.setOnClickListener(null);
    soundStateLlView = null;
    soundCancelLlView.setOnClickListener(null);
    soundCancelLlView = null;
    soundSaveLlView.setOnClickListener(null);
    soundSaveLlView = null;
  }
}
