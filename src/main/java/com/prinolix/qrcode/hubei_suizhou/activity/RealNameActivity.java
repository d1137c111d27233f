/*
 * Collects card number, name, ID number, phone and an ID-card photo for real-name verification.
 * Tapping the photo view asks PostImageHelper for a picture. The chosen image is previewed, its
 * file name is kept in uploadedFileName, and the file is sent through FileUploader.
 * onUploadSuccess looks that name up in the server's pathList to fill idCardImagePath, and
 * attemptSubmit calls RealNameAuth only when every field passes its check and that path is set.
 * Both network helpers report back to this activity, which closes the progress shown before each
 * request, and optional extras prefill the card, name and ID fields.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.EditTextWatcher;
import com.prinolix.qrcode.hubei_suizhou.bigtools.IdCardUtils;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.FileUploader;
import com.prinolix.qrcode.hubei_suizhou.network.RealNameAuth;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalNoTitleActivity;
import com.prinolix.qrcode.hubei_suizhou.view.PostImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RealNameActivity extends NormalNoTitleActivity implements View.OnClickListener, FileUploader.UploadCallback, RealNameAuth
        .RealNameAuthCallback {

    /**
     * Created in beforeLayout, so it exists before any click or onActivityResult reaches it.
     */
    private PostImageHelper imageHelper;

    private ImageView idCardImage;

    private TextView submitButton;

    private EditText cardNoEdit;

    private EditText nameEdit;

    private EditText idCardNoEdit;

    private EditText phoneEdit;

    // 上传成功后的身份证照片路径
    // 此路径需要传到实名认证的接口
    private String idCardImagePath;

    /**
     * The request code handed to startGetPic. onActivityResult's parameter of the same name hides
     * this field there, and every result is forwarded to imageHelper whatever its code.
     */
    private static int requestCode = 0x65;

    /**
     * Name of the last file sent for upload. onUploadSuccess uses it as the key into pathList, so
     * picking again replaces it before the earlier upload answers.
     */
    private String uploadedFileName;

    @Override
    public void onUploadSuccess(String json) {
        // The progress is closed first so it disappears whether or not the response parses.
        dissmissProgress();
        System.out.println(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject pathList = jsonObject.getJSONObject("pathList");
            // The server's pathList is keyed by the uploaded file's name. If parsing fails,
            // idCardImagePath is cleared, which blocks submission until a photo is uploaded.
            idCardImagePath = pathList.getString(uploadedFileName);
        } catch (Exception e) {
            e.printStackTrace();
            idCardImagePath = null;
            ToastUtils.showToast(this, "必须上传正确的身份证照片");
        }
    }

    @Override
    public void onUploadFailure(String message) {
        dissmissProgress();
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onRealNameSuccess(JsonObject result) {
        dissmissProgress();
        showAlertDialog("实名认证提交成功!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRealNameFailed(String msg) {
        dissmissProgress();
        // An empty failure message is replaced with a generic service-error text.
        if (TextUtils.isEmpty(msg)) msg = "服务异常";
        ToastUtils.showToast(this, msg);
    }

    /**
     * The progress shown here is closed by onRealNameSuccess or onRealNameFailed.
     */
    private void requestRealName(String cardNo, String name, String idCardNo, String phone, String photo) {
        showProgress();
        RealNameAuth auth = new RealNameAuth(this, this);
        auth.submitRealName(cardNo, name, idCardNo, phone, photo);
    }

    /**
     * Returns true only if every char passes isChineseChar. An empty string never enters the loop
     * and gives true. "张三" passes, while "张3" stops at the digit.
     */
    public boolean isAllChinese(String str) {
        boolean result = true;
        char[] strChar = str.toCharArray();
        for (int i = 0; i < str.length(); i++) {
            // 循环遍历字符串，然后依次调用isChineseChar（）方法，一旦有一个字符不是中文汉字就返回false
            if (isChineseChar(strChar[i])) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Accepts the CJK ideograph blocks plus general punctuation, CJK symbols and
     * halfwidth/fullwidth forms, so "。" and "，" count too. ASCII letters and digits do not.
     */
    public boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||ub==Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
               ) {
            return true;
        }
        return false;
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        imageHelper = new PostImageHelper();
    }


    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_real_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images reach the pickCallback only through this forwarding to imageHelper.
        imageHelper.onTheActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_id_card:
                imageHelper.startGetPic(this, RealNameActivity.requestCode, new PostImageHelper.PickCallBackListener() {
                    @Override
                    public void pickCallback(String pickPicPath, Uri photoUri) {
                        // This is only a preview. If the stream fails, the error is printed and
                        // the upload below still runs.
                        try (InputStream in = getContentResolver().openInputStream(photoUri)) {
                            Bitmap newBitmap = BitmapFactory.decodeStream(in);
                            idCardImage.setImageBitmap(newBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        File file = new File(pickPicPath);
                        // Saved before the upload starts so onUploadSuccess can find this file's
                        // entry in pathList.
                        uploadedFileName = file.getName();

                        // 上传图片
                        FileUploader helper = new FileUploader(RealNameActivity.this, RealNameActivity.this);
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        // The progress is closed by onUploadSuccess or onUploadFailure.
                        showProgress();
                        helper.uploadFiles(file.getName(), files);
                    }
                });
                break;
            case R.id.bt_submit:
                attemptSubmit();
                break;
        }

    }

    // 校验用户输入
    private void attemptSubmit() {
         // Order matters: card, name, then ID number (empty, then IdCardUtils must return "YES"),
         // then phone (empty, then the exact mobile pattern), and last the uploaded photo path.
         if (TextUtils.isEmpty(cardNoEdit.getText())) {
            ToastUtils.showToast(this, "卡号不能为空");
            return;
        } else if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtils.showToast(this, "姓名不能为空");
            return;
        } else if (TextUtils.isEmpty(idCardNoEdit.getText())) {
            ToastUtils.showToast(this, "身份证号不能为空");
            return;
        }else if (!IdCardUtils.checkIdCard(idCardNoEdit.getText().toString())
                  .equals("YES")){
                    com.blankj.utilcode.util.ToastUtils.showShort("请输入正确的身份证号码");return;}
        else if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else if (!RegexUtils.isMobileExact(phoneEdit.getText().toString())) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(idCardImagePath)) {
            ToastUtils.showToast(this, "必须上传正确的身份证照片");
            return;
        }

        // Field values are sent as typed, without trimming.
        requestRealName(cardNoEdit.getText().toString(), nameEdit.getText().toString(),
                idCardNoEdit.getText().toString(),
                phoneEdit.getText().toString(),
                idCardImagePath);
    }

    @Override
    protected void onCreateInitView() {
        // A single onClick serves both views and tells them apart by view id.
        idCardImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreatebindView() {
        idCardImage = (ImageView) findViewById(R.id.iv_id_card);
        submitButton = (TextView) findViewById(R.id.bt_submit);
        cardNoEdit = (EditText) findViewById(R.id.et_ic_card_no);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardNoEdit = (EditText) findViewById(R.id.et_id_card_no);
        phoneEdit = (EditText) findViewById(R.id.tv_phone_no);
        nameEdit.addTextChangedListener(new EditTextWatcher(nameEdit));

        Intent intent = getIntent();
        // Extras are optional, and missing keys default to empty strings, so the fields get empty
        // text rather than null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String cardNo = bundle.getString("cardNo", "");
            String name = bundle.getString("name", "");
            String idCard = bundle.getString("idCard", "");
            cardNoEdit.setText(cardNo);
            idCardNoEdit.setText(idCard);
            nameEdit.setText(name);
            // A supplied card number is locked so the user can edit only the other fields.
            if (!TextUtils.isEmpty(cardNo)) {
                cardNoEdit.setEnabled(false);
            }
        }
    }
}
