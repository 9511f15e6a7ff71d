/*
 * PopupWindow base class. It sets focus, dismissal on outside touch and touch handling, applies
 * the size, and calls the subclass hooks loadViewLayout, findViewById, processLogic and
 * setListener from inside its own constructor. Because the hooks run during super construction,
 * they cannot see subclass field initializers or anything a subclass constructor assigns. Every
 * setContentView overload records the content in mContentView, so the findViewById helpers can
 * search it.
 */
package com.privolin.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.privolin.common.utils.L;
import com.privolin.common.utils.ResourceUtil;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

	protected View mContentView;
	protected Context mContext;
	/**
	 * Set only by the (context, direction, width) constructor; it stays 0 with the other two
	 * constructors.
	 */
	protected int mDirection;

	public BasePopupWindow(Context context, int direction, int width) {
		super(context);
		mDirection = direction;
		init(context, width);
	}

	public BasePopupWindow(Context context, int width) {
		super(context);
		init(context, width);
	}

	public BasePopupWindow(Context context, int width, int heightBase, int heightScale) {
		super(context);
		// The height is the product of the two arguments; for example, 48 × 4 gives 192.
		int height = heightBase * heightScale;
		init(context, width, height);
	}

	private void init(Context context, int width) {

		this.mContext = context;
		// 点击后获得焦点
		setFocusable(true);
		// 设置点击窗口外边窗口消失
		setOutsideTouchable(true);
		// 设置窗口可以获取触屏事件
		setBackgroundDrawable(new ColorDrawable());
		// 设置窗口是否可触摸
		setTouchable(true);
		// loadViewLayout runs before the size is applied and before the lookup hooks, so content
		// it sets is already there when findViewById runs.
		loadViewLayout();
		setWidth(width);
		// The width-only path lets the height wrap to the content.
		setHeight(LayoutParams.WRAP_CONTENT);
		findViewById();
		processLogic();
		setListener();
	}

	private void init(Context context, int width, int height) {

		this.mContext = context;
		// 点击后获得焦点
		setFocusable(true);
		// 设置点击窗口外边窗口消失
		setOutsideTouchable(true);
		// 设置窗口可以获取触屏事件
		setBackgroundDrawable(new ColorDrawable());
		// 设置窗口是否可触摸
		setTouchable(true);
		loadViewLayout();
		setWidth(width);
		setHeight(height);
		L.e("-->", "height: "+height);
		findViewById();
		processLogic();
		setListener();
	}

	public abstract void loadViewLayout();

	public abstract void findViewById();

	public abstract void setListener();

	public abstract void processLogic();

	@Override
	public abstract void onClick(View v);

	public void setContentView(int layoutId) {
		mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
		super.setContentView(mContentView);
	}

	public void setContentView(String layoutName) {
		mContentView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, layoutName), null);
		super.setContentView(mContentView);
	}

	@Override
	public void setContentView(View contentView) {
		mContentView = contentView;
		super.setContentView(mContentView);
	}

	/**
	 * setContentView must have run first; until then mContentView is null and this call throws a
	 * NullPointerException.
	 */
	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}
	
	public View findViewById(String viewName) {
		return mContentView.findViewById(ResourceUtil.getId(mContext, viewName));
	}

	/**
	 * Calls PopupWindow.dismiss directly, which bypasses any dismiss override in a subclass.
	 */
	public void dismissAnimation() {
		super.dismiss();
	}

}
