/*
 * Lets a subclass offer a bottom dialog for taking a photo or picking one or several gallery
 * images, turns each image into a PNG data URI string, and posts it to the upload endpoint.
 * selectPic starts the camera or gallery under request codes 1, 2 or 3. onActivityResult decodes
 * the result, downsampling gallery images through getBitmap, and calls uploadFile once per image.
 * On a reply with code 1, the returned "data" string replaces singleImage and then either the
 * subject() or the image() hook runs, chosen by type. Subclasses set type and single before
 * calling selectPic and override the empty hooks.
 */
package com.drarilia.chuangye.ui;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.dialog.SelectPicDialog;
import com.drarilia.chuangye.request.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSelectPicActivity1 extends BaseActivity {

    // 1: 上传后调用 subject()，其他: 调用 image()
    protected int type = 1;


    /**
     * onActivityResult tells the three sources apart only by these codes, so the values must stay
     * distinct; the first two are public and not final, so other code can reassign them.
     */
    public static int REQUEST_IMAGE_CAPTURE = 1;
    public static int REQUEST_CHOOSE_PICTURE = 2;
    private static final int REQUEST_CODE_MULTI_IMAGE = 3;
    /**
     * When true, the gallery uses ACTION_PICK for one image under code 2; when false, it uses
     * ACTION_GET_CONTENT with multiple selection allowed, under code 3.
     */
    protected boolean single = true;

    protected void selectPic() {
        // The dialog is pinned to the bottom with no decor padding, and its window width is set to
        // MATCH_PARENT before show().
        SelectPicDialog dialog = new SelectPicDialog(this, R.style.dialog, null);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setListener(new SelectPicDialog.DialogClickLisener() {
            @Override
            public void positive(int select) {
                // Only 1 means the camera; any other value opens the gallery.
                if (select == 1) {  //拍照
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle the capture intent, nothing starts and the user gets no
                    // message.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                } else {//相册
                    if (single) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, REQUEST_CHOOSE_PICTURE);
                    } else {
                        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                        getImage.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        getImage.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(getImage, "选择图片"), REQUEST_CODE_MULTI_IMAGE);
                    }
                }
            }
        });
        dialog.show();
    }

    protected void subject() {

    }

    protected void image(String s) {

    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect; Base64.DEFAULT wraps the output
     * with line breaks, and those are sent inside the data URI.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return "data:image/png;base64," + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    /**
     * Holds the data URI of the last captured or picked image, and after a successful upload the
     * server's "data" string instead.
     */
    protected String singleImage = "";

    protected void setType(int type) {
        this.type = type;
    }

    protected void setSingle(boolean single) {
        this.single = single;
    }

    protected void setSingleImage(String singleImage) {
        this.singleImage = singleImage;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, but the super call below still runs for every
        // result.
        if (resultCode == RESULT_OK) { //取消不处理
            if (requestCode == REQUEST_IMAGE_CAPTURE) {  //拍照
                // No output file is given to the camera, so the "data" extra holds only a small
                // thumbnail bitmap.
                singleImage = bitmapToBase64((Bitmap) data.getExtras().get("data"));
                uploadFile(singleImage);
            } else if (requestCode == REQUEST_CHOOSE_PICTURE) { //选择照片
                // A picture that can't be read gives no bitmap and nothing is uploaded.
                Bitmap bitmap = getBitmap(data.getData());
                if (bitmap != null) {
                    singleImage = bitmapToBase64(bitmap);
                    uploadFile(singleImage);
                }
            } else if (requestCode == REQUEST_CODE_MULTI_IMAGE) {
                List<Uri> imagePath = new ArrayList<>();
                // A single selection arrives in getData(); several arrive only in the ClipData.
                if (data.getData() != null) { // 如果选择一张，直接获取数据
                    imagePath.add(data.getData());
                } else {  // 如果选择多张，获取集合数据
                    ClipData clipData = data.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();  // 获取图片的Uri
                        imagePath.add(uri);
                    }
                }
                // Each image gets its own upload request, and each successful reply overwrites
                // singleImage and fires the hook again.
                for (int i = 0; i < imagePath.size(); i++) {
                    Bitmap bitmap = getBitmap(imagePath.get(i));
                    if (bitmap != null) {
                        uploadFile(bitmapToBase64(bitmap));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size chosen from them against the 1024 by 768 bounds, so large photos load smaller.
     * Returns null on an IOException.
     */
    private Bitmap getBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes its stream, so the full decode below opens a second one.
            try (InputStream bounds = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(bounds, null, options);
            }
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, 1024, 768);
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void uploadFile(String s) {
        Map<String, Object> map = new HashMap<>();
        // The whole data URI is sent under the key "image".
        map.put("image", s);
        new HttpUtil().req("cy/user/uploadFile").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONUtil.parseObj(response);
                // Only code 1 counts as success.
                if (jsonObject.getInt("code") == 1) {
                    singleImage = jsonObject.getStr("data");
                    if (type == 1){
                        subject();
                    }else {
                        image(singleImage);
                    }
                } else {
                    // On failure the server's "message" field is shown, and singleImage keeps the
                    // local data URI.
                    Toast.makeText(BaseSelectPicActivity1.this, jsonObject.getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
