/*
 * Popup that lists the saved login accounts. The constructor builds a ListView with no dividers
 * and no scrollbar over the ListSave records, and hands the login TextView and ImageView to
 * AccountAdapter, which fills the rows. The base-class hooks are all empty because the content is
 * built after super() returns, by which point the base init has already stored mContext and sized
 * the window.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolin.common.sdk.login.AccountAdapter;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;

import java.util.List;

public class AccountPopWindow extends BasePopupWindow {

	public AccountPopWindow(Context context, int width, int heightBase, int heightScale, TextView tv_account_login, ImageView iv_down_login) {
		// The base class sets the window height to heightBase * heightScale; for example, 40 and 5
		// give a height of 200.
		super(context, width, heightBase, heightScale);
	
		ListView listView = new ListView(mContext);
		List data = ListSave.getInstance().getDataList(mContext);
		// Saved accounts hold passwords and tokens, so only the count is logged
		L.d("---> listView ", String.valueOf(data == null ? 0 : data.size()));
		listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
		// The context is cast to Activity here, so any other kind of Context fails with a
		// ClassCastException.
		AccountAdapter adapter = new AccountAdapter((Activity) mContext, data, tv_account_login, iv_down_login);
		listView.setAdapter(adapter);
		setContentView(listView);
		
	}

	@Override
	public void loadViewLayout() {
	}

	@Override
	public void findViewById() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void processLogic() {
	}

	@Override
	public void onClick(View v) {
	}

}
