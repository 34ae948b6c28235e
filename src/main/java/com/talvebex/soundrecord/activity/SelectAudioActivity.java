/*
 * Lists the audio files that FileManager.getMusics reports, showing each one's name, size and
 * duration. The user can preview a file and select exactly one, which then opens in ClipActivity
 * when the "type" extra is "1" and in ChangeActivity otherwise. onCreate shows a loading dialog
 * that can't be cancelled and scans on a worker thread. Handler message 1 then dismisses the
 * dialog and refreshes the adapter. beanList is shared by the adapter and both click paths,
 * selectPath carries the chosen file to the next screen, and playAudio owns the single preview
 * player.
 */
package com.talvebex.soundrecord.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.adapter.SelectAdapter;
import com.talvebex.soundrecord.bean.AudioBean;
import com.talvebex.soundrecord.utils.DataSize;
import com.talvebex.soundrecord.utils.FileManager;
import com.talvebex.soundrecord.utils.getWindows;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SelectAudioActivity extends Activity {

    @BindView(R.id.fh)
    RelativeLayout fh;
    @BindView(R.id.select_rv)
    RecyclerView selectRv;
    @BindView(R.id.select_btn)
    Button selectBtn;
    SelectAdapter adapter;
    /**
     * Backing list of the adapter; items are added only on the main thread, in one batch.
     */
    List<AudioBean> beanList = new ArrayList<>();
    ZLoadingDialog loadingDialog;
    SimpleDateFormat formatter;


    /**
     * Only message 1 is handled. If dismissing or refreshing throws, the same "nothing found"
     * toast is shown instead.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    loadingDialog.dismiss();
                    adapter.notifyDataSetChanged();
                    if (beanList.size() == 0) {
                        Toast.makeText(SelectAudioActivity.this, "暂未发现音频文件！", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SelectAudioActivity.this, "暂未发现音频文件！", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * "1" routes the chosen file to ClipActivity; any other value routes it to ChangeActivity.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_select_audio);
        ButterKnife.bind(this);
        {
            type = getIntent().getStringExtra("type");
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new SelectAdapter(R.layout.audio_item, beanList);
            selectRv.setLayoutManager(manager);
            selectRv.setAdapter(adapter);

            loadingDialog = new ZLoadingDialog(SelectAudioActivity.this);
            loadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                    .setLoadingColor(Color.BLACK)//颜色
                    .setHintText("Loading...")
                    .create();
            // The user can't dismiss the dialog, so it stays until the worker's message 1 arrives.
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // getAudioTime uses this mm:ss formatter from the worker thread.
            formatter = new SimpleDateFormat("mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));//时区一定要重视
            // Listing the files and probing each one for size and duration runs off the main
            // thread. The list gets the items on the main thread, just before message 1 refreshes
            // the adapter.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileManager fileManager = FileManager.getInstance(SelectAudioActivity.this);
                    List<String> allMusic = fileManager.getMusics();
                    final List<AudioBean> found = new ArrayList<>();
                    // A null list still sends message 1, so the dialog closes and the empty-list
                    // toast appears.
                    if (allMusic == null) {
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    for (int i = 0; i < allMusic.size(); i++) {
                        File file = new File(allMusic.get(i));
                        AudioBean bean = new AudioBean();
                        bean.setPlay(false);
                        bean.setPlayImg(getResources().getDrawable(R.mipmap.file_zt));
                        bean.setName(file.getName());
                        bean.setPath(allMusic.get(i));
                        // Each file is opened twice, once for its size and once for a player
                        // prepare to read its duration, which is why this loop is kept off the
                        // main thread.
                        bean.setSize(getAudioSize(allMusic.get(i)));
                        bean.setTime(getAudioTime(allMusic.get(i)));
                        Log.v("DDD=======>", allMusic.get(i));
                        found.add(bean);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            beanList.addAll(found);
                        }
                    });
                    // Both runOnUiThread from this thread and sendEmptyMessage go onto the main
                    // looper's queue in order, so addAll has run by the time message 1 refreshes
                    // the adapter.
                    handler.sendEmptyMessage(1);

                }
            }).start();

        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.audio_cb_item:
                        CheckBox cb = (CheckBox) view;
                        // Checking one box clears every other flag and records that item's path,
                        // so at most one item is selected.
                        if (cb.isChecked()) {
                            for (int i = 0; i < beanList.size(); i++) {
                                if (i != position) {
                                    beanList.get(i).setSelect(false);
                                } else {
                                    selectPath = beanList.get(position).getPath();
                                    beanList.get(position).setSelect(true);
                                }
                            }
                        } else {

                            // Unchecking clears every flag and selectPath and puts the button back
                            // to its unselected look.
                            selectBtn.setBackground(getResources().getDrawable(R.drawable.select_btn_false));
                            for (int i = 0; i < beanList.size(); i++) {
                                beanList.get(i).setSelect(false);
                                selectPath = null;
                            }
                        }
                        // The button gets its active look only if some item is still selected.
                        for (int i = 0; i < beanList.size(); i++) {
                            if (beanList.get(i).isSelect()) {
                                selectBtn.setBackground(getResources().getDrawable(R.drawable.select_btn_true));
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;

                    case R.id.audio_img_item:
                        Log.v("dddd----->", beanList.get(position).isPlay() + "");
                        // Tapping the playing item stops it. Tapping any other starts it and marks
                        // the rest as stopped, and playAudio releases the old player first.
                        if (beanList.get(position).isPlay()) {
                            beanList.get(position).setPlay(false);
                            beanList.get(position).setPlayImg(getResources().getDrawable(R.mipmap.file_zt));
                            playAudio(beanList.get(position).getPath(), false);
                            adapter.notifyDataSetChanged();

                        } else {
                            beanList.get(position).setPlay(true);
                            beanList.get(position).setPlayImg(getResources().getDrawable(R.mipmap.file_bf));
                            playAudio(beanList.get(position).getPath(), true);
                            for (int i = 0; i < beanList.size(); i++) {
                                if (i != position) {
                                    beanList.get(i).setPlay(false);
                                    beanList.get(i).setPlayImg(getResources().getDrawable(R.mipmap.file_zt));
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

    }

    @OnClick({R.id.fh, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fh:
                finish();
                break;

            case R.id.select_btn:

                // selectPath is read again from the flags, and the last selected item wins. With
                // no item selected it keeps its current value, which the uncheck path sets to
                // null.
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).isSelect()) {
                        selectPath = beanList.get(i).getPath();
                    }
                }

                // With no selection the button does nothing.
                if (selectPath != null) {
                    if (type.equals("1")){
                        intent = new Intent(this, ClipActivity.class);
                        intent.putExtra("path", selectPath);
                    }else {
                        intent = new Intent(this, ChangeActivity.class);
                        intent.putExtra("path", selectPath);
                    }
                    startActivity(intent);
                }
                break;
        }

    }

    String selectPath;
    Intent intent;

    public String getAudioSize(String strPath) {
        String Size = "";
        try (FileInputStream f_in = new FileInputStream(strPath)) {
            // available() gives the bytes readable without blocking, and that count is used as the
            // size. Any exception leaves the empty string as the result.
            int data = f_in.available();
            Size = DataSize.getFormatSize(data);
        } catch (Exception e) {
        }
        return Size;
    }

    /**
     * Returns "时长" followed by the duration as mm:ss, 00:00 for a file that can't be prepared.
     */
    private String getAudioTime(String strPath) {
        MediaPlayer mp = new MediaPlayer();
        int duration = 0;
        try {
            // Only an IOException is caught, leaving duration at 0.
            mp.setDataSource(strPath);
            mp.prepare();
            //这里注意：返回的是音频的长度 。不是文件的长度
            duration = mp.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player is released whether or not prepare succeeded.
        mp.release();
        Log.v("DDD", duration + "");
        return "时长" + formatter.format(duration);
    }

    MediaPlayer mediaPlayer;

    /**
     * Always stops and releases any existing player before anything else, so at most one plays.
     * With play false, it only stops.
     */
    private void playAudio(String path, boolean play) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (play) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // A player that failed to prepare can't be stopped, so it goes at once.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With play false the path is never read, so passing null only stops and releases any
        // preview player.
        playAudio(null, false);
    }
}
