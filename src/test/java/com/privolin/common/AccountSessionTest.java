/*
 * Drives the account dialogs that BaseCommonApi opens against the local game server and checks
 * three things: what reaches each Outcome callback, what the saved-account list in ListSave holds,
 * and which dialog or toast shows next. Most tests first log in as a guest so that an account with
 * tokens is saved. They then change that saved entry (an aged token, a revoked token, or no token
 * at all) to steer quick login into a refresh or a re-login. Results arrive asynchronously, so a
 * test waits on its Outcome or on a dialog before asserting.
 */
package com.privolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolin.GameTestCase;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.utils.ListSave;
import com.privolin.common.widget.BindDialog2;
import com.privolin.common.widget.LoginDialog;
import com.privolin.common.widget.QuickLoginDialog;
import com.privolin.common.widget.ReLoginDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Quick login, re-login, third-party login, change of account and bind, from BaseCommonApi. */
public class AccountSessionTest extends GameTestCase {

    /**
     * With an account saved, login opens the quick-login dialog instead of the full login dialog;
     * callers depend on that, because the lookup gives null when no such dialog is showing.
     */
    private QuickLoginDialog openQuickLogin(Outcome<LoginBean> outcome) {
        BaseCommonApi.getInstance().login(activity, outcome);
        return showing(QuickLoginDialog.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds a saved entry with no token data, which is enough to fill the account menus; the list
     * treats entries with the same open id as one account, as the last test shows.
     */
    private LoginBean saved(String name, String openId, String type) {
        LoginBean bean = new LoginBean();
        bean.setUsername(name);
        bean.setOpen_id(openId);
        bean.setType(type);
        return bean;
    }

    @Test
    public void quickLoginWithTheSavedAccount() {
        LoginBean guest = guestLogin();
        Outcome<LoginBean> outcome = new Outcome<>();
        QuickLoginDialog quick = openQuickLogin(outcome);
        // The quick-login field is filled from the first saved entry, which is the guest just
        // logged in.
        assertEquals(guest.getUsername(), text(quick, R.id.et_account_input));

        click(quick, R.id.tv_user_login);
        outcome.await();

        assertEquals("success", outcome.state);
        assertEquals(guest.getOpen_id(), outcome.result.getOpen_id());
        assertEquals(guest.getTokenData().getAccess_token(), outcome.result.getTokenData().getAccess_token());
    }

    @Test
    public void outOfDateTokenIsRefreshedBeforeUse() {
        LoginBean guest = guestLogin();
        String oldToken = guest.getTokenData().getAccess_token();
        // Moves the creation time back by the token's lifetime plus one millisecond. With an
        // expires_in of 3600 that is 3,600,001 ms ago, just past expiry, so quick login has to
        // refresh the token. Saving the entry again makes the dialog read this aged copy.
        guest.getTokenData().setCreate_time(System.currentTimeMillis() - guest.getTokenData().getExpires_in() * 1000 - 1);
        ListSave.getInstance().setData(activity, guest);

        Outcome<LoginBean> outcome = new Outcome<>();
        click(openQuickLogin(outcome), R.id.tv_user_login);
        outcome.await();

        assertEquals("success", outcome.state);
        // A different token shows the refresh ran, and the next check shows the refreshed token
        // was written back to the first saved entry.
        assertNotEquals(oldToken, outcome.result.getTokenData().getAccess_token());
        assertEquals(outcome.result.getTokenData().getAccess_token(),
                ((LoginBean) ListSave.getInstance().getData(activity, 0)).getTokenData().getAccess_token());
    }

    @Test
    public void expiredTokenLeadsToReLoginThenTwitterLogin() {
        LoginBean guest = guestLogin();
        // A token the server rejects, as opposed to an old one, sends quick login to the re-login
        // dialog instead of to a refresh.
        guest.getTokenData().setAccess_token("revoked-token");
        ListSave.getInstance().setData(activity, guest);

        Outcome<LoginBean> outcome = new Outcome<>();
        click(openQuickLogin(outcome), R.id.tv_user_login);
        // The re-login dialog appears only after the server answers, so the test waits for it
        // instead of looking straight away.
        waitFor(() -> showing(ReLoginDialog.class) != null);
        ReLoginDialog reLogin = showing(ReLoginDialog.class);
        assertEquals(guest.getUsername(), text(reLogin, R.id.tv_login_name));

        click(reLogin, R.id.tv_twitter_btn);
        outcome.await();
        assertEquals("success", outcome.state);
        assertEquals("twitter", outcome.result.getType());
        assertTrue(outcome.result.getUsername().startsWith("TW"));
    }

    @Test
    public void savedAccountWithoutTokensShowsTheExpiredTextAndReLogin() {
        // An entry without token data brings the expired-login toast and the re-login dialog with
        // no wait at all.
        ListSave.getInstance().setData(activity, saved("GUEST:abc1234", "open-1", "guest"));
        click(openQuickLogin(new Outcome<>()), R.id.tv_user_login);

        assertToast("登入狀態過期,請重新登入");
        ReLoginDialog reLogin = showing(ReLoginDialog.class);
        assertEquals("GUEST:abc1234", text(reLogin, R.id.tv_login_name));
        click(reLogin, R.id.tv_login_btn); // a guest or e-mail account logs in again in the login dialog
        assertNotNull(showing(LoginDialog.class));
    }

    @Test
    public void accountMenusPickAndDeleteSavedAccounts() {
        LoginBean guest = guestLogin();
        // Saved after the guest, this entry goes to the front of the list, so quick login shows
        // FB1001 and the guest is row 1 of the menu.
        ListSave.getInstance().setData(activity, saved("FB1001", "open-fb", "facebook"));
        QuickLoginDialog quick = openQuickLogin(new Outcome<>());
        assertEquals("FB1001", text(quick, R.id.et_account_input));

        quick.findViewById(R.id.et_account_input).performClick();
        ListView menu = (ListView) DataStore.getInstance().getPopWindow().getContentView();
        // Picking row 1, the guest, moves it to the front of the saved list, fills the account
        // field and closes the popup.
        menu.getAdapter().getView(1, null, menu).performClick();
        assertEquals(guest.getUsername(), ((LoginBean) ListSave.getInstance().getData(activity, 0)).getUsername());
        assertEquals(guest.getUsername(), ((EditText) quick.findViewById(R.id.et_account_input)).getText().toString());
        assertFalse(DataStore.getInstance().getPopWindow().isShowing());

        // Forcing token expiry opens the re-login dialog; its account menu now lists the guest
        // first and FB1001 second.
        com.privolin.common.sdk.login.LoginManager.getInstance().tokenExpired(activity);
        ReLoginDialog reLogin = showing(ReLoginDialog.class);
        click(reLogin, R.id.login_account);
        menu = (ListView) DataStore.getInstance().getPopWindow().getContentView();
        menu.getAdapter().getView(1, null, menu).performClick();
        assertEquals("FB1001", text(reLogin, R.id.tv_login_name));
        ImageView type = (ImageView) reLogin.findViewById(R.id.iv_login_type);
        // A facebook-type entry shows the icon_f picture beside the name.
        assertEquals(R.drawable.icon_f, shadowOf(type.getDrawable()).getCreatedFromResId());

        // Deleting row 0 leaves only the guest, so picking FB1001 in the re-login menu had also
        // moved it to the front.
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.delete).performClick();
        assertEquals(1, ListSave.getInstance().getDataList(activity).size());
        assertEquals(guest.getUsername(), ((LoginBean) ListSave.getInstance().getData(activity, 0)).getUsername());
    }

    @Test
    public void facebookAndGoogleSignInScreensStartAndTheirResultsReachTheCallback() {
        Outcome<LoginBean> facebook = new Outcome<>();
        BaseCommonApi.getInstance().login(activity, facebook);
        click(showing(LoginDialog.class), R.id.ll_fb_login);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        // A cancelled sign-in screen gives the state cancel for Facebook but failure for Google,
        // as the two asserts record.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", facebook.state);

        Outcome<LoginBean> google = new Outcome<>();
        BaseCommonApi.getInstance().login(activity, google);
        click(showing(LoginDialog.class), R.id.ll_gp_login);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(started.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        // Using the Google button stores a sign-in client in DataStore.
        assertNotNull(DataStore.getInstance().getGoogleSigninClient());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("failure", google.state);
    }

    @Test
    public void changeAccountEndsTheLoginAndTheNextLoginReachesTheNewCallback() {
        guestLogin();
        Outcome<LoginBean> next = new Outcome<>();
        // changeAccount logs out at once, before any dialog is answered, and the login that
        // follows reports to this new callback.
        BaseCommonApi.getInstance().changeAccount(activity, next);
        assertFalse(DataStore.getInstance().isLogin());

        click(showing(QuickLoginDialog.class), R.id.tv_other_account);
        click(showing(LoginDialog.class), R.id.tv_guest);
        next.await();
        assertEquals("success", next.state);
        assertTrue(DataStore.getInstance().isLogin());
    }

    /**
     * Puts the same password in both password fields, so only the e-mail address and the login
     * state decide the result. It returns without waiting, because some calls end in a toast and
     * never reach the callback.
     */
    private Outcome<LoginBean> bind(String email, String password) {
        Outcome<LoginBean> outcome = new Outcome<>();
        BaseCommonApi.getInstance().bindAccount(activity, outcome);
        BindDialog2 dialog = showing(BindDialog2.class);
        ((EditText) dialog.findViewById(R.id.et_email_bind)).setText(email);
        ((EditText) dialog.findViewById(R.id.et_psd_bind)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_confirm_psd_bind)).setText(password);
        click(dialog, R.id.tv_confirm_bind);
        return outcome;
    }

    @Test
    public void bindGuestToEmail() {
        // Binding before any login is stopped with a toast.
        bind("ann@example.com", "annpass1");
        assertToast(activity.getString(R.string.please_login_first));

        guestLogin();
        Outcome<LoginBean> outcome = bind("ann@example.com", "annpass1");
        outcome.await();
        assertEquals("success", outcome.state);
        // After a bind, the session's account type is Account and the saved entry carries the
        // e-mail address as its name.
        assertEquals("Account", DataStore.getInstance().getLoginBean().getType());
        assertEquals("ann@example.com", ((LoginBean) ListSave.getInstance().getData(activity, 0)).getUsername());
        // The bean given to the callback is the same object DataStore keeps in its bind response.
        assertSame(outcome.result, DataStore.getInstance().getBindResponseBean().getBean());

        // The session is already bound, so a second bind is refused with the has_bound toast.
        bind("bob@example.com", "bobpass1");
        assertToast(activity.getString(R.string.has_bound));

        // With the saved entry removed, a false bind response writes nothing back, while a true
        // one saves the bound account from DataStore again.
        ListSave.getInstance().removeData(activity, 0);
        BaseCommonApi.getInstance().onBindAccountResponse(false);
        assertTrue(ListSave.getInstance().getDataList(activity).isEmpty());
        BaseCommonApi.getInstance().onBindAccountResponse(true);
        assertEquals("ann@example.com", ((LoginBean) ListSave.getInstance().getData(activity, 0)).getUsername());
    }

    @Test
    public void savedListKeepsFiveAccountsWithNoTwoAlike() {
        // Six entries with distinct open ids overflow the five-entry limit. Each new entry goes to
        // the front, leaving user6, user5, user4, user3, user2, and user1 is dropped.
        for (int i = 1; i <= 6; i++) {
            ListSave.getInstance().setData(activity, saved("user" + i, "open" + i, "guest"));
        }
        // Same open id as user3, so the old entry is removed and the new one goes to the front:
        // user3 again, user6, user5, user4, user2.
        ListSave.getInstance().setData(activity, saved("user3 again", "open3", "guest"));

        List<LoginBean> list = ListSave.getInstance().getDataList(activity);
        assertEquals(5, list.size());
        assertEquals("user3 again", list.get(0).getUsername());
        assertEquals("user6", list.get(1).getUsername());
        assertEquals("user2", list.get(4).getUsername());
    }
}
