/*
 * Dialog that attaches an email and password to the logged-in account. Three checks validate the
 * input rows: each stores the trimmed email or password in a field, paints its row red or gray,
 * and can show a toast. A focus change re-checks the other rows. On confirm, bindEmail requires a
 * logged-in user whose name is not already an email and runs the three checks in order;
 * requestBindEmail then posts the form. On success the first saved account is updated and saved
 * again, the token is written to preferences, and the bind callback is told.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.DataStore;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.entity.TokenData;
import com.privolin.common.entity.TokenDataWarper;
import com.privolin.common.net.CallBackUtil;
import com.privolin.common.net.UrlHttpUtil;
import com.privolin.common.sdk.Constant;
import com.privolin.common.utils.CommonUtil;
import com.privolin.common.utils.FastJson;
import com.privolin.common.utils.L;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.ResourceUtil;
import com.privolin.common.utils.SharedPreferenceUtil;
import com.privolin.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindDialog2 extends BaseDialog implements View.OnFocusChangeListener {

	private Activity mContext;
	private long lastClickTime = 0;
	/**
	 * Trimmed email read from the input by checkEmailInput; requestBindEmail sends it as username.
	 */
	private String email;
	/**
	 * Trimmed password set by checkPsdInput; it is null until the first check, and
	 * checkConfirmPsdInput compares against it.
	 */
	private String psd;
	private ImageView iv_cancel_bind;
	private EditText et_email_bind;
	private EditText et_psd_bind;
	private EditText et_confirm_psd_bind;
	private ImageView iv_clear_account_bind;
	private ImageView iv_eye_bind;
	private ImageView iv_confirm_eye_bind;
	private TextView tv_confirm_bind;
	private LinearLayout ll_account_input;
	private LinearLayout ll_psd_input;
	private LinearLayout ll_confirm_psd_input;

	public BindDialog2(Activity context) {
		// A scale of 1 keeps BaseDialog's tier sizes unchanged.
		super(context, 1f);
		mContext = context;
	}

	@Override
	protected void findViewById() {
		iv_cancel_bind = (ImageView) findViewById("iv_cancel_bind");
		et_email_bind = (EditText) findViewById("et_email_bind");
		iv_clear_account_bind = (ImageView) findViewById("iv_clear_account_bind");
		et_psd_bind = (EditText) findViewById("et_psd_bind");
		// Both password inputs start hidden; the eye buttons later compare against the visible
		// variant to decide which way to toggle.
		et_psd_bind.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		iv_eye_bind = (ImageView) findViewById("iv_eye_bind");
		et_confirm_psd_bind = (EditText) findViewById("et_confirm_psd_bind");
		et_confirm_psd_bind.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		iv_confirm_eye_bind = (ImageView) findViewById("iv_confirm_eye_bind");
		tv_confirm_bind = (TextView) findViewById("tv_confirm_bind");
		ll_account_input = (LinearLayout) findViewById("ll_account_input");
		ll_psd_input = (LinearLayout) findViewById("ll_psd_input");
		ll_confirm_psd_input = (LinearLayout) findViewById("ll_confirm_psd_input");
	}

	@Override
	protected void setListener() {
		iv_cancel_bind.setOnClickListener(this);
		iv_clear_account_bind.setOnClickListener(this);
		iv_eye_bind.setOnClickListener(this);
		iv_confirm_eye_bind.setOnClickListener(this);
		tv_confirm_bind.setOnClickListener(this);
		// Focus listeners let each input re-check the other rows while the user moves between
		// fields.
		et_email_bind.setOnFocusChangeListener(this);
		et_psd_bind.setOnFocusChangeListener(this);
		et_confirm_psd_bind.setOnFocusChangeListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("dialog_bind2");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		Calendar cal = Calendar.getInstance();
		long time = cal.getTimeInMillis();
		if ((time - lastClickTime) > 1000) {
			lastClickTime = time;
			// 取消
			if (v.getId() == ResourceUtil.getId(mContext, "iv_cancel_bind")) {
				if (isShowing()) {
					dismiss();
				}
			} else if (v.getId() == ResourceUtil.getId(mContext, "iv_clear_account_bind")) {
				// 清除账号输入框内容
				et_email_bind.setText("");
			} else if (v.getId() == ResourceUtil.getId(mContext, "iv_eye_bind")) {
				// 密码输入框眼睛
				if (et_psd_bind.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
					iv_eye_bind.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_close_icon"));
					et_psd_bind.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					iv_eye_bind.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_open_icon"));
					et_psd_bind.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			} else if (v.getId() == ResourceUtil.getId(mContext, "iv_confirm_eye_bind")) {
				// 确认输入框眼睛
				if (et_confirm_psd_bind.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
					iv_confirm_eye_bind.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_close_icon"));
					et_confirm_psd_bind.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					iv_confirm_eye_bind.setImageResource(ResourceUtil.getDrawableId(mContext, "eye_open_icon"));
					et_confirm_psd_bind.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			} else if (v.getId() == ResourceUtil.getId(mContext, "tv_confirm_bind")) {
				// 确认
				bindEmail();
			}
		} else {
			// A rejected click also shows the operating_frequency toast; lastClickTime does not
			// move, so the one-second window counts from the last accepted click.
			L.d("-->", "点击过快");
			int id = ResourceUtil.getStringId(mContext, "operating_frequency");
			ToastUtils.instance(mContext).showShortToast(id);
		}
	}

	/**
	 * 绑定邮箱
	 */
	private void bindEmail() {
		// A null login bean and a bean with an empty username both count as not logged in.
		LoginBean loginBean = DataStore.getInstance().getLoginBean();
		if (loginBean != null) {
			String userName = loginBean.getUsername();
			// 未登录
			if (TextUtils.isEmpty(userName)) {
				int id = ResourceUtil.getStringId(mContext, "please_login_first");
				ToastUtils.instance(mContext).showShortToast(id);
				return;
			}

			// 如果已绑定邮箱
			if (CommonUtil.isEmailAddress(userName)) {
				int id = ResourceUtil.getStringId(mContext, "has_bound");
				ToastUtils.instance(mContext).showShortToast(id);
				return;
			}

			// 未绑定邮箱
			boolean checkEmailInput = checkEmailInput(true);
			if (checkEmailInput) {
				boolean checkPsdInput = checkPsdInput(true);
				if (checkPsdInput) {
					boolean checkConfirmPsdInput = checkConfirmPsdInput(true);
					if (checkConfirmPsdInput) {
						// 请求绑定邮箱
						requestBindEmail();
					}
				}
			}
		} else {
			int id = ResourceUtil.getStringId(mContext, "please_login_first");
			ToastUtils.instance(mContext).showShortToast(id);
			return;
		}
	}

	private void requestBindEmail() {
		// The loading view shown here is stopped in both callbacks.
		LoadView.showLoading(mContext);
		Map<String, String> params = new HashMap<String, String>();

		// The access token comes from saved account 0. With no saved list, no bean or no token,
		// the request still goes out with an empty access_token.
		List data = ListSave.getInstance().getDataList(mContext);
		LoginBean bean = null;
		if (data != null && data.size() != 0) {
			bean = (LoginBean) data.get(0);
		}

		TokenData token = null;
		if (bean != null) {
			token = bean.getTokenData();
		}

		String access_token = "";
		if (token != null) {
			access_token = token.getAccess_token();
		}

		params.put("access_token", access_token);
		params.put("open_id", DataStore.getInstance().getOpenId());
		params.put("password", psd);
		params.put("username", email);
		// Client id and secret come from the stored game parameters, so getGameParams() must be
		// non-null at this point.
		String client_id = DataStore.getInstance().getGameParams().getClient_id();
		String client_secret = DataStore.getInstance().getGameParams().getClient_secret();
		params.put("client_id", client_id);
		params.put("client_secret", client_secret);

		UrlHttpUtil.post(Constant.URL_EMAIL_BIND, params, new CallBackUtil.CallBackStringWarp() {
			@Override
			public void onFailureData(int errorCode, String msg) {
				LoadView.stopLoading(3);
				ToastUtils.instance(mContext).showShortToast(msg);
				if (DataStore.getInstance().getBindCallback() != null) {
					DataStore.getInstance().getBindCallback().onFailure(errorCode, msg);
				}
			}

			@Override
			public void onResponseData(String response) {
				LoadView.stopLoading(2);

				// 解析Json数据
				TokenDataWarper tokenDataWarper = FastJson.pareseObject(response, TokenDataWarper.class);
				// A response that cannot be parsed, or that has no data object, goes through
				// onFailureData with code 4, so the user sees a toast and the bind callback
				// receives onFailure.
				if (tokenDataWarper == null || tokenDataWarper.getData() == null) {
					onFailureData(4, "null token data");
					return;
				}
				TokenData token = tokenDataWarper.getData();

				// 1. 保存token
				List data = ListSave.getInstance().getDataList(mContext);
				// With an empty saved list nothing is stored and no success callback fires, but
				// the dialog is still dismissed below.
				if (data != null && data.size() != 0) {
					LoginBean bean = (LoginBean) data.get(0);

					// Saved account 0 is changed in place to the email login, with a new token,
					// username, password and the type Account.
					bean.setTokenData(token);
					bean.setUsername(email);
					bean.setPassword(psd);
					bean.setType("Account");
					
					// 2. 移除已存在的第一条记录
					ListSave.getInstance().removeData(mContext, 0);

					// 3. 保存最新的一条记录
					ListSave.getInstance().setData(mContext, bean);

					// Replacing DataStore's login bean gives later bindEmail calls an email
					// username, so they report has_bound.
					DataStore.getInstance().setLoginBean(bean);

					String accessToken = token.getAccess_token();
					
					// 4. 保存令牌
					SharedPreferenceUtil.savePreference(getContext(), "access_token", accessToken);
					
					if (DataStore.getInstance().getBindCallback() != null) {
						L.e("-->bind", "success");
						DataStore.getInstance().getBindCallback().onSuccess(bean);
					}
				}

				// Runs for every parsed response, whether or not anything was saved.
				dismiss();
			}
		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Fires both when a field gains focus and when it loses it. Only the other two fields are
		// re-checked, without toasts, so only their borders change.
		if (v.getId() == ResourceUtil.getId(mContext, "et_email_bind")) {
			checkPsdInput(false);
			checkConfirmPsdInput(false);
		} else if (v.getId() == ResourceUtil.getId(mContext, "et_psd_bind")) {
			checkEmailInput(false);
			checkConfirmPsdInput(false);
		} else if (v.getId() == ResourceUtil.getId(mContext, "et_confirm_psd_bind")) {
			checkEmailInput(false);
			checkPsdInput(false);
		}
	}

	/**
	 * 检测确认密码输入框
	 * 
	 * @return
	 */
	private boolean checkConfirmPsdInput(boolean isToast) {
		// Valid only when the text passes isPasswordCorrect and equals psd. For example, an input
		// of "abc1234 " trims to "abc1234" and matches a psd of "abc1234", while a null psd never
		// matches.
		String confirmPassword = et_confirm_psd_bind.getText().toString().trim();
		boolean pswCorrect = CommonUtil.isPasswordCorrect(confirmPassword);

		if (pswCorrect) {
			if (!confirmPassword.equals(psd)) {
				pswCorrect = false;
			}
		}

		int id = 0;
		if (!pswCorrect) {
			id = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
			if (isToast) {
				// 提示重复确认密码错误
				int id2 = ResourceUtil.getStringId(mContext, "re_psd_error");
				ToastUtils.instance(mContext).showShortToast(id2);
			}
		} else {
			id = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
		}
		// 切换背景
		ll_confirm_psd_input.setBackgroundResource(id);
		return pswCorrect;
	}

	/**
	 * 检测密码输入框
	 * 
	 * @return
	 */
	private boolean checkPsdInput(boolean isToast) {
		// Storing psd here is a side effect that checkConfirmPsdInput and requestBindEmail rely
		// on.
		psd = et_psd_bind.getText().toString().trim();
		boolean pswCorrect = CommonUtil.isPasswordCorrect(psd);
		int id = 0;
		if (!pswCorrect) {
			id = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
			if (isToast) {
				// 提示密码错误
				int id2 = ResourceUtil.getStringId(mContext, "psd_error");
				ToastUtils.instance(mContext).showShortToast(id2);
			}
		} else {
			id = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
		}
		// 切换背景
		ll_psd_input.setBackgroundResource(id);
		return pswCorrect;
	}

	/**
	 * - 检测邮箱输入框
	 * 
	 * @return
	 */
	private boolean checkEmailInput(boolean isToast) {
		// The email is stored even when it is invalid; requestBindEmail runs only after this check
		// has passed.
		email = et_email_bind.getText().toString().trim();
		boolean isEmailAddress = CommonUtil.isEmailAddress(email);
		int id = 0;
		boolean correct = true;
		if (!isEmailAddress) {
			id = ResourceUtil.getDrawableId(mContext, "corner_red_rect");
			correct = false;
			if (isToast) {
				// 提示账号错误
				int id2 = ResourceUtil.getStringId(mContext, "account_error");
				ToastUtils.instance(mContext).showShortToast(id2);
			}
		} else {
			id = ResourceUtil.getDrawableId(mContext, "corner_gray_rect");
		}
		// 切换背景
		ll_account_input.setBackgroundResource(id);
		return correct;
	}
}
