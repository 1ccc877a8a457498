/*
 * Binds forum posts to rows that show the author's avatar and nickname, the time, the content, the
 * like count, a like icon and a nested image grid. getView inflates item_forum2 or item_forum
 * based on the home_type resource, caches the views in a ViewHolder tag and then refills them.
 * Avatars are loaded through Glide, and post images go through a new ImageAdapter. Tapping the
 * like icon passes the row position to the registered OnClickLisener.
 */
package com.drarilia.chuangye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.StateModel;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends BaseAdapter {
    private Context mContext;
    private List<StateModel> list = new ArrayList<StateModel>();
    /**
     * Optional. While it is null, taps on the like icon are ignored.
     */
    private OnClickLisener listener;

    public StateAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Stores the reference only and sends no notification, so callers must refresh after swapping
     * lists or changing an item's is_like.
     */
    public void setList(List<StateModel> l) {
        list = l;
    }

    public void setListener(OnClickLisener l) {
        listener = l;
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
            // A home_type of "2" selects item_forum2 and any other value selects item_forum, so
            // both must define all eight ids looked up below.
            if (mContext.getResources().getString(R.string.home_type).equals("2")){
                view = inflater.inflate(R.layout.item_forum2, viewGroup, false);
            }else {
                view = inflater.inflate(R.layout.item_forum, viewGroup, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.headImg = view.findViewById(R.id.head_img);
            viewHolder.stateText = view.findViewById(R.id.type_img);
            viewHolder.nameText = view.findViewById(R.id.name_text);
            viewHolder.timeText = view.findViewById(R.id.time_text);
            viewHolder.titleText = view.findViewById(R.id.content_text);
            viewHolder.seeText = view.findViewById(R.id.see_text);
            viewHolder.likeText = view.findViewById(R.id.like_text);
            viewHolder.gridView = view.findViewById(R.id.gridView);
            // The tag lets recycled rows skip the eight lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.nameText.setText(list.get(i).nickname);
        // The avatar loads only for a non-null value containing "http". Otherwise the ImageView is
        // cleared, so a recycled row drops the previous author's picture.
        if (list.get(i).user_image != null && list.get(i).user_image.contains("http"))
            Glide.with(mContext).load(list.get(i).user_image).into(viewHolder.headImg);
        else
            Glide.with(mContext).clear(viewHolder.headImg);
        viewHolder.timeText.setText(list.get(i).created_at);
        viewHolder.titleText.setText(list.get(i).content);
        // The label here is followed by two spaces. For example, a like count of 5 becomes "点赞
        // 5". seeText is never set, so it keeps whatever the layout gives it.
        viewHolder.likeText.setText("点赞  " + list.get(i).like);

        // images must be non-null. Pieces are split on commas and the empty ones are skipped. For
        // example, "u1,,u2" gives two cells and "" gives none.
        String[] imgs = list.get(i).images.split(",");
        List<String> item = new ArrayList<>();
        for (int j = 0; j < imgs.length; j++) {
            if (!imgs[j].isEmpty())
                item.add(imgs[j]);
        }
        // A fresh grid adapter is built on each bind, with no listener, so a recycled row shows
        // only this post's images.
        ImageAdapter adapter = new ImageAdapter(mContext, item);
        viewHolder.gridView.setAdapter(adapter);

        // An is_like of 0 shows the unliked icon, forum_like_n, and any other value shows
        // forum_like_h.
        if (list.get(i).is_like == 0)
            viewHolder.stateText.setBackgroundResource(R.mipmap.forum_like_n);
        else
            viewHolder.stateText.setBackgroundResource(R.mipmap.forum_like_h);

        // A new listener is attached on every bind and captures this call's i, so a recycled row
        // always reports its current position.
        viewHolder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(i);//点赞
                }
            }
        });
        return view;
    }

    /**
     * Receives the position of the row whose like icon was tapped, which getItem can map back to
     * the post.
     */
    public interface OnClickLisener {
        void click(int i);
    }

    private class ViewHolder {
        public ImageView stateText;
        public ImageView headImg;
        public TextView nameText;
        public TextView timeText;
        public TextView titleText;
        public TextView seeText;
        public TextView likeText;
        public GridView gridView;
    }
}
