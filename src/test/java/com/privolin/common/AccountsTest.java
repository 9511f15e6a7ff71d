package com.privolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.privolin.GameTestCase;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.utils.ListSave;
import com.privolin.common.widget.FindPsdDialog;
import com.privolin.common.widget.LoginDialog;
import com.privolin.common.widget.PrivacyDialog;
import com.privolin.common.widget.QuickLoginDialog;
import com.privolin.common.widget.RegisterDialog;

import gameserver.GameServer;

import org.junit.Test;

/** Guest and e-mail login, register, find password and the privacy policy, from BaseCommonApi.login. */
public class AccountsTest extends GameTestCase {

    /**
     * Works whether or not an account is saved, because a saved account opens quick login first.
     */
    private LoginDialog openLogin(Outcome<LoginBean> outcome) {
        BaseCommonApi.getInstance().login(activity, outcome);
        QuickLoginDialog quick = showing(QuickLoginDialog.class);
        if (quick != null) { // an account is saved: "other account" leads to the login dialog
            click(quick, R.id.tv_other_account);
        }
        return showing(LoginDialog.class);
    }

    private static void type(android.app.Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Registers through the login dialog and blocks until the callback reports.
     */
    private Outcome<LoginBean> register(String email, String password) {
        Outcome<LoginBean> outcome = new Outcome<>();
        click(openLogin(outcome), R.id.tv_register);
        RegisterDialog register = showing(RegisterDialog.class);
        type(register, R.id.et_register_account, email);
        type(register, R.id.et_register_psd, password);
        type(register, R.id.et_confirm_psd, password);
        click(register, R.id.tv_register_and_login);
        outcome.await();
        return outcome;
    }

    /**
     * Returns before the server answers, so the caller can await first or assert something else.
     */
    private Outcome<LoginBean> emailLogin(String email, String password) {
        Outcome<LoginBean> outcome = new Outcome<>();
        LoginDialog login = openLogin(outcome);
        type(login, R.id.et_account_input, email);
        type(login, R.id.et_psd_input, password);
        click(login, R.id.tv_user_login);
        return outcome;
    }

    @Test
    public void guestLoginNamesTheGuestAndStartsTheSession() {
        LoginBean guest = guestLogin();

        // A guest name is GUEST: followed by seven lowercase hex digits, for example
        // GUEST:0a1b2c3; the name itself is the failure message if it does not match.
        assertTrue(guest.getUsername(), guest.getUsername().matches("GUEST:[0-9a-f]{7}"));
        assertEquals("guest", DataStore.getInstance().getLoginType());
        assertTrue(DataStore.getInstance().isLogin());
    }

    @Test
    public void registerTwoAccountsThenLogInByEmail() {
        assertEquals("success", register("ann@example.com", "annpass1").state);
        LoginBean bob = register("bob@example.com", "bobpass1").result;
        assertEquals("Account", bob.getType());

        Outcome<LoginBean> outcome = emailLogin("ann@example.com", "annpass1");
        outcome.await();

        assertEquals("success", outcome.state);
        assertEquals("ann@example.com", outcome.result.getUsername());
        assertEquals("Account", outcome.result.getType());
        // Logging in puts the account at index 0 of the saved list.
        assertEquals("ann@example.com", ((LoginBean) ListSave.getInstance().getData(activity, 0)).getUsername());
    }

    @Test
    public void wrongPasswordReachesOnFailureWithTheServersCode() {
        register("ann@example.com", "annpass1");
        Outcome<LoginBean> outcome = emailLogin("ann@example.com", "nopass12");
        outcome.await();

        assertEquals("failure", outcome.state);
        // The server's error code and message reach onFailure unchanged.
        assertEquals(GameServer.WRONG_PASSWORD, outcome.code);
        assertEquals("wrong password", outcome.message);
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() throws InterruptedException {
        register("ann@example.com", "annpass1");
        Outcome<LoginBean> ignored = new Outcome<>();
        click(openLogin(ignored), R.id.tv_forget_psd);
        FindPsdDialog find = showing(FindPsdDialog.class);
        type(find, R.id.et_email, "ann@example.com");
        click(find, R.id.tv_send_email);
        waitFor(() -> server.mailedCode("ann@example.com") != null);
        // Once the code has gone out, the send button's label ends in S; the test uses that to
        // check the send took effect.
        assertTrue(((TextView) find.findViewById(R.id.tv_send_email)).getText().toString().endsWith("S"));

        Thread.sleep(1100); // the dialog takes one tap a second
        type(find, R.id.et_vcode, server.mailedCode("ann@example.com"));
        type(find, R.id.et_new_psd, "newpass9");
        click(find, R.id.tv_confirm_find);
        // The dialog closes only after the server accepts the new password, so the logins below
        // run against the changed account.
        waitFor(() -> !find.isShowing());

        assertEquals("failure", emailLoginAwait("ann@example.com", "annpass1").state);
        assertEquals("success", emailLoginAwait("ann@example.com", "newpass9").state);
    }

    private Outcome<LoginBean> emailLoginAwait(String email, String password) {
        Outcome<LoginBean> outcome = emailLogin(email, password);
        outcome.await();
        return outcome;
    }

    @Test
    public void badInputShowsItsToastAndSendsNothing() throws InterruptedException {
        // One Outcome is shared by every attempt below, so a single callback from any of them
        // would leave its state set at the end.
        Outcome<LoginBean> outcome = new Outcome<>();
        // An empty account field fails the same check as an address with no @.
        click(openLogin(outcome), R.id.tv_user_login);
        assertToast(activity.getString(R.string.account_error));

        LoginDialog login = openLogin(outcome);
        type(login, R.id.et_account_input, "ann.example.com");
        type(login, R.id.et_psd_input, "annpass1");
        click(login, R.id.tv_user_login);
        assertToast(activity.getString(R.string.account_error));

        login = openLogin(outcome);
        type(login, R.id.et_account_input, "ann@example.com");
        // ann1 has four characters and fails the password check, while the eight-character
        // passwords used elsewhere pass it.
        type(login, R.id.et_psd_input, "ann1");
        click(login, R.id.tv_user_login);
        assertToast(activity.getString(R.string.psd_error));

        login = openLogin(outcome);
        // Tapping the agreement text turns the policy consent off, so the guest button below is
        // refused with a toast.
        click(login, R.id.tv_read_and_agree);
        Thread.sleep(1100); // the dialog takes one tap a second
        click(login, R.id.tv_guest);
        assertToast(activity.getString(R.string.p_agree_policy));

        click(openLogin(outcome), R.id.tv_register);
        RegisterDialog register = showing(RegisterDialog.class);
        click(register, R.id.iv_eye_register_psd);
        // The eye button switches the password field to visible plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) register.findViewById(R.id.et_register_psd)).getInputType());
        register.dismiss();

        // After pending work has run, a null state shows that no attempt reached the callback, and
        // no dialog is left open.
        settle();
        assertNull(outcome.state);
        assertNull(showing(android.support.v7.app.AppCompatDialog.class));
    }

    @Test
    public void refusedGuestRequestReachesOnFailure() {
        // A client secret the server does not know makes the guest request fail with
        // INVALID_CLIENT and leaves the session logged out.
        DataStore.getInstance().getGameParams().setClient_secret("not-the-secret");
        Outcome<LoginBean> outcome = new Outcome<>();
        click(openLogin(outcome), R.id.tv_guest);
        outcome.await();

        assertEquals("failure", outcome.state);
        assertEquals(GameServer.INVALID_CLIENT, outcome.code);
        assertFalse(DataStore.getInstance().isLogin());
    }

    @Test
    public void privacyPolicyShowsItsTextAndCloses() {
        click(openLogin(new Outcome<>()), R.id.tv_privacy_policy);
        PrivacyDialog privacy = showing(PrivacyDialog.class);
        String text = ((TextView) privacy.findViewById(R.id.tv_privacy_policy_content)).getText().toString();
        // The content view holds the policy text itself, not a link to it.
        assertTrue(text.contains("Data privacy protection"));

        click(privacy, R.id.iv_cancel);
        assertFalse(privacy.isShowing());
    }
}
