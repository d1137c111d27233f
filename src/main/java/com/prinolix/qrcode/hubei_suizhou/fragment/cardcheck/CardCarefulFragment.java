/*
 * Runs the annual inspection form for a card. The user enters a name, an ID number and a card
 * number, and may attach a cropped photo of the ID card. Submitting validates the fields and
 * checks the real-name status for the card; only a verified status leads on to the inspection
 * request. That request's reply either shows a success page or hands an order id to the host for
 * payment. The photo goes through the image picker, the system crop activity, a local save and an
 * upload, and the upload yields croppedUrl for the request. Progress display and results flow
 * through the host ActivityCardCheck, which also supplies the card type and receives cardNo,
 * reviewAmount and plateOrderId.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCardCheck;
import com.prinolix.qrcode.hubei_suizhou.activity.RealNameActivity;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.network.AnnualInspector;
import com.prinolix.qrcode.hubei_suizhou.network.FileUploader;
import com.prinolix.qrcode.hubei_suizhou.network.RealNameChecker;
import com.prinolix.qrcode.hubei_suizhou.bigtools.EditTextWatcher;
import com.prinolix.qrcode.hubei_suizhou.bigtools.IdCardUtils;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.CardCarefulBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.CheckRealNameInfo;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.utils.GlideLoader;
import com.prinolix.qrcode.hubei_suizhou.view.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment implements the checker, inspector, uploader and click callbacks itself, so each
 * network step reports back into the methods below on this same instance.
 */
