/*
 * Variant of the saved-account popup that passes the ListSave records to AccountAdapter2 along
 * with a single EditText, instead of a TextView and an arrow ImageView. As in the other variant,
 * the ListView is created only after the base constructor has stored mContext and applied the
 * width and height, so every base hook is left empty.
 */
package com.privolin.common.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.privolin.common.sdk.login.AccountAdapter2;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;

import java.util.List;

public class AccountPopWindow2 extends BasePopupWindow {

	/**
	 * Holds heightBase alone, not the heightBase * heightScale product that the base class passes
	 * to setHeight.
	 */
	private final int height;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public AccountPopWindow2(Context context, int width, int heightBase, int heightScale, EditText et_account_content) {
		super(context, width, heightBase, heightScale);
		this.height = heightBase;
		ListView listView = new ListView(mContext);
		List data = ListSave.getInstance().getDataList(mContext);
		// Saved accounts hold passwords and tokens, so only the count is logged
		L.d("---> listView ", String.valueOf(data == null ? 0 : data.size()));
		listView.setDivider(null);
		// 取消ListView的滚动条
		listView.setVerticalScrollBarEnabled(false);
		// The cast requires an Activity context, and the adapter receives the data list exactly as
		// ListSave returned it.
		AccountAdapter2 adapter = new AccountAdapter2((Activity) mContext, data, et_account_content);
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
