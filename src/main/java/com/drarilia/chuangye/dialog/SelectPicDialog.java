/*
 * Asks where a picture should come from. The photo row reports 1 and the album row reports 2 to
 * the listener's positive. Each choice, as well as cancel, closes the dialog.
 */
package com.drarilia.chuangye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarilia.chuangye.R;

/**
 * Picture source picker: take a photo (1) or pick from the album (2).
 */
public class SelectPicDialog extends Dialog {

    private DialogClickLisener listener;

    /**
     * @param title shown above the choices when not null
     */
    public SelectPicDialog(Context context, int theme, String title) {
        super(context, theme);
        setContentView(R.layout.dialog_pic_select);
        // With a null title, the title view is left as the layout defines it; otherwise it gets
        // the text and is made visible.
        if (title != null) {
            TextView titleText = findViewById(R.id.title_text);
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.paizhao_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.positive(1);
                }
                dismiss();
            }
        });
        findViewById(R.id.xiance_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.positive(2);
                }
                dismiss();
            }
        });
        // Cancel closes without calling the listener, so callers get no callback when the user
        // backs out.
        findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    public interface DialogClickLisener {
        /**
         * select is 1 for the photo row and 2 for the album row.
         */
        void positive(int select);
    }
}
