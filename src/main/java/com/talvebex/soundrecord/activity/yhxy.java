/*
 * Shows yhxy_layout and looks up its yhxy_nr text view; tapping the yhxy_fh view finishes the
 * activity, returning to the previous screen.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.getWindows;

public class yhxy extends Activity {
	private LinearLayout fh;
	private TextView nr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new getWindows(this);
		setContentView(R.layout.yhxy_layout);
		fh = findViewById(R.id.yhxy_fh);
		nr = findViewById(R.id.yhxy_nr);
		fh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
