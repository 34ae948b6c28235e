package com.talvebex.soundrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.fragment.FileFragment;
import com.talvebex.soundrecord.units.Sound;

import java.util.List;

/**
 * A row per recording with its name, size, type and time, and a delete button that reports the
 * row's position.
 */
public class fileAdapter extends ArrayAdapter<Sound> {
    private final int resource;
    private onItemDeleteListener onItemDeleteListener;

    public fileAdapter(Context context, int resource, List<Sound> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Sound sound = getItem(position);
        ((TextView) view.findViewById(R.id.file_name)).setText(sound.getName());
        ((TextView) view.findViewById(R.id.file_size)).setText(sound.getSize());
        ((TextView) view.findViewById(R.id.file_lb)).setText(sound.getLb());
        ((TextView) view.findViewById(R.id.file_time)).setText(FileFragment.formatTime(sound.getTime()));
        view.findViewById(R.id.file_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onDeleteClick(position);
                }
            }
        });
        return view;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }
}
