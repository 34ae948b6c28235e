/*
 * Inflates yszc_layout and looks up its yszc_fh and yszc_nr views; no listeners are attached, so
 * the screen only displays the layout.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.getWindows;

public class yszc extends Activity {
	private LinearLayout fh;
	private TextView nr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new getWindows(this);
		setContentView(R.layout.yszc_layout);
		fh = findViewById(R.id.yszc_fh);
		nr = findViewById(R.id.yszc_nr);
	}
}
