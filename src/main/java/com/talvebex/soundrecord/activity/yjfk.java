/*
 * Collects text in yjfk_edt. Tapping the yjfk_tj view checks that text, and tapping the yjfk_fh
 * view simply finishes the activity.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.getWindows;

public class yjfk extends Activity {
	private LinearLayout fh;
	private EditText edt;
	private Button tj;
	String nr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new getWindows(this);
		setContentView(R.layout.yjfk_layout);
		edt = findViewById(R.id.yjfk_edt);
		tj = findViewById(R.id.yjfk_tj);
		fh = findViewById(R.id.yjfk_fh);
		tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nr = edt.getText().toString();
				// Only length is checked, with no trimming. An empty field keeps the screen open
				// with a prompt toast. A single space counts as content, showing the success toast
				// and finishing.
				if(nr.length() > 0){
					Toast.makeText(yjfk.this,"提交成功！",Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(yjfk.this,"请输入内容",Toast.LENGTH_SHORT).show();
				}

			}
		});
		fh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
