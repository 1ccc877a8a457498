/*
 * Binds the user's own project items to rows that show a status badge, a cover image, the time,
 * the title and the view and like counts. Rows always come from item_project. Each row reuses a
 * ViewHolder stored as the view's tag, and all fields are refilled on every getView call. The
 * badge image is chosen from the item's status text, and the cover is loaded with Glide.
 */
package com.drarilia.chuangye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.ProjectModel;

import java.util.ArrayList;
import java.util.List;

public class MyProjectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<ProjectModel> list = new ArrayList<>();

    public MyProjectAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Only the reference is stored and nothing is notified, so the caller must refresh the list
     * view afterwards.
     */
    public void setList(List<ProjectModel> l) {
        list = l;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (view == null) {
            // Unlike HomeAdapter, there is a single layout here and home_type is not consulted.
            view = inflater.inflate(R.layout.item_project, viewGroup, false);
            viewHolder = new ViewHolder();
            // stateText is an ImageView that shows the status badge as its background.
            viewHolder.stateText = view.findViewById(R.id.type_img);
            viewHolder.imageview = view.findViewById(R.id.imageview);
            viewHolder.timeText = view.findViewById(R.id.time_text);
            viewHolder.titleText = view.findViewById(R.id.content_text);
            viewHolder.seeText = view.findViewById(R.id.see_text);
            viewHolder.likeText = view.findViewById(R.id.like_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // status is compared through toString, so it must be non-null. "0" shows shenhe, "1" shows
        // fabu and any other value, for example "2", shows jujie.
        if (list.get(i).status.toString().equals("0"))
            viewHolder.stateText.setBackgroundResource(R.mipmap.shenhe);
        else if (list.get(i).status.toString().equals("1"))
            viewHolder.stateText.setBackgroundResource(R.mipmap.fabu);
        else
            viewHolder.stateText.setBackgroundResource(R.mipmap.jujie);
        // The cover loads only for a non-null value containing "http"; otherwise the ImageView is
        // cleared, so a recycled row drops its previous cover.
        if (list.get(i).project_image!=null && list.get(i).project_image.contains("http"))
            Glide.with(mContext).load(list.get(i).project_image).into(viewHolder.imageview);
        else
            Glide.with(mContext).clear(viewHolder.imageview);
        // Every text field is set on each bind, so a recycled row shows only the current item's
        // values.
        viewHolder.timeText.setText(list.get(i).created_at);
        viewHolder.titleText.setText(list.get(i).project_name);
        // The count is appended to a fixed label. For example, a view count of 7 becomes "浏览 7".
        viewHolder.seeText.setText("浏览 " + list.get(i).view);
        viewHolder.likeText.setText("点赞 " + list.get(i).like);

        return view;
    }

    /**
     * Keeps the row's six views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ImageView stateText;
        public ImageView imageview;
        public TextView timeText;
        public TextView titleText;
        public TextView seeText;
        public TextView likeText;
    }
}
