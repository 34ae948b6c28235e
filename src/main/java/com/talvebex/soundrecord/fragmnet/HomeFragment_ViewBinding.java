/*
 * Connects HomeFragment's three RelativeLayout fields to views in the inflated layout and forwards
 * each row's clicks to onViewClicked. The constructor, reached through ButterKnife.bind, looks up
 * each view as required, casts it, stores it on the fragment and in a private field here, and
 * installs a debouncing click listener. unbind undoes this and may run only once. It nulls the
 * fragment's fields, then detaches and drops each stored view.
 */
package com.talvebex.soundrecord.fragmnet;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.soundrecord.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131230891;

  private View view2131230892;

  private View view2131230893;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.home_change_rl, "field 'homeChangeRl' and method 'onViewClicked'");
    target.homeChangeRl = Utils.castView(view, R.id.home_change_rl, "field 'homeChangeRl'", RelativeLayout.class);
    view2131230891 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_clip_rl, "field 'homeClipRl' and method 'onViewClicked'");
    target.homeClipRl = Utils.castView(view, R.id.home_clip_rl, "field 'homeClipRl'", RelativeLayout.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_sound_rl, "field 'homeSoundRl' and method 'onViewClicked'");
    target.homeSoundRl = Utils.castView(view, R.id.home_sound_rl, "field 'homeSoundRl'", RelativeLayout.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeChangeRl = null;
    target.homeClipRl = null;
    target.homeSoundRl = null;

    // The private view fields exist so that the listeners can still be removed here after the
    // fragment's own fields are nulled.
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
  }
}
