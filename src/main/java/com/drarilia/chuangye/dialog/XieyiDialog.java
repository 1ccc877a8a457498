/*
 * Agreement dialog whose text holds two tappable links. The content string is built around the two
 * bracketed titles, and a ClickableSpan over each title opens WebViewActivity with a title and a
 * URL from string resources. Agreeing calls the listener and closes the dialog; refusing closes it
 * and finishes the host when it is an Activity.
 */
package com.drarilia.chuangye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.ui.WebViewActivity;

/**
 * First-launch agreement dialog. Agreeing calls the listener; refusing closes the app.
 * It cannot be dismissed by back or by touching outside.
 */
public class XieyiDialog extends Dialog {

    /**
     * Used both to build the text and to find the span ranges, so the two always agree.
     */
    private static final String USER = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";

    /**
     * Kept to open the linked pages and to finish the host activity on refusal.
     */
    private Context mContext;
    private DialogClickLisener listener;

    public XieyiDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.dialog_xieyi);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(R.string.xieyi_title);

        String content = "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读"
                + USER + "和" + PRIVACY + "，点击“同意”即表示您已阅读并同意全部条款。";
        SpannableString spannable = new SpannableString(content);
        // indexOf always finds the title, because content is built from this same constant, so the
        // start is never -1. The span runs from the start to start plus the title's length, with
        // the end exclusive.
        int userStart = content.indexOf(USER);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The user agreement link opens the URL held in the app_user string resource.
                openPage("用户协议", mContext.getString(R.string.app_user));
            }
        }, userStart, userStart + USER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = content.indexOf(PRIVACY);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy link opens the URL held in the app_agreement string resource.
                openPage("隐私政策", mContext.getString(R.string.app_agreement));
            }
        }, privacyStart, privacyStart + PRIVACY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView contentText = findViewById(R.id.content_text);
        contentText.setText(spannable);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.positive();
                }
                dismiss();
            }
        });
        findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then finishes the host only when it is an Activity; with any
                // other context, refusing just closes the dialog.
                dismiss();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * WebViewActivity reads these two extras as its top bar title and as the page to load.
     */
    private void openPage(String title, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    public interface DialogClickLisener {
        void positive();
    }
}
