package com.talvebex.soundrecord.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.talvebex.soundrecord.R;

/**
 * Consent dialog. Agree and refuse only call their listeners; the caller decides what follows.
 */
public class PrivacyDialog extends Dialog {
    private OnAgreeListener onAgreeListener;
    private OnRefuseLisenter onRefuseLisenter;

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert);
        // Only the two buttons close it.
        setCancelable(false);
        findViewById(R.id.true_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAgreeListener != null) {
                    onAgreeListener.agree();
                }
            }
        });
        findViewById(R.id.false_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRefuseLisenter != null) {
                    onRefuseLisenter.refuse();
                }
            }
        });
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public void setOnRefuseLisenter(OnRefuseLisenter onRefuseLisenter) {
        this.onRefuseLisenter = onRefuseLisenter;
    }

    public interface OnAgreeListener {
        void agree();
    }

    public interface OnRefuseLisenter {
        void refuse();
    }
}
