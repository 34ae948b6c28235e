/*
 * Renders each ToolBean as a row with its image, name, duration and size, and registers the image
 * and delete views for item-child clicks. ToolFragment's listener receives those clicks and
 * switches on the view id.
 */
package com.talvebex.soundrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.soundrecord.R;
import com.talvebex.soundrecord.bean.ToolBean;

import java.util.List;

public class ToolAdapter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public ToolAdapter(int layoutResId, List<ToolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean bean) {
        helper.setImageDrawable(R.id.tool_img_item,bean.getDrawable());//歌曲信息
        helper.setText(R.id.tool_name_item,bean.getName());//歌曲信息
        helper.setText(R.id.tool_time_item,bean.getTime());//歌曲信息
        helper.setText(R.id.tool_size_item,bean.getSize());//歌曲信息
        helper.addOnClickListener(R.id.tool_img_item);//点击播放
        helper.addOnClickListener(R.id.tool_delete_item);//点击删除
    }

}
