/*
 * Lists the audio files in the app's external-cache mp3 folder, plays one of them at a time, and
 * deletes a file after the user confirms. The list is built only when the "ads" preference string
 * is non-empty. It is built once in onCreateView and rebuilt whenever setUserVisibleHint reports
 * the page as visible. toolBeans backs the adapter, so every rebuild, toggle or removal is
 * followed by notifyDataSetChanged. All rows share the single mediaPlayer field, and the delete
 * dialog gets its target through deletePath and deleteI.
 */
package com.talvebex.soundrecord.fragmnet;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.adapter.ToolAdapter;
import com.talvebex.soundrecord.bean.ToolBean;
import com.talvebex.soundrecord.utils.DataSize;
import com.talvebex.soundrecord.utils.SpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ToolFragment extends Fragment {
    List<ToolBean> toolBeans = new ArrayList<>();
    ToolAdapter adapter;
    /**
     * This is the player for the row being played, or null when nothing plays.
     */
    MediaPlayer mediaPlayer;
    SimpleDateFormat formatter;
    /**
     * deletePath and deleteI are set when a delete icon is tapped and read by the confirm button,
     * because the dialog is built once and cannot carry the row itself.
     */
    String deletePath;
    private AlertDialog dialog;
    int deleteI;

    @BindView(R.id.tool_rv)
    RecyclerView toolRv;

    public ToolFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向滑动
        // The adapter is given toolBeans itself; later code changes that list and then calls
        // notifyDataSetChanged rather than passing a new list.
        adapter = new ToolAdapter(R.layout.tool_item, toolBeans);
        toolRv.setLayoutManager(manager);
        toolRv.setAdapter(adapter);
        // The duration is formatted as a date from epoch millis, so GMT+0 keeps the device's
        // offset out. For example, 95000 ms gives "01:35"; an hour or more wraps, because the
        // pattern has no hour field.
        formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        if (SpUtil.getString(getContext(), "ads").length() > 0) {
            File file = new File(getActivity().getExternalCacheDir().getAbsolutePath() + "/mp3/");
            if (file.exists()) {
                // listFiles returns null on an I/O error, which leaves the list empty. Every entry
                // is taken, with no filter on extension.
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        ToolBean bean = new ToolBean();
                        bean.setPlay(false);
                        bean.setName(files[i].getName());
                        bean.setPath(files[i].getAbsolutePath());
                        // Each file is opened twice, once for its size and once by a MediaPlayer
                        // for its duration, all on the main thread during view creation.
                        bean.setSize(getAudioSize(files[i].getAbsolutePath()));
                        bean.setTime(getAudioTime(files[i].getAbsolutePath()));
                        bean.setDrawable(getResources().getDrawable(R.mipmap.file_zt));
                        toolBeans.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tool_img_item:
                        //启用 播放
                        if (toolBeans.get(position).isPlay()) {
                            toolBeans.get(position).setPlay(false);
                            toolBeans.get(position).setDrawable(getResources().getDrawable(R.mipmap.file_zt));
                            playAudio(toolBeans.get(position).getPath(), false);
                            adapter.notifyDataSetChanged();
                        } else {
                            toolBeans.get(position).setPlay(true);
                            toolBeans.get(position).setDrawable(getResources().getDrawable(R.mipmap.file_bf));
                            playAudio(toolBeans.get(position).getPath(), true);
                            for (int i = 0; i < toolBeans.size(); i++) {
                                if (i != position) {
                                    toolBeans.get(i).setPlay(false);
                                    toolBeans.get(i).setDrawable(getResources().getDrawable(R.mipmap.file_zt));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.tool_delete_item:
                        //删除
                        deletePath = toolBeans.get(position).getPath();
                        deleteI = position;
                        dialog.show();
                        break;
                }
            }
        });
        // setCancelable(false) means only the two buttons inside this view can close the dialog.
        View viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.tool_delete_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(viewDialog);
        builder.setCancelable(false);//取消返回
        builder.setTitle("");
        dialog = builder.create();
        // All four corners have a radius of 16 px, and the white fill at alpha 200 out of 255 is
        // slightly translucent.
        dialog.getWindow().setBackgroundDrawable(setDialogBack(16, 16, 16, 16,
                200, 255, 255, 255));
        LinearLayout deleteTrue = viewDialog.findViewById(R.id.delete_true);
        LinearLayout deleteFalse = viewDialog.findViewById(R.id.delete_false);
        //取消
        deleteFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定
        deleteTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed only if its file still exists; a file already gone from disk
                // keeps its row until the next rebuild.
                File file = new File(deletePath);
                if (file.exists()) {
                    toolBeans.remove(deleteI);
                    file.delete();
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        return view;
    }

    /**
     * RoundRectShape takes eight radii, an x and y pair per corner, in the order top-left,
     * top-right, bottom-right, bottom-left, which is why bottomRight comes before bottomLeft in
     * outerR. The null inset makes the shape solid.
     */
    public Drawable setDialogBack(float topLeft, float topRight, float bottomLeft, float bottomRight,
                                  int alpha, int r, int g, int b) {
        //圆角
        float[] outerR = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.argb(alpha, r, g, b)); //背景颜色
        return shapeDrawable;
    }


    /**
     * Rebuilds the list from the folder each time the page becomes visible, so files written
     * elsewhere appear. This can run before onCreateView, while adapter is still null; the null
     * check then skips both the clear and the rebuild.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
       Log.v("DDD",""+isVisibleToUser);
        if (SpUtil.getString(getContext(), "ads").length() > 0) {
            if (isVisibleToUser) {
                File file = new File(getActivity().getExternalCacheDir().getAbsolutePath() + "/mp3/");
                if (file.exists()) {
                    if (adapter != null) {
                        toolBeans.clear();
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                ToolBean bean = new ToolBean();
                                bean.setPlay(false);
                                bean.setName(files[i].getName());
                                bean.setPath(files[i].getAbsolutePath());
                                bean.setSize(getAudioSize(files[i].getAbsolutePath()));
                                bean.setTime(getAudioTime(files[i].getAbsolutePath()));
                                bean.setDrawable(getResources().getDrawable(R.mipmap.file_zt));
                                toolBeans.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }
                }
            }
        }
    }

    /**
     * The size comes from available(), which on a newly opened local file is its remaining byte
     * count as an int. Any failure to open or format the file yields an empty string.
     */
    public String getAudioSize(String audioPath) {
        int size = 0;
        String sizeStr = "";
        try (FileInputStream fis = new FileInputStream(audioPath)) {
            size = fis.available();
            sizeStr = DataSize.getFormatSize(size);
        } catch (Exception e) {
        }
        return sizeStr;
    }

    /**
     * Prepares a throwaway MediaPlayer only to read the duration in ms, and releases it. A failed
     * setDataSource or prepare is only logged, and the duration is then 0.
     */
    private String getAudioTime(String audioPath) {
        // This local player shadows the field, so reading a file's duration never touches the
        // player that is currently playing.
        MediaPlayer mediaPlayer = new MediaPlayer();
        int duration = 0;
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        Log.v("DDD",""+duration);
        return "时长" + formatter.format(duration);
    }

    /**
     * Any current player is stopped and released first, so two files never play at once.
     * prepare() runs synchronously on the calling thread.
     */
    private void playAudio(String audioPath, boolean isPlay) {
        if (mediaPlayer != null) {
            // stop() only ever meets a prepared player here, because a failure in setDataSource or
            // prepare releases that player and nulls the field.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // With isPlay false the call only stops playback, which is how tapping the playing row
        // pauses it. The next tap starts the file again from the beginning.
        if (isPlay) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioPath);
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
}
