/*
 * Dialog offering account-binding choices, built from the dialog_bind layout at a scale of 0.8.
 * findViewById wires its three buttons to onClick, which handles them behind a one-second click
 * throttle. tv_back and tv_google_bind only close the dialog, while tv_fb_bind calls
 * LoginManager.fbLogin and then closes it.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.view.View;

import com.privolin.common.sdk.login.LoginManager;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ResourceUtil;

import java.util.Calendar;

public class BindDialog extends BaseDialog {

	private Activity mContext;
	private long lastClickTime = 0;

	public BindDialog(Activity context) {
		super(context, 0.8f);
		mContext = context;
	}

	@Override
	protected void findViewById() {
		findViewById("tv_back").setOnClickListener(this);
		findViewById("tv_google_bind").setOnClickListener(this);
		findViewById("tv_fb_bind").setOnClickListener(this);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void loadLayout() {
		setContentView("dialog_bind");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		Calendar cal = Calendar.getInstance();
		long time = cal.getTimeInMillis();
		// lastClickTime advances only on accepted clicks. For example, with clicks at 0, 600 and
		// 1100 ms, the second is only logged and the third passes because 1100 > 1000.
		if ((time - lastClickTime) > 1000) {
		lastClickTime = time;
		int id = v.getId();
		if (id == ResourceUtil.getId(mContext, "tv_back")) {
			dismiss();
			return;
		}
		
		if (id == ResourceUtil.getId(mContext, "tv_google_bind")) {
			dismiss();
			return;
		}
		
		if (id == ResourceUtil.getId(mContext, "tv_fb_bind")) {
			LoginManager.getInstance().fbLogin(mContext);
			dismiss();
			return;
		}
		} else {
			L.d("-->", "点击过快");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
