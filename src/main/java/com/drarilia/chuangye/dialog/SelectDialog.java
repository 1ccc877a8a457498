/*
 * Single-choice dialog. The constructor copies each label's name into a string list for an
 * ArrayAdapter. A tap hands the matching LabelModel to the listener and closes the dialog.
 */
package com.drarilia.chuangye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists labels; tapping one hands it to the listener and closes the dialog.
 */
public class SelectDialog extends Dialog {

    private DialogClickLisener listener;

    public SelectDialog(Context context, int theme, final List<LabelModel> list) {
        super(context, theme);
        setContentView(R.layout.dialog_select);
        ListView listView = findViewById(R.id.listview);
        // Names are added in list order, so row i shows list.get(i).name and the click index maps
        // straight back to the model.
        List<String> names = new ArrayList<>();
        for (LabelModel model : list) {
            names.add(model.name);
        }
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_select_item, R.id.text, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // The row index i is used directly as an index into the captured list. With no
                    // listener, a tap only closes the dialog.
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
