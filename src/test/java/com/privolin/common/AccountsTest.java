package com.privolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privolin.GameTestCase;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.widget.LoginDialog;

import org.junit.Test;

public class AccountsTest extends GameTestCase {

    @Test
    public void guestLogin() {
        Outcome<LoginBean> outcome = new Outcome<>();
        BaseCommonApi.getInstance().login(activity, outcome);
        click(showing(LoginDialog.class), R.id.tv_guest);
        outcome.await();

        assertEquals("success", outcome.state);
        assertTrue(outcome.result.getUsername(), outcome.result.getUsername().matches("GUEST:[0-9a-f]{7}"));
        assertEquals("guest", DataStore.getInstance().getLoginType());
        assertTrue(DataStore.getInstance().isLogin());
    }
}
