/*
 * Binds the user's own state items to rows that show a status badge, the time, the content text,
 * the like count and a nested grid of images. The view-count field is hidden. Each bind splits the
 * item's comma-separated images string and drops the empty pieces. It then gives the rest to a new
 * ImageAdapter set on the row's GridView.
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

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.StateModel;

import java.util.ArrayList;
import java.util.List;

public class MyStateAdapter extends BaseAdapter {
    private Context mContext;
    private List<StateModel> list = new ArrayList<StateModel>();

    public MyStateAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setList(List<StateModel> l) {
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
            // Only item_state is used, whatever the home_type resource holds.
            view = inflater.inflate(R.layout.item_state, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.stateText = view.findViewById(R.id.type_img);
            viewHolder.timeText = view.findViewById(R.id.time_text);
            viewHolder.titleText = view.findViewById(R.id.content_text);
            viewHolder.seeText = view.findViewById(R.id.see_text);
            viewHolder.likeText = view.findViewById(R.id.like_text);
            viewHolder.gridView = view.findViewById(R.id.gridView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.timeText.setText(list.get(i).created_at);
        viewHolder.titleText.setText(list.get(i).content);
        // The view-count TextView is hidden on every bind, so it never shows for these rows.
        viewHolder.seeText.setVisibility(View.GONE);
        viewHolder.likeText.setText("点赞 " + list.get(i).like);
        // status must be non-null. "0" maps to shenhe, "1" to fabu and any other value to jujie,
        // the same mapping MyProjectAdapter uses.
        if (list.get(i).status.toString().equals("0"))
            viewHolder.stateText.setBackgroundResource(R.mipmap.shenhe);
        else if (list.get(i).status.toString().equals("1"))
            viewHolder.stateText.setBackgroundResource(R.mipmap.fabu);
        else
            viewHolder.stateText.setBackgroundResource(R.mipmap.jujie);

        // images must be non-null. For example, "u1,,u2," splits into "u1", "" and "u2", because
        // trailing empty strings are removed, and the empty middle piece is dropped, leaving two
        // cells. An empty string yields no cells.
        String[] imgs=list.get(i).images.split(",");
        List<String> item=new ArrayList<>();
        for (int j=0;j<imgs.length;j++){
            if (!imgs[j].isEmpty())
                item.add(imgs[j]);
        }
        // A new adapter is built on every bind, so a recycled row's grid never shows the previous
        // item's images. No listener is set, so any entry without "http" shows an add-image
        // placeholder that does nothing when tapped.
        ImageAdapter adapter = new ImageAdapter(mContext,item);
        viewHolder.gridView.setAdapter(adapter);
        return view;
    }

    private class ViewHolder {
        public ImageView stateText;
        public TextView timeText;
        public TextView titleText;
        public TextView seeText;
        public TextView likeText;
        public GridView gridView;
    }
}
