/*
 * Converts one audio file, given as the "path" intent extra, to WAV, AAC or MP3 by running an
 * FFmpeg-style command through EpEditor. The three format rows behave like a radio group that can
 * be deselected: clicking a row sets type to its extension and greys the other rows, and clicking
 * the selected row clears type. Save compares type with the file's current extension, maps it to a
 * codec name and calls Change. Change shows a non-cancellable progress dialog and writes the
 * output under the external cache's change folder. Editor callbacks post message codes that the
 * handler turns into progress updates, failure toasts, or success plus an interstitial.
 */
package com.talvebex.soundrecord.activity;

import Jni.VideoUitls;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.customprogressview.ProgressCircleView;
import com.talvebex.sdk.FullandInsert;
import com.talvebex.sdk.NativeBanner;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.utils.getWindows;
import com.talvebex.utils.CsjId;

import java.io.File;

public class ChangeActivity extends Activity {

    @BindView(R.id.fh)
    RelativeLayout fh;
    @BindView(R.id.change_wav_tv)
    TextView changeWavTv;
    @BindView(R.id.change_wav_ll)
    LinearLayout changeWavLl;
    @BindView(R.id.change_aac_tv)
    TextView changeAacTv;
    @BindView(R.id.change_aac_ll)
    LinearLayout changeAacLl;
    @BindView(R.id.change_mp3_tv)
    TextView changeMp3Tv;
    @BindView(R.id.change_mp3_ll)
    LinearLayout changeMp3Ll;
    @BindView(R.id.change_save_btn)
    Button changeSaveBtn;

    /**
     * The progress view lives inside the dialog's inflated layout, not the activity layout.
     * Message 2 sets it from pro.
     */
    private ProgressCircleView progressCircleview;
    private AlertDialog dialog;

    /**
     * EpEditor callbacks only post codes here, so every dialog, toast and view update runs on the
     * thread this handler was created on. Code 1 means success, 0 means failure and 2 means
     * progress.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog.dismiss();
                Toast.makeText(ChangeActivity.this, "转换成功："+"我的手机/Android/Data/"+getPackageName()+"/cache/change中查看", Toast.LENGTH_LONG).show();
             // The interstitial id comes from the shared CsjId config that SPActivity fills at
             // startup.
             new FullandInsert(ChangeActivity.this, CsjId.newCsjId().getNewIns(),ChangeActivity.this);
            }else if (msg.what==0){
                dialog.dismiss();
                Toast.makeText(ChangeActivity.this,"失败，请检查是否为0时长的无效文件", Toast.LENGTH_LONG).show();
            }else if (msg.what==2){
                // pro may already have been overwritten by a later onProgress call when this runs,
                // so the view always shows the newest value rather than each step.
                progressCircleview.setProgress(pro);
            }
        }
    };
    private String path;
    /**
     * The last progress value reported by the editor, truncated to an int: for example, 37.8
     * becomes 37.
     */
    int pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(ChangeActivity.this);
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
        // The save action builds a File from this value, so the extra must be present.
        path = getIntent().getStringExtra("path");
        Log.v("DDD====>", path);
        View inflate = LayoutInflater.from(ChangeActivity.this).inflate(R.layout.ysdialog, null);
        // The dialog is built once and reused for every conversion. Because it is not cancelable,
        // it stays open until the handler dismisses it on message 0 or 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeActivity.this, R.style.dialog).setView(inflate);
        builder.setCancelable(false);
        builder.setTitle("");
        dialog = builder.create();
        progressCircleview = inflate.findViewById(R.id.progress_circleview);

