/*
 * Checks that CommAlertDialog.get gives each activity dialogs that show on that activity. A dialog
 * therefore still shows after an earlier activity has finished. A null message is expected to show
 * nothing.
 */
package com.prinolix.qrcode.hubei_suizhou.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.prinolix.qrcode.hubei_suizhou.callback.VoidCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommAlertDialogTest {
    /** A dialog asked for by a later activity shows there, after the first asker finished; null content shows nothing. */
    @Test
    public void eachActivityGetsItsOwnDialogs() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // The casts choose between showDialog overloads that differ in the type of the callback.
        Dialog firstDialog = CommAlertDialog.get(first).showDialog("提示", "第一个", "确定", null, (VoidCallback) null, null);
        assertTrue(firstDialog.isShowing());
        // Finishing the first activity before asking from the second is the case being tested.
        first.finish();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(CommAlertDialog.get(second).showDialog("提示", "第二个", "确定", "取消", (VoidCallback) null, null).isShowing());
        // With a null message, the dialog returned is not showing.
        assertFalse(CommAlertDialog.get(second).showDialog("提示", null, "确定", null, (View.OnClickListener) null, null).isShowing());
    }
}
