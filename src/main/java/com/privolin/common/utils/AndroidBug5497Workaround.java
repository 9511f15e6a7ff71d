/*
 * Keeps an activity's content view sized to the visible window area, so a soft keyboard shrinks
 * the layout instead of covering it. assistActivity attaches a global-layout listener to the first
 * child of android.R.id.content. On each layout pass it compares the visible frame height with the
 * last one, and when that height has changed it sets the child's height and requests a new layout.
 */
package com.privolin.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    /**
     * First child of the content frame; it must exist when assistActivity runs, so the content
     * view has to be set first.
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always sets a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height is taken as the keyboard. Example:
            // a root of 2000 with 1200 visible gives 800 > 500, so the height becomes 1200; 1950
            // visible gives 50, so the height returns to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible 软键盘出来的时候的高度，这里给布局高度就减软键盘高度
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Remembering the height stops the layout pass started by requestLayout from resizing
            // again.
            usableHeightPrevious = usableHeightNow;
        }
    }
    /**
     * 当前能用的布局高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible display frame excludes the status bar and the keyboard.
        return (r.bottom - r.top);
    }
}
