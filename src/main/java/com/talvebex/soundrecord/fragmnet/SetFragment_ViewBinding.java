/*
 * Wires SetFragment's three LinearLayout rows to views in the inflated layout and sends their
 * clicks to onViewClicked. The constructor finds each required view, casts it into the fragment's
 * field, keeps it in a private field and attaches a debouncing listener. unbind may run only once:
 * it clears the fragment's fields, then removes each listener and drops the kept view.
 */
package com.talvebex.soundrecord.fragmnet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.soundrecord.R;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  private View view2131231100;

  private View view2131231107;

  private View view2131231096;

  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped id throws at bind time, with the field and method named in the
    // description string, rather than failing later on a click.
    view = Utils.findRequiredView(source, R.id.yjfk, "field 'yjfk' and method 'onViewClicked'");
    target.yjfk = Utils.castView(view, R.id.yjfk, "field 'yjfk'", LinearLayout.class);
    view2131231100 = view;
    // Debouncing ignores a second click until the main thread resets the listener, so a double tap
    // starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yszc, "field 'yszc' and method 'onViewClicked'");
    target.yszc = Utils.castView(view, R.id.yszc, "field 'yszc'", LinearLayout.class);
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy, "field 'yhxy' and method 'onViewClicked'");
    target.yhxy = Utils.castView(view, R.id.yhxy, "field 'yhxy'", LinearLayout.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetFragment target = this.target;
    // A second unbind throws here rather than dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yjfk = null;
    target.yszc = null;
    target.yhxy = null;

    // The listeners are removed through the private copies, because the fragment's fields were
    // nulled just above.
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
  }
}