public class CardCarefulFragment extends Fragment implements AnnualInspector.InspectionCallback, View
        .OnClickListener, FileUploader.UploadCallback, RealNameChecker.RealNameCallback {

    // picked image, then cropped with REQUEST_CROP
    private static final int REQUEST_PICK = 9075;
    // picked id card image, then cropped with REQUEST_CROP_RESULT
    private static final int REQUEST_ID_CARD = 9077;
    /**
     * All four codes must stay distinct, because onActivityResult tells the picker and crop steps
     * apart by the request code alone.
     */
    private static final int REQUEST_CROP = 9076;
    private static final int REQUEST_CROP_RESULT = 9078;

    private EditText nameEdit, idCardEdit, cardNoEdit;
    private LinearLayout studentLayout;
    private Button submitButton;
    private View rootView, dividerView;

    private ActivityCardCheck activity;
    /**
     * Replaced by the host's paramBean in onViewCreated; this empty bean only covers the time
     * before that.
     */
    private LoadQrcodeParamBean params = new LoadQrcodeParamBean();
    private String imagePath;
    private Bitmap croppedBitmap, previewBitmap;
    private ImageView idCardImage;
    private File pickedFile, croppedFile;
    /**
     * croppedUrl is filled from the upload reply and sent with the inspection request; it stays
     * null until an upload succeeds.
     */
    private String pickedUrl, croppedUrl;
    private AlertDialog dialog;
    private AnnualInspector submitter;
    private FileUploader uploader;

    private String tempPath = "";
    private String photoPath = "";

    /**
     * Copied from the form on each submit and read later by the asynchronous callbacks, so those
     * callbacks see the last submitted values, not whatever the fields hold now.
     */
    private String userName, idCard, cardNo;
    /**
     * Where the crop activity writes its result. startCrop sets it, and onActivityResult reads it
     * back for REQUEST_CROP_RESULT.
     */
    private Uri outputUri;

    private String[] typeList;
    private String[] codeList;

    private void checkCardInfo(String cardNumber) {
        activity.showProgress();
        RealNameChecker checker = new RealNameChecker(activity, this);
        // An OLD card type is sent as OLD_FREE for this real-name check only; the later inspection
        // request still sends activity.cardType unchanged. idCard must already be filled by the
        // submit handler.
        String cardType = activity.cardType ;
        if(cardType.equals("OLD")){
            cardType = "OLD_FREE";
        }
        checker.checkRealName(cardNumber, cardType, idCard);
    }


    /**
     * bind click listeners for id card image and submit button
     */
    private void bindListeners() {
        this.idCardImage.setOnClickListener(this);

        this.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                userName = nameEdit.getText().toString();
                idCard = idCardEdit.getText().toString();
                cardNo = cardNoEdit.getText().toString();

                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast(activity, getString(R.string
                                    .frg_cardcareful_name_hint));
                    return;
                }

                // checkIdCard reports a valid number by returning the string YES; any other
                // returned text counts as invalid.
                if (TextUtils.isEmpty(idCard) || !IdCardUtils.checkIdCard(idCard).equals("YES")) {
                    ToastUtils.showToast(activity, getString(R.string
                                    .frg_cardcareful_idcard_hint_correct));
                    return;
                }

                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.showToast(activity, getString(R.string
                                    .frg_cardcareful_card_hint));
                    return;
                }

                // The accepted lengths are 8, 16 and 19. A 19-character number loses its first
                // three characters, so 1234567890123456789 is sent as 4567890123456789, the same
                // length as the 16-character form.
                int len = cardNo.length();
                if (len != 8 && len != 16 && len != 19) {
                    ToastUtils.showToast(activity, "请输入正确的卡号");
                    return;
                }
                if(len == 19){
                    cardNo = cardNo.substring(3);
                }
                submitForm();
            }
        });
    }

    private void refreshStudentViews() {
        //学生卡隐藏
        if (this.activity.cardType.equals("STUDENT")) {
            this.studentLayout.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        } else {
            this.studentLayout.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
        }
        // The listeners are bound here rather than in findViews, so this method must run after
        // findViews; calling it again only replaces the same listeners.
        this.bindListeners();
    }

    private void submitForm() {
        this.activity.showProgress();

        checkCardInfo(cardNo);
    }

    /**
     * In this class it is only called from onClick, with REQUEST_ID_CARD.
     */
    private void openImagePicker(int requestCode) {
        // the picked image comes back in onActivityResult with requestCode
        ImagePicker.a()
                .g(true)
                .h(true)
                .i(false)
                .e(true)
                .d(1)
                .b(new GlideLoader())
                .j(getActivity(), requestCode);
    }


    private void startCrop(Uri uri, int requestCode) {
        // Relies on another app answering the CROP action. The requested 7:5 ratio matches the 420
        // by 300 px output, since 420/300 = 7/5, and the result is written to outputUri rather
        // than returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Content URIs from FileProvider need these grants so the crop app can read the source
            // and write the result.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        //aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 5);
        intent.putExtra("aspectX", 7);
        //outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 420);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        // The output always goes to small.jpg at the external storage root, so each crop
        // overwrites the previous one.
        outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/small" +
                ".jpg"));
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Any other request code builds the intent but starts nothing.
        if (requestCode == REQUEST_PICK) {
            startActivityForResult(intent, REQUEST_CROP);
        } else if (requestCode == REQUEST_ID_CARD) {
            startActivityForResult(intent, REQUEST_CROP_RESULT);
        }

    }

    private void uploadImage(File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        this.activity.showProgress();
        // The file name doubles as the upload key, and onUploadSuccess looks up the returned URL
        // under that same name.
        this.uploader.uploadFiles(file.getName(), list);
    }

    private void findViews() {

        this.nameEdit = (EditText) rootView.findViewById(R.id.et_cradcareful_name);
        this.nameEdit.addTextChangedListener(new EditTextWatcher(this.nameEdit));

        this.idCardEdit = (EditText) rootView.findViewById(R.id.et_cradcareful_idcard);

        this.cardNoEdit = (EditText) rootView.findViewById(R.id.et_cradcareful_card);

        this.submitButton = (Button) rootView.findViewById(R.id.btn_submit);

        this.idCardImage = (ImageView) rootView.findViewById(R.id.iv_id_card);

        this.studentLayout = (LinearLayout) rootView.findViewById(R.id.ll_studentcard);

        this.dividerView = rootView.findViewById(R.id.view1);
    }

    @Override
    public void onUploadSuccess(String json) {
        activity.dissmissProgress();
        System.out.println(json);
        try {
            // The reply must hold a pathList object that maps each uploaded file's name to its
            // URL. A missing key throws JSONException, which the catch swallows, leaving the URL
            // fields unchanged.
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("pathList");
            if (pickedFile != null) {
                pickedUrl = jsonObject.getString(pickedFile.getName());
            }

            if (croppedFile != null) {
                croppedUrl = jsonObject.getString(croppedFile.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes into the external storage root under bitName plus .jpg and returns the absolute path,
     * or null when the write fails.
     */
    public String saveBitmap(String bitName, Bitmap mBitmap) {       //创建一个file，用来存储生成的图片
        File f = new File(Environment.getExternalStorageDirectory().getPath());       //bitName是图片的名字。使用时间+"jpg"的方式命名。   //getExternalStorageDirectory()得到SD卡根目录
        if (!f.exists()) {          //判断是否存在目录，没有则创建
            f.mkdir();
        }
        File bitMapName = new File(f, bitName + ".jpg");            //创建文件流对象，bitMapName是刚刚定义的图片的名字
        try (FileOutputStream fOut = new FileOutputStream(bitMapName)) {           //把mBitmap以PNG格式压缩写入bitMapName，结束时关闭文件流
            // PNG is lossless, so the quality value of 50 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
            fOut.flush();     //刷新清空
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }       //得到这个文件的路径，并返回
        return bitMapName.getAbsolutePath();
    }

    /**
     * Creates the inspector on first use and reuses it after that. It sends the values captured at
     * submit, plus croppedUrl, which is null if no photo upload has succeeded.
     */
    public void submitCardCarefulRecord() {
        activity.showProgress();
        if (this.submitter == null) {
            this.submitter = new AnnualInspector(activity, this);
        }
        this.submitter.submitAnnualInspection(this.activity.cardType, userName, idCard,
                cardNo, croppedUrl);
    }


    @Override
    public void onRequestError(String error) {
        activity.dissmissProgress();
        ToastUtils.showToast(activity, error);
    }

    @Override
    public void onResult(ArrayList<String> all) {

        activity.dissmissProgress();
        try {
            // Reply layout: index 0 holds the result code and index 2 the JSON body. With code 01,
            // a reviewAmount of 0 means nothing to pay, so the success page is shown; any other
            // amount stores plateOrderId and opens the pay page. Other codes go to the host's
            // checkAllUpadate. A short list, an unparsable body or a null reviewAmount throws into
            // the exception dialog.
            String code = all.get(0);
            if (code.equals("01")) {
                CardCarefulBean bean = new CardCarefulBean();
                bean = (CardCarefulBean) JsonParser.jsonToBean(all.get(2), bean);
                this.activity.cardNo = cardNo;
                this.activity.reviewAmount = bean.getReviewAmount();
                if (activity.reviewAmount.equals("0")) {
                    activity.showSuccessFragment("提交成功", "可在“我的-年审记录”查询审核进度。审核通过后，请先到公交车刷卡车载机左侧面贴卡补登，再刷卡乘车。（否则导致年审失败）");
                } else {
                    this.activity.plateOrderId = bean.getPlateOrderId();
                    activity.showPayFragment();
                }
            } else {
                activity.checkAllUpadate(code, all);

            }
        } catch (Exception ex) {
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void onRejected(ArrayList<String> all) {
        activity.dissmissProgress();
        // Passes the code at index 0 and the full list to the host, which decides what to show.
        activity.checkAllUpadate(all.get(0), all);
    }

    @Override
    public void onVerified(JsonObject object) {
        activity.dissmissProgress();

        try {
            CheckRealNameInfo userrealname;
            // Code 01 continues to the inspection request. 02 shows a notice whose button does
            // nothing more. 03 offers to open RealNameActivity with the submitted card, name and
            // ID. An empty code shows the toast and then matches no branch; a null code throws on
            // equals and ends in the catch.
            userrealname = new Gson().fromJson(object, CheckRealNameInfo.class);
            if (TextUtils.isEmpty(userrealname.getCode())) {
                ToastUtils.showToast(activity, "获取实名状态失败");
            }

            if (userrealname.getCode().equals("01")) {
                //已实名直接进入下一页面
                submitCardCarefulRecord();
            } else if (userrealname.getCode().equals("02")) {
                //审核中
                activity.showAlertDialog("实名认证正在人工审核中", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (userrealname.getCode().equals("03")) {
                //未实名
                activity.showAlertDialog("根据相关规定，年审需要验证身份信息，请完成实名认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转实名认证界面
                        Bundle bundle = new Bundle();
                        bundle.putString("cardNo", cardNo);
                        bundle.putString("name", userName);
                        bundle.putString("idCard", idCard);
                        activity.transAty(RealNameActivity.class, bundle);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUploadFailure(String error) {
        activity.dissmissProgress();
        // An empty message is replaced with a default text so the toast is never blank.
        if(error.isEmpty()){
            error = "图片上传失败";
        }
        ToastUtils.showToast(activity,error);
    }

    @Override
    public void onCheckFailed(String error) {
        activity.dissmissProgress();
        ToastUtils.showToast(activity, error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("fragmentResult", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Both picker cases follow the same path. They take the first selected path, turn it into
        // a URI (FileProvider from Android 7.0, a plain file URI before that), and start the crop
        // with the same request code, so that startCrop picks the matching crop code.
        switch (requestCode) {
            case REQUEST_ID_CARD:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Only the first entry of the selectItems list is used.
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");

                        if (images != null && images.size() > 0) {
                            String path = images.get(0);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Uri fileUri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //7.0及以上
                                        try {
                                            // The authority must match the provider declared for
                                            // this app, or getUriForFile throws; the exception is
                                            // printed and fileUri stays null.
                                            fileUri = FileProvider.getUriForFile(getActivity(), "com.prinolix" +
                                                    ".qrcode.hubei_suizhou.fileprovider", new File(path));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        fileUri = Uri.fromFile(new File(path));
                                    }
                                    startCrop(fileUri, requestCode);
                                }
                            }).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case REQUEST_PICK:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");

                        if (images != null && images.size() > 0) {
                            String path = images.get(0);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Uri fileUri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //7.0及以上
                                        try {
                                            fileUri = FileProvider.getUriForFile(getActivity(), "com.prinolix" +
                                                    ".qrcode.hubei_suizhou.fileprovider", new File(path));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        fileUri = Uri.fromFile(new File(path));
                                    }
                                    startCrop(fileUri, requestCode);
                                }
                            }).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CROP_RESULT:

                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Recycles the previous bitmap before decoding the new crop, so only one
                        // crop bitmap is held.
                        if (croppedBitmap != null) {
                            croppedBitmap.recycle();
                        }
                        ContentResolver contentResolver = getActivity().getContentResolver();
                        try (InputStream in = contentResolver.openInputStream(outputUri)) {
                            croppedBitmap = BitmapFactory.decodeStream(in);
                        }
                        idCardImage.setImageBitmap(croppedBitmap);

                        // The current time in milliseconds names the saved copy, so each crop gets
                        // a new file. Its path becomes croppedFile and is uploaded at once, which
                        // leads to onUploadSuccess or onUploadFailure.
                        photoPath = saveBitmap("" + System.currentTimeMillis(), croppedBitmap);
                        croppedFile = new File(photoPath);
                        uploadImage(croppedFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the ID card image uses this shared listener; the submit button has its own.
            case R.id.iv_id_card:
                openImagePicker(REQUEST_ID_CARD);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // inflate the layout file for this fragment
        LayoutInflater mInflater = LayoutInflater.from(this.getActivity());
        View view = mInflater.inflate(R.layout.frg_card_careful, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        activity = (ActivityCardCheck) this.getActivity();
        // The host must be an ActivityCardCheck, and its paramBean replaces the default bean.
        params = activity.paramBean;
        this.findViews();
        this.refreshStudentViews();
        this.dialog = new AlertDialog(getActivity()).builder().setCancelable(false);
        // The uploader is only created here, so uploadImage relies on onViewCreated having run
        // first.
        this.uploader = new FileUploader(this.activity, this);
    }

}
