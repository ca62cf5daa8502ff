/*
 * Robolectric tests of DialogUtils. Each show method must return a showing AlertDialog whose
 * layout holds its key view. Each button must report to the callback and close the dialog, and
 * some show methods must return null for a destroyed Activity. One Clicks object records every
 * callback into a shared list, so a test can assert the exact order across several dialogs.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kh.chengyu.utils.DialogCallBack;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.OnClickCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private final List<String> clicks = new ArrayList<>();

    /**
     * Records the clicks; serves as both dialog callbacks.
     */
    private class Clicks implements DialogCallBack, OnClickCallback {

        @Override
        public void confirmClick() {
            clicks.add("confirm");
        }

        @Override
        public void cancelClick() {
            clicks.add("cancel");
        }

        @Override
        public void protocolClick() {
            clicks.add("protocol");
        }

        @Override
        public void privacyClick() {
            clicks.add("privacy");
        }
    }

    private final Clicks callBack = new Clicks();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the dialog so clicks can be chained; performClick runs the button's listener
     * synchronously.
     */
    private static AlertDialog click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachDialogOpensWithItsLayout() {
        // The protocol dialog gets a null callback here because only its layout is checked.
        AlertDialog[] dialogs = {
                DialogUtils.showProtocolDialog(activity, null),
                DialogUtils.showAgeTip(activity),
                DialogUtils.showTipDialog(activity, callBack),
                DialogUtils.showSuccessDialog(activity),
                DialogUtils.showAnswerTipDialog(activity, "一心一意"),
                DialogUtils.showRedPareDialog(activity, callBack),
                DialogUtils.showAcceptDialog(activity, 88, callBack)};
        // Index-aligned with dialogs: one view expected in each dialog's layout.
        int[] views = {R.id.but_ok, R.id.positive_button, R.id.ivNextStep, R.id.ivBackHome, R.id.ivKnow,
                R.id.ivOpenAd, R.id.ivAcceptBtn};
        for (int i = 0; i < dialogs.length; i++) {
            assertTrue(dialogs[i].isShowing());
            assertNotNull(dialogs[i].findViewById(views[i]));
        }
        // The age text, the answer passed in, and the gold count 88 must appear as text.
        assertTrue(text(dialogs[1], R.id.message).contains("8周岁"));
        assertEquals("一心一意", text(dialogs[4], R.id.tvTipAnswer));
        assertEquals("88", text(dialogs[6], R.id.tvGoldCount));
    }

    @Test
    public void protocolButtonsCloseItAndLinksLeaveItOpen() {
        // The two links record protocol, then privacy, and leave the dialog open. It also cannot
        // be cancelled by back or an outside touch.
        AlertDialog dialog = click(click(DialogUtils.showProtocolDialog(activity, callBack), R.id.YongHu), R.id.YinSi);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(click(dialog, R.id.but_ok).isShowing());
        // A fresh dialog, since the first was closed by but_ok.
        assertFalse(click(DialogUtils.showProtocolDialog(activity, callBack), R.id.but_return).isShowing());
        assertEquals(Arrays.asList("protocol", "privacy", "confirm", "cancel"), clicks);
    }

    @Test
    public void buttonsCallBackAndClose() {
        assertFalse(click(DialogUtils.showRedPareDialog(activity, callBack), R.id.ivOpenAd).isShowing());
        assertFalse(click(DialogUtils.showRedPareDialog(activity, callBack), R.id.tvNoShowAd).isShowing());
        assertFalse(click(DialogUtils.showTipDialog(activity, callBack), R.id.ivNextStep).isShowing());
        assertFalse(click(DialogUtils.showAcceptDialog(activity, 1, callBack), R.id.ivAcceptBtn).isShowing());
        // Opening a red packet confirms and declining cancels; next step and accept both confirm.
        assertEquals(Arrays.asList("confirm", "cancel", "confirm", "confirm"), clicks);
        // The age tip has no callback; its negative button only closes it.
        assertFalse(click(DialogUtils.showAgeTip(activity), R.id.negative_button).isShowing());
    }

    @Test
    public void redPacketAnimates() {
        Animation animation = DialogUtils.showRedPareDialog(activity, callBack).findViewById(R.id.ivRedHb).getAnimation();
        // The red-packet image starts its endless breathing animation as soon as the dialog shows.
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
    }

    @Test
    public void answerDialogClosesOnlyWithItsButton() {
        AlertDialog dialog = DialogUtils.showAnswerTipDialog(activity, "一心一意");
        // Back and outside touches are ignored; only ivKnow closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(click(dialog, R.id.ivKnow).isShowing());
    }

    @Test
    public void backHomeFinishesActivity() {
        // Going back home also finishes the activity that showed the dialog.
        click(DialogUtils.showSuccessDialog(activity), R.id.ivBackHome);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyedActivityGetsNoDialog() {
        // Built, set up, then destroyed, so the listed show methods must return null instead of
        // showing.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity destroyed = controller.destroy().get();
        assertNull(DialogUtils.showSuccessDialog(destroyed));
        assertNull(DialogUtils.showAnswerTipDialog(destroyed, ""));
        assertNull(DialogUtils.showRedPareDialog(destroyed, callBack));
        assertNull(DialogUtils.showAcceptDialog(destroyed, 1, callBack));
    }
}
