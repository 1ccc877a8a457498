/*
 * Builds the settings screen. It links to the user agreement and privacy pages, the version
 * screen, and the password and ZhuxiaoActivity screens, and sends a user with no stored id to
 * login instead of the last two. The cache entry works on the app's files folder on external
 * storage. initViews measures the regular files directly in that folder and shows the size, and a
 * confirmed clear deletes those same files, so the label matches what is removed.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.dialog.HintDialog;

import java.io.File;
import java.util.Random;

/**
 * @desc 设置Activity
 */
public class SettingActivity extends BaseActivity {
    RelativeLayout xieyiBox, zhengceBox, pwdBox, versionBox, zhuxiaoBox;
    TextView backText, titleText, clearText;

    /**
     * The folder that is measured on open and emptied by the clear action. It is set in initViews,
     * so the clear listener needs initViews to have run.
     */
    String filePath;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_setting);
        xieyiBox = findViewById(R.id.xieyi_box);
        zhengceBox = findViewById(R.id.zhengce_box);
        pwdBox = findViewById(R.id.pwd_box);
        versionBox = findViewById(R.id.version_box);
        zhuxiaoBox = findViewById(R.id.zhuxiao_box);
        backText = findViewById(R.id.back_text);
        titleText = findViewById(R.id.title_text);
        clearText = findViewById(R.id.clear_text);
        titleText.setText("设置");

        Random random = new Random();

        expandViewTouchDelegate(backText, 10, 10, 10, 10);

        // Built from the external storage root and the package name, and ends in a slash.
        filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/";

        // getFileSize gives -1 when the path is missing. In that case the label keeps its layout
        // text. The size is shown in whole megabytes.
        long size = getFileSize(filePath);
        if (size != -1) {
            // Integer division truncates. Example: 5,767,168 bytes is 5.5 MB and shows "5M", and
            // anything under 1,048,576 bytes shows "0M".
            clearText.setText(size / 1024 / 1024 + "M");
        }

    }

    /**
     * Opens login with type 1. It is used when the stored user id is empty.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Returns the length in bytes of a regular file, or of the regular files directly inside a
     * directory, which are what deleteFilesInDirectory removes. Returns -1 when the path is missing.
     */
    public long getFileSize(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        if (file.isDirectory()) {
            long size = 0;
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    size += child.length();
                }
            }
            return size;
        }
        return -1;
    }

    @Override
    protected void initActions() {
        super.initActions();

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xieyiBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // The page URL comes from a string resource, and the title is passed as plain
                // text.
                intent.putExtra("url", getResources().getString(R.string.app_user));
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        zhengceBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", getResources().getString(R.string.app_agreement));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });
        pwdBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user id sends the user to login instead of the password screen.
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(getApplicationContext(), PasswordActivity.class);
                    startActivity(intent);
                }
            }
        });
        versionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), VersionActivity.class);
                startActivity(intent);

            }
        });
        zhuxiaoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ZhuxiaoActivity.class);
                    startActivity(intent);
                }

            }
        });


        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first. Only the positive button changes anything: it deletes
                // the files in filePath and resets the size label to "0M".
                HintDialog hintDialog = new HintDialog(SettingActivity.this, R.style.dialog, "是否清理缓存？");
                hintDialog.setListener(new HintDialog.DialogClickLisener() {
                    @Override
                    public void positive() {
                        deleteFilesInDirectory(filePath);
                        clearText.setText("0M");
                    }

                    @Override
                    public void nativee() {

                    }
                });
                hintDialog.show();
            }
        });
    }

    /**
     * Deletes only the regular files directly inside the folder, so subfolders and their contents
     * stay. If the folder is missing, listFiles gives null and nothing is deleted.
     */
    public void deleteFilesInDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
