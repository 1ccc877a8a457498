/*
 * Confirmation dialog. The constructor loads the layout, sets the message and wires both buttons.
 * Each button tells the optional listener which one was pressed and then closes the dialog.
 */
package com.drarilia.chuangye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarilia.chuangye.R;

/**
 * Confirmation dialog with a message, a cancel and a confirm button.
 */
public class HintDialog extends Dialog {

    /**
     * Optional; with none set, either button still closes the dialog.
     */
    private DialogClickLisener listener;

    public HintDialog(Context context, int theme, String message) {
        super(context, theme);
        setContentView(R.layout.dialog_normal1);
        TextView contentText = findViewById(R.id.content_text);
        contentText.setText(message);

        // The cancel button reports through nativee and the confirm button through positive, in
        // each case before dismiss.
        findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.nativee();
                }
                dismiss();
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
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

        void nativee();
    }
}
