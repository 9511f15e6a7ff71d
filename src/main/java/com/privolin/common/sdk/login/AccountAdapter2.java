package com.privolin.common.sdk.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privolin.common.DataStore;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.utils.ListSave;
import com.privolin.common.utils.ResourceUtil;

import java.util.List;

/**
 * The saved accounts in QuickLoginDialog's menu (item_account_pop2). Picking one moves it to the
 * front of the saved list, shows its name and closes the menu kept in DataStore; deleting one
 * removes it from the saved list.
 */
public class AccountAdapter2 extends BaseAdapter {
    protected final Activity mActivity;
    private final List<LoginBean> mData;
    private final TextView mAccountView;

    public AccountAdapter2(Activity activity, List<LoginBean> data, TextView accountView) {
        mActivity = activity;
        mData = data;
        mAccountView = accountView;
    }

    protected String layoutName() {
        return "item_account_pop2";
    }

    /**
     * Shows the picked account beside its name; QuickLoginDialog shows only the name.
     */
    protected void showPicked(LoginBean loginBean) {
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public LoginBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : mActivity.getLayoutInflater().inflate(ResourceUtil.getLayoutId(mActivity, layoutName()), parent, false);
        final LoginBean loginBean = mData.get(position);
        ((TextView) view.findViewById(ResourceUtil.getId(mActivity, "textView"))).setText(loginBean.getUsername());
        bindItem(view, loginBean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSave.getInstance().sortList(mActivity, position);
                mAccountView.setText(loginBean.getUsername());
                showPicked(loginBean);
                if (DataStore.getInstance().getPopWindow() != null) {
                    DataStore.getInstance().getPopWindow().dismiss();
                }
            }
        });
        view.findViewById(ResourceUtil.getId(mActivity, "delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSave.getInstance().removeData(mActivity, position);
                mData.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Fills the item's other views; item_account_pop2 has none.
     */
    protected void bindItem(View view, LoginBean loginBean) {
    }
}
