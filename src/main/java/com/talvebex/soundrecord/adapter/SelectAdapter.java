/*
 * Binds each AudioBean to one list row through BaseQuickAdapter, filling the image, name, duration
 * and size views and the checkbox state. Clicks on the image and the checkbox go to the adapter's
 * item-child click listener, so the owning screen decides what a tap does.
 */
package com.talvebex.soundrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.bean.AudioBean;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public SelectAdapter(int layoutResId, List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean bean) {
        helper.setImageDrawable(R.id.audio_img_item,bean.getPlayImg());//歌曲信息
        helper.setText(R.id.audio_name_item,bean.getName());//歌曲信息
        helper.setText(R.id.audio_time_item,bean.getTime());//歌曲信息
        helper.setText(R.id.audio_size_item,bean.getSize());//歌曲信息
        // setChecked only mirrors isSelect(); nothing here writes the new state back to the bean
        // when the box is tapped.
        helper.setChecked(R.id.audio_cb_item,bean.isSelect());//选择状态
        helper.addOnClickListener(R.id.audio_img_item);
        helper.addOnClickListener(R.id.audio_cb_item);
    }

}
