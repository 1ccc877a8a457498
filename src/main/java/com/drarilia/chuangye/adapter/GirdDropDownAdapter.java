/*
 * Supplies rows for a drop-down list of labels, each row being one TextView that shows a label's
 * name. Callers hand it a list with setList and mark one row with setCheckItem, which triggers a
 * redraw. getView reuses or inflates a row, and fillValue then gives the marked row a highlight
 * color and a check icon while the other rows get the unselected color and no icon.
 */
package com.drarilia.chuangye.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class GirdDropDownAdapter extends BaseAdapter {
    private Context    context;
    private List<LabelModel> list=new ArrayList<>();
    /**
     * Index of the marked row. The value -1 means none is marked, and then fillValue changes no
     * color or icon, so rows keep the layout's styling.
     */
    private int checkItem = -1;
    public GirdDropDownAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored and the view is not notified, so the caller must trigger a
     * refresh after swapping lists.
     */
    public void setList(List<LabelModel> l){this.list=l;}

    /**
     * Redraws every visible row at once. For example, moving the mark from 2 to 5 recolors both
     * rows in a single pass.
     */
    public void setCheckItem(int position) {
        checkItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The holder is created once per inflated row and kept as its tag, so a recycled row
            // skips the findViewById lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new ViewHolder();
            holder.mText = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }

        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(list.get(position).name);
        // Styling only changes once some row is marked.
        if (checkItem != -1) {
            if (checkItem == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.title_right));
                Drawable img_off = context.getResources().getDrawable(R.mipmap.drop_down_checked);
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, img_off, null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    static class ViewHolder {
        TextView mText;
    }
}
