/*
 * Checks the privilege dialog from DialogUtils: it shows a title, and its button closes the dialog
 * and starts the pay VIP page with origin 1 and origin_id 0. The started intent is read from the
 * launching activity's shadow, which records it without starting anything.
 */
package com.yr.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.yr.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /** The privilege dialog shows; its button closes it and asks the Router for pay/be_mizu_vip with origin 1. */
    @Test
    public void privilegeDialogButtonCallsPayRoute() {
        // A bare Activity built through setup() is enough as the dialog's host and as the starter
        // of the pay intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        DialogUtils.showMiZuPowerDialog(from);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("通话折扣", ((TextView) dialog.findViewById(R.id.im_mizu_dialog_title)).getText().toString());
        dialog.findViewById(R.id.im_mizu_dialog_button).performClick();
        assertFalse(dialog.isShowing());
        Intent pay = shadowOf(from).getNextStartedActivity();
        assertEquals("com.yr.pay.bemizuvip.MiZuVipActivity", pay.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check; the dialog sends origin 1 and
        // origin_id 0.
        assertEquals(1, pay.getIntExtra("origin", -1));
        assertEquals(0, pay.getIntExtra("origin_id", -1));
    }
}
