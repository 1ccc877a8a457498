/*
 * Fills a grid with image cells from a list of strings. Entries containing "http" are loaded with
 * Glide, and any other entry becomes an add-image placeholder. Tapping the placeholder calls the
 * registered listener's addImg. Each getView call inflates a new cell and ignores the recycled
 * view.
 */
package com.drarilia.chuangye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarilia.chuangye.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list=new ArrayList<>();
    /**
     * Optional. While it is null, taps on the placeholder do nothing.
     */
    private OnClickLisener listener;

    public ImageAdapter(Context ctx) {
        context = ctx;
    }
    /**
     * Uses the given list directly, as MyStateAdapter and StateAdapter do when they build a grid
     * for each row.
     */
    public ImageAdapter(Context ctx,List<String> l) {
        context = ctx;
        list=l;
    }

    public void setList(List<String> l){
        list=l;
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
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every call inflates a fresh cell, so no image or click listener from another position
        // can carry over.
        view = inflater.inflate(R.layout.item_image, null);
        ImageView imageview=view.findViewById(R.id.imageview);
        if (list.get(i).contains("http"))
            Glide.with(context).load(list.get(i)).into(imageview);
        else {
            // Only the placeholder cell gets a click listener, and cells loaded through Glide do
            // not respond to taps.
            imageview.setBackgroundResource(R.mipmap.add_img);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.addImg();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Callback fired when the add-image placeholder is tapped.
     */
    public interface OnClickLisener {
        void addImg();
    }
}
