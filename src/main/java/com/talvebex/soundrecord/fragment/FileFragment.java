/*
 * Lists the recordings in the YYT folder under the app's external cache directory and lets the
 * user open or delete them. Each time the hidden state changes, or setUserVisibleHint reports the
 * fragment visible, and read permission is granted, getRecordFiles rescans the folder into
 * parallel lists. initData then rebuilds soundList from those lists for the adapter. Tapping a row
 * opens PlayRecordActivity with that row's path. A row's delete button stores its index in
 * position and shows a confirm dialog. Without the permission,
 * qx.PermissionUtils.isGrantExternalRW is called instead.
 */
package com.talvebex.soundrecord.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.activity.PlayRecordActivity;
import com.talvebex.soundrecord.adapter.fileAdapter;
import com.talvebex.soundrecord.utils.qx;
import com.talvebex.soundrecord.utils.DataSize;
import com.talvebex.soundrecord.units.Sound;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileFragment extends Fragment {
    private Boolean fileExit = false;

    private ListView fileLv;
    /**
     * filePath, fileName, fileSize, fileTime and fileLb are parallel lists: index i in each
     * describes the same file, and initData relies on that.
     */
    private List<String> fileSize = new ArrayList<>();
    private List<String> filePath = new ArrayList<>();
    private List<String> fileLb = new ArrayList<>();
    private List<String> fileName = new ArrayList<>();
    private List<Long> fileTime = new ArrayList<>();
    /**
     * The adapter holds this exact list. It is cleared and refilled in place and never replaced,
     * so notifyDataSetChanged picks up the new rows.
     */
    private List<Sound> soundList = new ArrayList<>();
    fileAdapter fileAdapter;
    private File myRecAudioDir;
    private ArrayList<String> recordFiles;
    /**
     * Keys are boxed row indexes and values are absolute paths, filled by initData.
     */
    private Map<Object, String> map = new HashMap<>();
    /**
     * Row chosen for deletion. The delete listener sets it before showing the dialog, and the yes
     * button reads it.
     */
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.file_fragmen_layout, container, false);
        fileLv = v.findViewById(R.id.filelv);
        String path = getContext().getExternalCacheDir().getPath() + "/YYT";
        myRecAudioDir = new File(path);
        if (!myRecAudioDir.exists()) {
            // Created up front so that later scans list a directory that exists.
            myRecAudioDir.mkdirs();
        }
        fileAdapter = new fileAdapter(getContext(), R.layout.file_listview_layout, soundList);
        fileLv.setAdapter(fileAdapter);

        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext())
                .setTitle("是否删除")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Removes the same index from filePath and soundList, which keeps each
                            // row matched to its path for later taps. Any failure is only logged.
                            File file = new File(filePath.get(position));
                            file.delete();
                            filePath.remove(position);
                            soundList.remove(position);
                            fileAdapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("否", null);
        fileAdapter.setOnItemDeleteClickListener(new fileAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                position = i;
                alert.show();
            }
        });
        // This position parameter shadows the field, so a tap leaves the delete target unchanged.
        fileLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PlayRecordActivity.class);
                intent.putExtra("path", filePath.get(position));
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both hidden and shown changes. The scan, rebuild and refresh match
        // setUserVisibleHint.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String path = getContext().getExternalCacheDir().getPath() + "/YYT";
            myRecAudioDir = new File(path);
            if (!myRecAudioDir.exists()) {
                myRecAudioDir.mkdirs();
            }
            getRecordFiles();
            initData();
            // The null branch covers a call made before onCreateView has built the adapter.
            if (fileAdapter == null) {
                fileAdapter = new fileAdapter(getContext(), R.layout.file_listview_layout, soundList);
                fileAdapter.notifyDataSetChanged();
            } else {
                fileAdapter.notifyDataSetChanged();
            }
        } else {
            qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String path = getContext().getExternalCacheDir().getPath() + "/YYT";
                myRecAudioDir = new File(path);
                if (!myRecAudioDir.exists()) {
                    myRecAudioDir.mkdirs();
                }
                getRecordFiles();
                initData();
                if (fileAdapter == null) {
                    fileAdapter = new fileAdapter(getContext(), R.layout.file_listview_layout, soundList);
                    fileAdapter.notifyDataSetChanged();
                } else {
                    fileAdapter.notifyDataSetChanged();
                }
            } else {
                qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
            }
        }
    }

    /**
     * Builds one Sound per scanned file. Example: two files give soundList entries 0 and 1 and map
     * entries {0 to path0, 1 to path1}. With no files, nothing is cleared or rebuilt.
     */
    public void initData() {
        if (fileName.size() > 0) {
            map.clear();
            soundList.clear();
            for (int i = 0; i < fileName.size(); i++) {
                Sound s = new Sound(fileName.get(i), fileSize.get(i), fileLb.get(i), fileTime.get(i));
                soundList.add(s);
                map.put(i, filePath.get(i));
            }
        }
    }

    private void getRecordFiles() {
        // Each scan starts from a fresh list and cleared parallel lists, so files are never
        // counted twice.
        recordFiles = new ArrayList<>();
        recordFiles.clear();
        fileSize.clear();
        fileTime.clear();
        fileName.clear();
        fileLb.clear();
        filePath.clear();
        if (!fileExit) {
            File[] files = myRecAudioDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // The extension runs from the first dot and is compared without regard to
                    // case. "memo.MP3" gives ".MP3" and is accepted, but "memo.v2.mp3" gives
                    // ".v2.mp3" and is skipped.
                    if (files[i].getName().indexOf(".") >= 0) {
                        String lb = files[i].getName().substring(files[i].getName().indexOf("."));
                        if (lb.toLowerCase().equals(".mp3") || lb.toLowerCase().equals(".amr") || lb.toLowerCase().equals(".mp4")) {
                            try (FileInputStream fis = new FileInputStream(files[i].getAbsolutePath())) {
                                // Drops the last four characters. Example: "memo.mp3" becomes
                                // "memo".
                                String n = files[i].getName().substring(0, files[i].getName().length() - 4);
                                // available() on a freshly opened local file is taken as its size
                                // in bytes, which DataSize formats.
                                double size = fis.available();
                                long Time = getAudioFileVoiceTime(files[i].getAbsolutePath());
                                // The lists grow only once every value is read, so a file that
                                // fails above is skipped and the lists stay in step.
                                recordFiles.add(files[i].getName());
                                filePath.add(files[i].getAbsolutePath());
                                fileName.add(n);
                                fileSize.add(DataSize.getFormatSize(size));
                                fileTime.add(Time);
                                // Keeps the extension lowercased and without its dot, so ".MP3"
                                // becomes "mp3".
                                fileLb.add(lb.toLowerCase().substring(1, lb.length()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same m:ss truncation as PlayRecordActivity. Example: 59999 ms gives "0:59".
     */
    public static String formatTime(long time) {
        long seconds = time / 1000;
        long sec = seconds % 60;
        if (sec < 10) {
            return seconds / 60 + ":0" + sec;
        }
        return seconds / 60 + ":" + sec;
    }

    /**
     * Reads a file's duration in milliseconds by preparing a throwaway MediaPlayer. Returns 0 for
     * a null or empty path, or when opening or preparing throws IOException. Other exceptions
     * propagate, and the catch in getRecordFiles then skips the file.
     */
    public long getAudioFileVoiceTime(String path) {
        if (null == path || path.isEmpty()) {
            return 0;
        }
        long millisecond = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try (FileInputStream fis = new FileInputStream(path)) {
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.prepare();
            millisecond = mediaPlayer.getDuration();
            // Only a prepared player can be stopped.
            mediaPlayer.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after success and after an IOException, so in both cases the player's resources
        // are freed before returning.
        mediaPlayer.reset();
        mediaPlayer.release();
        return millisecond;
    }
}
