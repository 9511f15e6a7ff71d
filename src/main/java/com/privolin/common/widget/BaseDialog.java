/*
 * Dialog base class that runs a fixed setup order and sizes its window from screen metrics.
 * onCreate removes the title bar and calls the subclass hooks loadLayout, findViewById,
 * processLogic and setListener in that order. It then makes the window transparent and centered,
 * and stops outside touches from closing it. With matchParent the window fills the screen;
 * otherwise a tier table keyed on CommonUtil.getScreenDirection and on screen size picks the width
 * and height, each multiplied by mScale. Styles, layouts and ids are looked up by resource name
 * through ResourceUtil.
 */
package com.privolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privolin.common.utils.CommonUtil;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	public BaseDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "CSDialogStyle"));
		// mScale stays 0f with this constructor; onCreate multiplies by mScale only when
		// mMatchParent is false.
		mMatchParent = matchParent;
	}
	
	public BaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "CSDialogStyle"));
		mScale = scale;
	}
	
	public BaseDialog(Context context, float scale, String styleName) {
		super(context, ResourceUtil.getStyleId(context, styleName));
		mScale = scale;
	}
	
	private boolean mMatchParent;
	private float mScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes ahead
		// of super.onCreate and initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();
		Window win = getWindow();
		win.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = win.getAttributes();
		if (mMatchParent) {
			lp.width = CommonUtil.getWidthMetrics(getContext());
			lp.height = CommonUtil.getHeightMetrics(getContext());
		} else {
		int direction=CommonUtil.getScreenDirection(getContext());
		// When direction is 1, width tiers are chosen from the screen width and the height is
		// derived from the width; any other value uses height tiers from the screen height.
		if(direction == 1){
		    
		int w =	CommonUtil.getScreenWidth(getContext());
		if (w >= 720) {
			lp.width = CommonUtil.dip2px(getContext(), 420*mScale);
		}else if (w >=  480) {
			lp.width = CommonUtil.dip2px(getContext(), 380*mScale);
		} else {
			// For example, metrics width 400 and mScale 1 give 400*8/10 = 320; the integer
			// division happens before the float scale is applied.
			lp.width = (int) ((CommonUtil.getWidthMetrics(getContext())*8/10)*mScale);
		}
			// The scale is applied twice to the height. For example, w = 720 and mScale 0.8 give
			// width dip2px(336), and height = width × 1.0666667 × 0.8.
			lp.height = (int) (lp.width * 1.0666667f * mScale);
		} else {
		    int h = CommonUtil.getScreenHeight(getContext());
		    L.d("-->", "screenHeight: "+h);
		    // Tiers are tested from the largest threshold down, so the first match wins. For
		    // example, h = 480 falls into the 450 tier, giving height 0.6 × metrics height × scale
		    // and width 7/16 × metrics width × scale.
		    if (h >= 540) {
		        lp.height = (int) (CommonUtil.getHeightMetrics(getContext())*0.5f*mScale);
		        // Integer multiply-then-divide runs first, so 1920*7/16 = 840, and the result is
		        // then multiplied by mScale.
		        lp.width = (int) (CommonUtil.getWidthMetrics(getContext())*7/16*mScale);
		    } else if (h >= 450) {
		        lp.height = (int) (CommonUtil.getHeightMetrics(getContext())*0.6f*mScale);
		        lp.width = (int) (CommonUtil.getWidthMetrics(getContext())*7/16*mScale);
		    } else if (h >= 411) {
		        lp.height = (int) (CommonUtil.getHeightMetrics(getContext())*0.7f*mScale);
		        lp.width = (int) (CommonUtil.getWidthMetrics(getContext())*9/16*mScale);
		    } else if (h >= 360) {
		        lp.height = (int) (CommonUtil.getHeightMetrics(getContext())*0.7f*mScale);
		        lp.width = (int) (CommonUtil.getWidthMetrics(getContext())*8/16*mScale);
		    } else {
		        lp.height = (int) (CommonUtil.getHeightMetrics(getContext())*0.8f*mScale);
		        lp.width = (int) (CommonUtil.getWidthMetrics(getContext())*10/16*mScale);
		    }
		}
		}
		lp.gravity = Gravity.CENTER;
		win.setAttributes(lp);
		// Taps outside the window never close the dialog.
		setCanceledOnTouchOutside(false);
	}

	private void initView() {
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}
	
	/**
	 * Resolves a layout by its resource name, so subclasses can pass a name such as dialog_bind
	 * instead of an R id.
	 */
	public void setContentView(String layoutName) {
		super.setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	public View findViewById(String viewName) {
		return super.findViewById(ResourceUtil.getId(getContext(), viewName));
	}

	/**
	 * Runs second in initView, after loadLayout has set the content, so views can be looked up
	 * here.
	 */
	protected abstract void findViewById();

	protected abstract void setListener();

	/**
	 * Runs first in initView and must set the content view.
	 */
	protected abstract void loadLayout();

	/**
	 * Runs third, between findViewById and setListener.
	 */
	protected abstract void processLogic();
}
