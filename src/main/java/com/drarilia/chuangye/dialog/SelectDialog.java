package com.drarilia.chuangye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.LabelModel;

import java.util.List;

/**
 * Lists labels; tapping one hands it to the listener and closes the dialog.
 */
public class SelectDialog extends Dialog {

    private DialogClickLisener listener;

    public SelectDialog(final Context context, int theme, final List<LabelModel> list) {
        super(context, theme);
        setContentView(R.layout.dialog_select);
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new BaseAdapter() {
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
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.dialog_select_item, viewGroup, false);
                }
                ((TextView) view.findViewById(R.id.text)).setText(list.get(i).name);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.positive(list.get(i));
                }
                dismiss();
            }
        });
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    public interface DialogClickLisener {
        void positive(LabelModel labelModel);
    }
}
