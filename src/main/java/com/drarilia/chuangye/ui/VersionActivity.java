package com.drarilia.chuangye.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.drarilia.chuangye.R;

/**
 * Shows the installed version of the app.
 */
public class VersionActivity extends BaseActivity {
    TextView currentText;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_version);
        initTob("版本信息");
        currentText = findViewById(R.id.current_text);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            currentText.setText("当前版本 v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the label keeps its layout text otherwise.
        }
    }
}
