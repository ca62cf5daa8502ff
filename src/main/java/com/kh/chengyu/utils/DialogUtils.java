/*
 * Builds the game's modal dialogs as static helpers: each one inflates its own layout into an
 * AlertDialog, wires the layout's buttons to dismiss it or call back to the caller, shows it and
 * returns it. Most use DialogTheme and apply IMMERSIVE_FLAGS to the activity's decor view before
 * showing and again on dismiss, so the system bars are hidden after the dialog closes. Four of
 * them return null when the activity is already destroyed, so callers must handle a null result.
 * Callbacks run after dismiss, except in showRedPareDialog and showAcceptDialog, where they run
 * first.
 */
package com.kh.chengyu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kh.chengyu.R;

public class DialogUtils {

    // Full screen with hidden navigation, laid out stably behind the bars.
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static AlertDialog showProtocolDialog(Activity activity, OnClickCallback callback) {
        // Not cancelable: back and outside taps do nothing, so only butOk or butReturn close it,
        // and each dismisses before its callback.
        AlertDialog.Builder mDialogBuilder=new AlertDialog.Builder(activity);
        View mView= LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_show,null);
        mDialogBuilder.setView(mView);
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.create();
        AlertDialog mAlertDialog = mDialogBuilder.show();
        // Clearing the decor background removes the default dialog frame, so only the inflated
        // layout's own drawing shows.
        mAlertDialog.getWindow().getDecorView().setBackground(null);
        TextView butOk = mView.findViewById(R.id.but_ok);
        TextView butReturn = mView.findViewById(R.id.but_return);
        TextView YongHu = mView.findViewById(R.id.YongHu);
        // setFlags replaces the whole flag set with just underline, which drops anti-aliasing, so
        // it is switched back on right after.
        YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        YongHu.getPaint().setAntiAlias(true);
        TextView YinSi = mView.findViewById(R.id.YinSi);
        YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        YinSi.getPaint().setAntiAlias(true);
        butOk.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            callback.confirmClick();
        });
        butReturn.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            callback.cancelClick();
        });
        // The two link texts call back without dismissing, so the dialog stays open while they
        // run.
        YongHu.setOnClickListener(v -> {
            callback.protocolClick();
        });
        YinSi.setOnClickListener(v -> {
            callback.privacyClick();
        });
        return mAlertDialog;
    }

    public static AlertDialog showAgeTip(Activity activity) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.age_tip_layout, null, false);
        // Not cancelable, and both buttons only dismiss, so it reports nothing back and closes
        // only through a button; the system UI flags are left untouched.
        AlertDialog mDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mView).setCancelable(false).create();
        TextView tvMessage = mView.findViewById(R.id.message);
        View negativeButton = mView.findViewById(R.id.negative_button);
        View positiveButton = mView.findViewById(R.id.positive_button);

        negativeButton.setOnClickListener(v -> mDialog.dismiss());
        positiveButton.setOnClickListener(v -> mDialog.dismiss());

        tvMessage.setText("(1)才子佳人游戏是一款益智类休闲小游戏.适用于\n年满8周岁及以上用户，建议未成年人在家长监护\n下使用本游戏产品。\n（2）本游戏通过答对灯谜的谜底\n来获得通关资格，从而获取通关奖励。\n(3)本游戏有用户实名认证系统，认证为未成年人的用\n户将接受以下管理：\n未成年人仅限周五、周六、周日\n和法定节假日每日20时至21时后向未成年人提供1小时网络游戏服务其他时间均不以任何形式向未成年人提供网络游戏。\n(4)本游戏采用目前市场上比较受欢迎的通关模式，让玩家在游戏中通过一\n定的思考。从而达到提高玩家\n思考能力和动手能力的目的");
        mDialog.show();
        return mDialog;
    }

    public static AlertDialog showTipDialog(Activity activity, DialogCallBack callBack) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_tip_layout, null, false);
        // The builder's setCancelable(false) is overridden on the next line, so back dismisses it
        // without calling confirmClick.
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mView).setCancelable(false).create();
        mGameResultDialog.setCancelable(true);
        // Applied before show and again in the dismiss listener, so the bars are hidden again once
        // the dialog window is gone.
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        mGameResultDialog.setOnDismissListener(dialogInterface -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        });
        mView.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameResultDialog.dismiss();
                callBack.confirmClick();
            }
        });
        mGameResultDialog.show();
        return mGameResultDialog;
    }

    /**
     * 显示通关弹窗
     *
     * @param activity
     */
    public static AlertDialog showSuccessDialog(Activity activity) {
        // Returns null for a destroyed activity, because a dialog window cannot be shown for it.
        if (activity.isDestroyed()) {
            return null;
        }
        View mView = LayoutInflater.from(activity).inflate(R.layout.success_tip_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mView).setCancelable(false).create();
        // Dismisses the dialog, then finishes the activity.
        mView.findViewById(R.id.ivBackHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameResultDialog.dismiss();
                activity.finish();
            }
        });
        // Cancelable, so back closes the dialog but leaves the activity running; only ivBackHome
        // finishes it.
        mGameResultDialog.setCancelable(true);
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        mGameResultDialog.setOnDismissListener(dialogInterface -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        });
        mGameResultDialog.show();
        return mGameResultDialog;
    }

    public static AlertDialog showAnswerTipDialog(Activity activity, String answer) {
        if (activity.isDestroyed()) {
            return null;
        }
        View mView = LayoutInflater.from(activity).inflate(R.layout.answer_tip_layout, null, false);
        AlertDialog mAnswerDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mView).setCancelable(false).create();
        mView.findViewById(R.id.ivKnow).setOnClickListener(v -> mAnswerDialog.dismiss());
        TextView tvTipAnswer = mView.findViewById(R.id.tvTipAnswer);
        tvTipAnswer.setText(answer);
        // Kept non-cancelable, unlike the tip and success dialogs, so ivKnow is the only way to
        // close it.
        mAnswerDialog.setCancelable(false);
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        mAnswerDialog.setOnDismissListener(dialogInterface -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        });
        mAnswerDialog.show();
        return mAnswerDialog;
    }

    public static AlertDialog showRedPareDialog(Activity activity, DialogCallBack back) {
        if (activity.isDestroyed()) {
            return null;
        }
        View mView = LayoutInflater.from(activity).inflate(R.layout.red_pare_layout, null, false);
        AlertDialog mRedPareDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mView).setCancelable(false).create();
        mRedPareDialog.setCancelable(true);
        ImageView ivRedHb = mView.findViewById(R.id.ivRedHb);
        ImageView ivOpenAd = mView.findViewById(R.id.ivOpenAd);
        TextView tvNoShowAd = mView.findViewById(R.id.tvNoShowAd);
        // The callback runs before dismiss; because the dialog is cancelable, closing it with back
        // runs neither callback.
        ivOpenAd.setOnClickListener(v -> {
            back.confirmClick();
            mRedPareDialog.dismiss();
        });

        tvNoShowAd.setOnClickListener(v -> {
            back.cancelClick();
            mRedPareDialog.dismiss();
        });

        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        mRedPareDialog.setOnDismissListener(dialogInterface -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        });
        mRedPareDialog.show();
        // Started after show, so ivRedHb animates inside the visible dialog.
        UiUtils.playAnimation(ivRedHb);
        return mRedPareDialog;
    }

    /**
     * levelCount is shown as plain text. Dismissing with back skips confirmClick; only ivAcceptBtn
     * calls it.
     */
    public static AlertDialog showAcceptDialog(Activity activity, int levelCount, DialogCallBack back) {
        if (activity.isDestroyed()) {
            return null;
        }
        View mView = LayoutInflater.from(activity).inflate(R.layout.accept_layout, null, false);
        AlertDialog mAcceptDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(mView).setCancelable(false).create();
        mAcceptDialog.setCancelable(true);
        TextView tvGoldCount = mView.findViewById(R.id.tvGoldCount);
        ImageView ivAcceptBtn = mView.findViewById(R.id.ivAcceptBtn);
        tvGoldCount.setText(levelCount + "");
        // confirmClick runs before dismiss, so it fires while the dialog is still showing.
        ivAcceptBtn.setOnClickListener(v -> {
            back.confirmClick();
            mAcceptDialog.dismiss();
        });
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        mAcceptDialog.setOnDismissListener(dialogInterface -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        });
        mAcceptDialog.show();
        return mAcceptDialog;
    }
}
