/*
 * Shows a settings page with three rows. One row opens the yjfk activity, and the other two open
 * fixed web pages through an ACTION_VIEW intent. onCreateView inflates the layout and binds the
 * rows, and onViewClicked picks the action from the clicked view's id.
 */
package com.talvebex.soundrecord.fragmnet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.activity.yjfk;

public class SetFragment extends Fragment {
    Intent intent;
    @BindView(R.id.yjfk)
    LinearLayout yjfk;
    @BindView(R.id.yszc)
    LinearLayout yszc;
    @BindView(R.id.yhxy)
    LinearLayout yhxy;

    public SetFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * These ids must match the bound rows above; ButterKnife routes all three clicks to this one
     * method.
     */
    @OnClick({R.id.yjfk, R.id.yszc,R.id.yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yjfk:
                intent = new Intent(getContext(), yjfk.class);
                startActivity(intent);
                break;
            case R.id.yszc:
                // The system resolves ACTION_VIEW with an http Uri to an app that handles web
                // links; if none is installed, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("http://www.vendor.example/app/ysxy?an=2ICo1KKO2Jm62IKl2ICo");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.yhxy:
                Uri uri1 = Uri.parse("http://www.vendor.example/app/yhxy");
                intent = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent);
                break;
        }
    }
}
