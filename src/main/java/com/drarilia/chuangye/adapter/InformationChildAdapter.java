/*
 * Binds information items to rows that show a title, HTML-rendered content, and the view and like
 * counts. When inflating a row, getView picks item_information2 or item_information based on the
 * home_type resource. It keeps the row's views in a ViewHolder tag for recycling and fills them
 * from the item at the given position. Content passes through Html.fromHtml with an image getter
 * that returns null for every image.
 */
package com.drarilia.chuangye.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.InformationModel;

import java.util.ArrayList;
import java.util.List;

public class InformationChildAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<InformationModel> list=new ArrayList<>();

    public InformationChildAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Stores the reference only and sends no change notification, so the caller must refresh the
     * list view afterwards.
     */
    public void setList(List<InformationModel> l){this.list=l;}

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
            // A home_type of "2" selects item_information2 and anything else selects
            // item_information, so both layouts need the four ids looked up below.
            if (mContext.getResources().getString(R.string.home_type).equals("2")){
                view = inflater.inflate(R.layout.item_information2, viewGroup, false);
            }else {
                view = inflater.inflate(R.layout.item_information, viewGroup, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.titleText=view.findViewById(R.id.title_text);
            viewHolder.contentText=view.findViewById(R.id.content_text);
            viewHolder.seeText=view.findViewById(R.id.see_text);
            viewHolder.likeText=view.findViewById(R.id.like_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.titleText.setText(list.get(i).title);
        // Html.fromHtml turns the markup into styled text, such as bold or links, and asks
        // imageGetter for each img tag it meets.
        viewHolder.contentText.setText(Html.fromHtml(list.get(i).content,imageGetter,null));
        // Counts are prefixed with fixed labels. For example, a like count of 4 becomes "点赞 4".
        viewHolder.seeText.setText("浏览 "+list.get(i).view);
        viewHolder.likeText.setText("点赞 " + list.get(i).like);

        return view;
    }
    // Images in the HTML content are not loaded
    final Html.ImageGetter imageGetter = new Html.ImageGetter () {

        // The source is ignored, and one instance serves every row.
        public Drawable getDrawable (String source) {
            return null;
        }
    };
    /**
     * Caches one row's four TextViews so recycled rows need no lookups.
     */
    private class ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView seeText;
        public TextView likeText;
    }
}
