/*
 * Shows a points reward; for example, points "10" appears as "+10 积分". Its single button calls the
 * optional listener's positive and then closes the dialog.
 */
package com.drarilia.chuangye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarilia.chuangye.R;

/**
 * Red packet dialog showing the points just earned.
 */
public class RedDialog extends Dialog {

    /**
     * Optional; with none set, the button only closes the dialog.
     */
    private DialogClickLisener listener;

    public RedDialog(Context context, int theme, String points) {
        super(context, theme);
        setContentView(R.layout.dialog_red);
        TextView pointText = findViewById(R.id.point_text);
        // points is inserted exactly as given, with no formatting or check.
        pointText.setText("+" + points + " 积分");

        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.positive();
                }
                dismiss();
            }
        });
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    public interface DialogClickLisener {
        void positive();
    }
}
