/*
 * Static helper that shows modal loading dialogs and closes them together. Each showLoading call
 * builds a new dialog and appends it and its progress view to two parallel lists at the same
 * index. stopLoading walks both lists, either cancelling each dialog at once or first playing a
 * finish state on its progress view, then empties both lists.
 */
package com.privolin.common.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.R;
import com.privolin.common.utils.AppUtils;

import java.util.ArrayList;

public class LoadView {
    /**
     * Index i in LOADERS pairs with index i in VIEWS; both are appended only in showLoading and
     * cleared together in stopLoading.
     */
    private static final ArrayList<AppCompatDialog> LOADERS = new ArrayList<>();
    private static final ArrayList<CircleProgress> VIEWS = new ArrayList<>();
    private static final int LOADER_SIZE_SCALE = 8;
    private static final int LOADER_OFFSET_SCALE = 10;

    public static void showLoading(final Context context, String text) {
        final AppCompatDialog loadDialog = new AppCompatDialog(context, R.style.dialog);
        View view = AppUtils.inflate(context, R.layout.view_loadview);

        AppUtils.getScreenWidth(context);
        AppUtils.getScreenHeight(context);

        // The dialog content is fixed at 120 dp square.
        view.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(context, 120),AppUtils.dip2px(context, 120)));

        TextView tvShow = view.findViewById(R.id.tvShow);
        CircleProgress progressBar = view.findViewById(R.id.progress_bar);
        tvShow.setText(text);

        loadDialog.setContentView(view);
        // Touches outside do not close the dialog, so it stays until stopLoading.
        loadDialog.setCanceledOnTouchOutside(false);

        LOADERS.add(loadDialog);
        VIEWS.add(progressBar);
        loadDialog.show();
    }

    public static void showLoading(final Context context) {
        showLoading(context, AppUtils.getString(context, R.string.loading));
    }

    public static void stopLoading(final int state, final DismissListener dismissListener) {
        for (int i = 0; i < LOADERS.size(); i++) {
            final AppCompatDialog loadDialog = LOADERS.get(i);
            final CircleProgress progressBar = VIEWS.get(i);
            // State 0 or below cancels immediately, 3 plays the failure state and any other
            // positive value plays state 2; FindPsdDialog passes 2 on success and 3 on failure.
            if (state <= 0) {
                dismiss(loadDialog);
            } else if (state == 3) {// 失败的时候
                setCircleProgressState(progressBar, loadDialog, 3, dismissListener);
            } else {// 成功的时候
                setCircleProgressState(progressBar, loadDialog, 2, dismissListener);
            }
        }
        LOADERS.clear();
        VIEWS.clear();
    }

    public static void stopLoading(int state) {
        stopLoading(state, null);
    }

    /**
     * With a progress view the dialog stays 600 ms after finish(state) so the end state is
     * visible, then closes and calls the listener once for that dialog; without one it closes at
     * once and the listener is not called.
     */
    private static void setCircleProgressState(CircleProgress progressBar, final AppCompatDialog loadDialog, int state, final DismissListener dismissListener) {
        if (null != progressBar) {
            progressBar.finish(state);
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissListener != null) {
                        dismiss(loadDialog);
                        dismissListener.dismiss();
                    } else{
                        dismiss(loadDialog);
                    }
                }
            }, 600);
        } else {
            dismiss(loadDialog);
        }
    }

    private static void dismiss(AppCompatDialog loadDialog) {
        if (loadDialog != null && loadDialog.isShowing()) {
            // The isShowing guard skips dialogs that are already closed.
            loadDialog.cancel();
        }
    }

    /**
     * Passes -1, which takes the immediate-close path.
     */
    public static void stopLoading() {
        stopLoading(-1);
    }

    public interface DismissListener {
        void dismiss();
    }
}
