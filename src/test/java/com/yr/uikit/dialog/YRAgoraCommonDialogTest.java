/*
 * Builds one YRAgoraCommonDialog.Builder with a title, info, two button texts and a listener, then
 * creates two dialogs from it. The first is closed with the left button and the second with the
 * right. A shared list records each callback in order, so the final "[left, right]" shows that
 * each button fired only its own method, once.
 */
package com.yr.uikit.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.yr.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YRAgoraCommonDialogTest {

    /** The dialog shows the builder's texts; each button calls back its own method and closes the dialog. */
    @Test
    public void showsTextsAndCallsBackBothButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Declared final so the anonymous listener can capture it; both dialogs write to this one
        // list.
        final List<String> calls = new ArrayList<>();
        YRAgoraCommonDialog.Builder builder = new YRAgoraCommonDialog.Builder(activity)
                .setTitle("提示").setInfo("确定离开直播间吗？").setLeftText("取消").setRightText("确定")
                .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                    @Override
                    public void OnLeftClickListener() {
                        calls.add("left");
                    }

                    @Override
                    public void OnRightClickListener() {
                        calls.add("right");
                    }
                });

        YRAgoraCommonDialog dialog = builder.create();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定离开直播间吗？", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_left)).getText().toString());
        // Clicking the left text both runs OnLeftClickListener and dismisses the dialog, which the
        // isShowing check confirms.
        dialog.findViewById(R.id.tv_left).performClick();
        assertFalse(dialog.isShowing());

        // The same builder is reused: create gives a new dialog with the same texts and listener,
        // so the right button can be checked on a fresh, showing dialog.
        YRAgoraCommonDialog again = builder.create();
        again.show();
        ((TextView) again.findViewById(R.id.tv_right)).performClick();
        assertFalse(again.isShowing());
        // ArrayList.toString gives "[left, right]": one left call from the first dialog, then one
        // right call from the second.
        assertEquals("[left, right]", calls.toString());
    }
}
