/*
 * Feeds a ListView with points records. The caller hands over a list through setList, and getView
 * turns each PointModel into one row. Recycled rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.drarilia.chuangye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.PointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the points record: what it was for, the signed amount and the time.
 */
public class PointsRecoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setList is called.
     */
    private List<PointModel> list = new ArrayList<>();

    public PointsRecoAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setList(List<PointModel> l) {
        // Keeps the caller's list itself rather than a copy, and the adapter does not notify the
        // view, so a refresh needs notifyDataSetChanged from the caller. l must not be null, since
        // getCount calls size on it.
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row: the layout is inflated, the three TextViews
        // are looked up once and stored in the tag, so later calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_points_reco, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.contentText = view.findViewById(R.id.content_text);
            viewHolder.pointText = view.findViewById(R.id.point_text);
            viewHolder.timeText = view.findViewById(R.id.time_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PointModel model = list.get(i);
        // The description is preferred; the source stands in when it is missing.
        if (model.description == null || model.description.isEmpty())
            viewHolder.contentText.setText(model.source);
        else
            viewHolder.contentText.setText(model.description);
        // The sign comes from type alone: type "income" with points 30 shows "+30", and any other
        // type, including null, shows "-30".
        viewHolder.pointText.setText(("income".equals(model.type) ? "+" : "-") + model.points);
        viewHolder.timeText.setText(model.created_at);
        return view;
    }

    static class ViewHolder {
        TextView contentText;
        TextView pointText;
        TextView timeText;
    }
}
