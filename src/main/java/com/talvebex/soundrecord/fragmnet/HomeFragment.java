/*
 * Shows the home screen, whose three tappable rows each open a feature screen only after a
 * permission check. onCreateView inflates the layout, binds the rows and builds one permission
 * dialog, which every refused tap reuses. onViewClicked reads the write-storage, read-storage and
 * record-audio grants on each tap. It shows the dialog when they fall short, and otherwise starts
 * SelectAudioActivity with a "type" extra or starts SoundActivity. onDestroyView releases the
 * bindings made in onCreateView.
 */
package com.talvebex.soundrecord.fragmnet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.activity.SelectAudioActivity;
import com.talvebex.soundrecord.activity.SoundActivity;
import com.talvebex.soundrecord.utils.qx;

public class HomeFragment extends Fragment {
    Intent intent;
    private AlertDialog permissionDialog;
    @BindView(R.id.home_change_rl)
    RelativeLayout homeChangeRl;
    @BindView(R.id.home_clip_rl)
    RelativeLayout homeClipRl;
    @BindView(R.id.home_sound_rl)
    RelativeLayout homeSoundRl;
    private Unbinder unbinder;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound rows and their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        // The dialog is built once per view and shown from onViewClicked. Its positive button
        // passes the activity and 1 to qx.PermissionUtils.isGrantExternalRW, and its negative
        // button does nothing beyond the dialog closing itself.
        permissionDialog = new AlertDialog.Builder(getContext())
                .setTitle("权限获取")
                .setMessage("使用此功能需要您同意获取相关权限是否同意")
                .setIcon(R.mipmap.app_icon)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // 申请权限
                        qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                }).create();
        return view;
    }

    /**
     * One handler serves all three rows: ButterKnife routes each row's click here, and the view id
     * picks the destination.
     */
    @OnClick({R.id.home_change_rl, R.id.home_clip_rl, R.id.home_sound_rl})
    public void onViewClicked(View view) {
            // Grants are read on every tap rather than cached, so a permission changed in system
            // settings takes effect on the next click.
            int writePermission =
                    ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            int readPermission =
                ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
            int audioPermission =
                    ContextCompat.checkSelfPermission(getContext(), "android.permission.RECORD_AUDIO");
            // Taken together, the branches show the dialog when write and read are both denied or
            // when record-audio is denied; only otherwise is the switch below reached.
            if ((writePermission != PackageManager.PERMISSION_GRANTED) &
                    (readPermission != PackageManager.PERMISSION_GRANTED) &
                    (audioPermission!=PackageManager.PERMISSION_GRANTED)) {
                permissionDialog.show();
            } else if ((writePermission != PackageManager.PERMISSION_GRANTED) &
                    (readPermission != PackageManager.PERMISSION_GRANTED)) {
                permissionDialog.show();
            } else if ((audioPermission != PackageManager.PERMISSION_GRANTED)) {
                permissionDialog.show();
            } else {
                // "type" is stored as a String, not an int: "0" for the convert row and "1" for
                // the clip row. The record row passes no extra.
                switch (view.getId()) {
                    case R.id.home_change_rl:
                        //转换
                        intent = new Intent(getContext(), SelectAudioActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                        break;
                    case R.id.home_clip_rl:
                        //裁剪
                        intent = new Intent(getContext(), SelectAudioActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case R.id.home_sound_rl:
                        //录音
                        intent = new Intent(getContext(), SoundActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound row fields and detaches their click listeners, so this fragment no
        // longer holds views from the destroyed hierarchy.
        unbinder.unbind();
    }
    }