        FrameLayout f=findViewById(R.id.banner);
        new NativeBanner(this,f,ChangeActivity.this);

    }

    /**
     * At most one of these flags is true, and type mirrors that flag: ".wav", ".aac", ".mp3", or
     * null when no row is selected.
     */
    boolean isSelectWav;
    boolean isSelectAac;
    boolean isSelectMp3;
    String type;

    @OnClick({R.id.fh, R.id.change_wav_ll, R.id.change_aac_ll, R.id.change_mp3_ll, R.id.change_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fh:
                finish();
                break;
            case R.id.change_save_btn:
                // Nothing happens when no format is selected.
                if (type != null) {
                    String fileName = new File(path).getName();
                    // extension keeps the dot, so it has the same form as type: for example,
                    // "memo.mp3" gives ".mp3", and choosing MP3 then only shows the toast.
                    String extension = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                    if (extension.equals(type)) {
                        Toast.makeText(ChangeActivity.this, "该文件已是" + extension + "无需转换", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Each extension is mapped to an audio codec name. WAV uses pcm_s16le, which
                    // is signed 16-bit little-endian PCM.
                    if (type.equals(".wav")) {
                        Change(path,"pcm_s16le");
                    } else if (type.equals(".aac")) {
                        Change(path,"aac");
                    } else if (type.equals(".mp3")) {
                        Change(path,"mp3");
                    }
                }
                break;
            case R.id.change_wav_ll:
                // Selecting WAV clears the other two flags and restyles all three rows. Clicking
                // WAV again only clears its own flag, resets type to null and greys that row.
                if (!isSelectWav) {
                    isSelectWav = true;
                    isSelectAac = false;
                    isSelectMp3 = false;
                    type = ".wav";
                    changeWavLl.setBackground(getResources().getDrawable(R.drawable.change_true));
                    changeWavTv.setTextColor(getResources().getColor(R.color.tvColor));
                    changeAacLl.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeAacTv.setTextColor(getResources().getColor(R.color.UntvColor));
                    changeMp3Ll.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeMp3Tv.setTextColor(getResources().getColor(R.color.UntvColor));
                } else {
                    type = null;
                    isSelectWav = false;
                    changeWavLl.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeWavTv.setTextColor(getResources().getColor(R.color.UntvColor));
                }
                break;
            case R.id.change_aac_ll:
                // Same toggle as the WAV row, with AAC as the selected format.
                if (!isSelectAac) {
                    type = ".aac";
                    isSelectAac = true;
                    isSelectWav = false;
                    isSelectMp3 = false;
                    changeAacLl.setBackground(getResources().getDrawable(R.drawable.change_true));
                    changeAacTv.setTextColor(getResources().getColor(R.color.tvColor));
                    changeWavLl.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeWavTv.setTextColor(getResources().getColor(R.color.UntvColor));
                    changeMp3Ll.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeMp3Tv.setTextColor(getResources().getColor(R.color.UntvColor));
                } else {
                    type = null;
                    isSelectAac = false;
                    changeAacLl.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeAacTv.setTextColor(getResources().getColor(R.color.UntvColor));
                }
                break;
            case R.id.change_mp3_ll:
                // Same toggle as the WAV row, with MP3 as the selected format.
                if (!isSelectMp3) {
                    type = ".mp3";
                    isSelectMp3 = true;
                    isSelectWav = false;
                    isSelectAac = false;
                    changeMp3Ll.setBackground(getResources().getDrawable(R.drawable.change_true));
                    changeMp3Tv.setTextColor(getResources().getColor(R.color.tvColor));
                    changeWavLl.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeWavTv.setTextColor(getResources().getColor(R.color.UntvColor));
                    changeAacLl.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeAacTv.setTextColor(getResources().getColor(R.color.UntvColor));
                } else {
                    type = null;
                    isSelectMp3 = false;
                    changeMp3Ll.setBackground(getResources().getDrawable(R.drawable.change_false));
                    changeMp3Tv.setTextColor(getResources().getColor(R.color.UntvColor));
                }

                break;
        }
    }

    private void Change(String path, String type) {
        // Output goes to the change folder under the external cache directory, and the folder is
        // created with its parents on first use.
        File cacheSdcardDir = new File(getExternalCacheDir().getAbsolutePath() + "/change");
        if (!cacheSdcardDir.exists()) {
            cacheSdcardDir.mkdirs();
        }
        // The file name is the current time in milliseconds plus an extension. pcm_s16le gets
        // ".wav", and any other codec name is used as the extension itself, so "aac" yields
        // "<millis>.aac".
        String target="";
        if (type.equals("pcm_s16le")){
            target=cacheSdcardDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".wav";
        }else {
            target=cacheSdcardDir.getAbsolutePath() + "/" + System.currentTimeMillis() +"."+type;
        }
        // The dialog is shown before the command starts, so the user cannot start a second
        // conversion while this one runs.
        dialog.show();
        // The command resamples to 44100 Hz stereo with the chosen codec. Its parts are joined
        // with single spaces into one string, so both the input and output paths must be free of
        // spaces.
        EpEditor.execCmd("-i " + path + " -ar 44100 -ac 2 -acodec " + type + " " + target,  VideoUitls.getDuration(path), new OnEditorListener() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
                Log.v("DDD", "onSuccess");
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(0);
                Log.v("DDD", "onFailure");
            }

            @Override
            public void onProgress(float progress) {
                // pro is written before message 2 is sent, so the handler reads either this value
                // or a newer one.
                pro= (int) progress;
                Log.v("DDD", progress+"");
                handler.sendEmptyMessage(2);
            }
        });
    }
}
