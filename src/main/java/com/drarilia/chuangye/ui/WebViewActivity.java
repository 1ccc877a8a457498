package com.drarilia.chuangye.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarilia.chuangye.R;

/**
 * Shows the page at the "url" extra, with the "title" extra in the top bar. Links open inside
 * the same view.
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;

    private String url;
    private String title;

    @Override
    protected void initData() {
        super.initData();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_web_view);
        initTob(title);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
