/*
 * Binds project items to list rows that show a cover image, the author's avatar and nickname, the
 * creation time, the title and the view and like counts. setList swaps the backing list. getView
 * inflates one of two row layouts, chosen by the home_type string resource, and caches the row's
 * views in a ViewHolder tag. It then refills every field on each call and loads the images through
 * Glide.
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

public class HomeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<ProjectModel> list = new ArrayList<>();

    public HomeAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Replaces the reference without notifying the list view, so callers must refresh it
     * themselves.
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
            // The layout is chosen only when a new row is inflated. A home_type of "2" picks
            // item_home2 and any other value picks item_home, so both layouts must define every id
            // looked up below.
            if (mContext.getResources().getString(R.string.home_type).equals("2")){
                view = inflater.inflate(R.layout.item_home2, viewGroup, false);
            }else {
                view = inflater.inflate(R.layout.item_home, viewGroup, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.imageview = view.findViewById(R.id.imageview);
            viewHolder.headImg = view.findViewById(R.id.head_img);
            viewHolder.timeText = view.findViewById(R.id.time_text);
            viewHolder.titleText = view.findViewById(R.id.content_text);
            viewHolder.seeText = view.findViewById(R.id.see_text);
            viewHolder.likeText = view.findViewById(R.id.like_text);
            viewHolder.userNameText = view.findViewById(R.id.username_text);
            // Storing the holder as the tag lets a recycled view skip all seven findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // An image is loaded only when its field is non-null and contains "http"; any other value
        // clears that ImageView, so a recycled row drops its previous item's picture.
        if (list.get(i).user_image!=null && list.get(i).user_image.contains("http"))
            Glide.with(mContext).load(list.get(i).user_image).into(viewHolder.headImg);
        else
            Glide.with(mContext).clear(viewHolder.headImg);
        if (list.get(i).project_image!=null && list.get(i).project_image.contains("http"))
            Glide.with(mContext).load(list.get(i).project_image).into(viewHolder.imageview);
        else
            Glide.with(mContext).clear(viewHolder.imageview);
        // Every text field is rewritten on each bind, so a recycled row never shows the previous
        // item's values.
        viewHolder.timeText.setText(list.get(i).created_at);
        viewHolder.titleText.setText(list.get(i).project_name);
        // Counts are appended to fixed labels. For example, a view count of 12 becomes "浏览 12".
        viewHolder.seeText.setText("浏览 " + list.get(i).view);
        viewHolder.likeText.setText("点赞 " + list.get(i).like);
        viewHolder.userNameText.setText(list.get(i).nickname);

        return view;
    }

    /**
     * Holds the views of one row so they are found only once per inflated view.
     */
    private class ViewHolder {
        public ImageView headImg;
        public ImageView imageview;
        public TextView timeText;
        public TextView titleText;
        public TextView seeText;
        public TextView likeText;
        public TextView userNameText;
    }
}
