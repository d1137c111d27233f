/*
 * Covers real-name verification: submitting the form with an ID photo, reading the audit state
 * back through RealNameChecker and the records list, and the form's field checks. submit fills the
 * fields and returns a picked file through the image picker's result. It then waits for the
 * following dialog to close, sends the form and confirms the success dialog. The test server's
 * realNames.audit approves or rejects a pending application. The tests observe the outcome in the
 * codes that check returns and in the records screen.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.prinolix.qrcode.hubei_suizhou.AppTest;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.network.RealNameChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class RealNameTest extends AppTest {
    private static final String ID = "421301199001011231";

    @Test
    public void submitWithPhotoThenRejectionRemarkShowsInRecords() {
        loginAs("13800000001");
        submit("12345678");
        // A rejection with a remark is expected to show the rejected state on the record; tapping
        // the record shows the remark in a dialog.
        server.realNames.audit("12345678", false, "照片不清晰");

        ActivityRealNameRecord records = Robolectric.setupActivity(ActivityRealNameRecord.class);
        RecyclerView list = records.findViewById(R.id.tv_real_name_record);
        // One submission yields exactly one row once the list reply has been bound.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("审核驳回", ((TextView) list.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(ID, ((TextView) list.getChildAt(0).findViewById(R.id.tv_id_card_no)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("照片不清晰", dialogText());
    }

    @Test
    public void checkAnswersNoneThenPendingThenApproved() {
        loginAs("13800000001");
        // check returns 03 before any submission, 02 once submitted and 01 after approval.
        assertEquals("03", check("12345678"));
        submit("12345678");
        assertEquals("02", check("12345678"));
        server.realNames.audit("12345678", true, "");
        assertEquals("01", check("12345678"));
    }

    @Test
    public void refusesEachBadField() throws Exception {
        loginAs("13800000001");
        RealNameActivity activity = Robolectric.setupActivity(RealNameActivity.class);
        // Each case breaks one field while the others stay valid, and names the toast expected.
        // The two bad IDs differ from ID only in the final character, or only in the date digits
        // (0230 in place of 0101). The last case is fully valid but has no photo.
        String[][] cases = {
                {"", "张三", ID, "13800000001", "卡号不能为空"},
                {"12345678", "", ID, "13800000001", "姓名不能为空"},
                {"12345678", "张三", "", "13800000001", "身份证号不能为空"},
                {"12345678", "张三", "421301199001011232", "13800000001", "请输入正确的身份证号码"},
                {"12345678", "张三", "421301199002301231", "13800000001", "请输入正确的身份证号码"},
                {"12345678", "张三", ID, "", "手机号不能为空"},
                {"12345678", "张三", ID, "12345", "请输入正确的手机号"},
                {"12345678", "张三", ID, "13800000001", "必须上传正确的身份证照片"}};
        for (String[] c : cases) {
            fill(activity, c[0], c[1], c[2], c[3]);
            activity.findViewById(R.id.bt_submit).performClick();
            // Idling the main looper lets a toast posted by the click be shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[4], toastText());
        }
    }

    /** Fills the form, picks and uploads a photo, submits, and confirms the success dialog. */
    private void submit(String cardNo) {
        File photo;
        try {
            photo = File.createTempFile("idcard", ".jpg");
            // Three arbitrary bytes serve as the photo file.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The picker is given this path to return as the chosen photo.
        ImagePicker.setPickedFile(photo.getPath());
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class,
                new Intent().putExtra("cardNo", cardNo)).setup().get();
        fill(activity, cardNo, "张三", ID, "13800000001");
        activity.findViewById(R.id.iv_id_card).performClick();
        // The photo tap starts the picker for a result. started builds that activity, and its
        // result code and intent are fed back to the form as the system would deliver them.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = started(request.intent);
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the dialog raised after the photo returns has closed, before submitting.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "实名认证提交成功!".equals(dialogText()));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog is expected to close the form.
        waitFor(activity::isFinishing);
    }

    private static void fill(RealNameActivity activity, String cardNo, String name, String idCard, String phone) {
        ((EditText) activity.findViewById(R.id.et_ic_card_no)).setText(cardNo);
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_card_no)).setText(idCard);
        ((EditText) activity.findViewById(R.id.tv_phone_no)).setText(phone);
    }

    /** The latest toast's text, also when it is a blankj toast with its own view. */
    private static String toastText() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        // Returns null rather than empty when no dialog is showing; the callers compare with a
        // literal, so null simply fails the match.
        return message == null ? null : message.getText().toString();
    }

    /** The code RealNameChecker hands to onVerified. */
    private String check(String cardNo) {
        // The one-element array lets the callback, which runs later, hand its result to the
        // waiting test.
        String[] code = new String[1];
        // Any started activity serves as the checker's host.
        ActivityAboutUs host = Robolectric.setupActivity(ActivityAboutUs.class);
        new RealNameChecker(host, new RealNameChecker.RealNameCallback() {
            public void onVerified(JsonObject data) {
                code[0] = data.get("code").getAsString();
            }

            public void onRejected(ArrayList<String> data) {
                // A rejection reports the first entry of its list as the code.
                code[0] = data.get(0);
            }

            public void onCheckFailed(String message) {
                code[0] = message;
            }
        }).checkRealName(cardNo, "NORMAL", "");
        waitFor(() -> code[0] != null);
        return code[0];
    }
}
