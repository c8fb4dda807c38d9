/*
 * End-to-end tests of the account screens under Robolectric. Each test starts the app against a
 * freshly reset server through AccountFlows, then walks the screens by routing, typing and
 * tapping. Results are checked in three places that must agree: IAccountDepend from
 * ServiceManager, static calls on d, and the server's handled requests and StandInState. Errors
 * are observed only through the toasts that AccountFlows records. Each test uses its own phone
 * number.
 */
package com.edu.android.daliketang.account;

import static com.edu.android.daliketang.account.AccountFlows.account;
import static com.edu.android.daliketang.account.AccountFlows.awaitNext;
import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.account.AccountFlows.open;
import static com.edu.android.daliketang.account.AccountFlows.requestSmsCode;
import static com.edu.android.daliketang.account.AccountFlows.server;
import static com.edu.android.daliketang.account.AccountFlows.smsCode;
import static com.edu.android.daliketang.account.AccountFlows.smsLogin;
import static com.edu.android.daliketang.account.AccountFlows.startApp;
import static com.edu.android.daliketang.account.AccountFlows.tap;
import static com.edu.android.daliketang.account.AccountFlows.toasts;
import static com.edu.android.daliketang.account.AccountFlows.type;
import static com.edu.android.daliketang.AppStart.view;
import static com.edu.android.daliketang.account.AccountFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.account.b.d;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.module.depend.IMineDepend;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.account.activity.LogoutCallback;
import com.edu.android.daliketang.account.activity.MotifyPhoneEditCodeActivity;
import com.edu.android.daliketang.account.activity.MotifyPhoneInputActivity;
import com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity;
import com.edu.android.daliketang.account.activity.PasswordChangeInputCaptchaActivity;
import com.edu.android.daliketang.account.activity.PasswordChangeInputNewPasswordActivity;
import com.edu.android.daliketang.account.activity.PasswordRecoverInputCaptchaActivity;
import com.edu.android.daliketang.account.activity.PasswordRecoverInputNewPasswordActivity;
import com.edu.android.daliketang.account.activity.PasswordRecoverInputNumberActivity;
import com.edu.android.daliketang.account.activity.SetNameActivity;
import com.edu.android.widget.ETabHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInState;

/** One test per account job, each from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * AccountFlows.rule returns AppStart.rule, so these tests get the same app setup as the other
     * tests.
     */
    @Rule
    public final TestRule app = AccountFlows.rule();

    /** The code sent by SMS logs in; the server registers the student and the Mine tab shows it. */
    @Test
    public void smsLoginWithTheSentCodeLogsIn() {
        Activity main = startApp();
        String phone = "13800000011";
        // This is checked before the flow, so the later isLogin result can only come from this
        // login.
        assertFalse(account().isLogin());

        Activity codeScreen = requestSmsCode(main, phone);
        // The code screen gets the typed number as the phoneNum extra.
        assertEquals(phone, codeScreen.getIntent().getStringExtra("phoneNum"));
        type((EditText) codeScreen.findViewById(R.id.captcha_edit_text), smsCode(phone));

        waitFor("the code screen to close", codeScreen::isFinishing);
        assertTrue(account().isLogin());
        assertEquals(phone, account().getOriginPhone());
        // The app's user id must equal the value d.getUserId returns, written as a decimal string.
        assertEquals(String.valueOf(d.getUserId()), account().getUserId());
        // Registration is checked by the exact method and path that the server recorded.
        assertTrue(server().handled().contains("POST /ec/dl_student/v1/register/"));
        StandInState state = server().state();
        assertTrue(state.signedIn());
        assertEquals(account().getUserId(), state.student.userId);
        // The expected name is 学生 followed by the phone's last four digits, here 0011.
        assertEquals("学生0011", state.student.userName);

        // When no IMineDepend service is registered, the Mine tab check is skipped.
        if (ServiceManager.getService(IMineDepend.class) != null) {
            // Back on the main screen, the Mine tab asks the server for the student and shows the name.
            ETabHost tabs = main.findViewById(com.edu.android.daliketang.R.id.tab_host);
            tabs.setCurrentTabByTag("my_tab");
            AppStart.idle(300);
            // backTo pauses and resumes main, giving it the resume it would get when the screens
            // above it close.
            AccountFlows.backTo(main);
            // login_tv is resolved by name through getIdentifier rather than through an R
            // constant.
            int nameId = main.getResources().getIdentifier("login_tv", "id", main.getPackageName());
            waitFor("the Mine tab to show the student", () -> {
                TextView name = main.findViewById(nameId);
                return name != null && "学生0011".contentEquals(name.getText());
            });
        }
    }

    /** A wrong code shows the service's error and the code screen stays, logged out. */
    @Test
    public void smsLoginWithAWrongCodeShowsTheErrorAndStays() {
        Activity main = startApp();
        String phone = "13800000012";
        Activity codeScreen = requestSmsCode(main, phone);
        // The wrong code is chosen so it always differs from the real one: 0000, unless that is
        // the real code, then 1111.
        String wrong = "0000".equals(smsCode(phone)) ? "1111" : "0000";

        type((EditText) codeScreen.findViewById(R.id.captcha_edit_text), wrong);
        waitFor("the error", () -> toasts.contains("验证码错误"));

        assertFalse(codeScreen.isFinishing());
        assertFalse(account().isLogin());
        // No register request shows that the wrong code never got past the login step.
        assertFalse(server().handled().contains("POST /ec/dl_student/v1/register/"));
    }

    /** Password login, after a wrong password is refused. */
    @Test
    public void passwordLogin() {
        Activity main = startApp();
        String phone = "13800000021";
        // The number already has a password (set in an earlier recovery).
        assertNotNull(d.setPassword(d.issueTicket(phone), "abc123"));
        d.logout();

        Activity login = open(main, "//account/msg_or_password_login");
        // The switch swaps in the fragment tagged password_login_fragment, and the idle after it
        // comes before that fragment is looked up.
        tap(view(fragment(login, "msg_login_fragment"), R.id.switch_pass_login));
        AppStart.idle(1000);
        Fragment password = fragment(login, "password_login_fragment");
        type(view(password, R.id.phone_edit_text), phone);
        type(view(password, R.id.password_edit_text), "abc999");
        tap(view(password, R.id.login_btn));
        // A wrong password must first produce the refusal toast and leave the student logged out.
        // The right password is then tried in the same fragment.
        waitFor("the refusal", () -> toasts.contains("帐号或密码错误"));
        assertFalse(account().isLogin());

        type(view(password, R.id.password_edit_text), "abc123");
        tap(view(password, R.id.login_btn));
        // Success is the login activity finishing, not just the fragment.
        waitFor("the login screen to close", login::isFinishing);
        assertTrue(account().isLogin());
        assertEquals(phone, d.getMobile());
        assertTrue(server().state().signedIn());
    }

    /** Recover the password by SMS code; the new password then works, the old one not. */
    @Test
    public void recoverPassword() {
        Activity main = startApp();
        String phone = "13800000031";
        d.setPassword(d.issueTicket(phone), "old111");
        d.logout();

        // The number is passed as phoneNum and must appear prefilled in groups of 3-4-4, as 138
        // 0000 0031.
        Activity number = open(main, "//account/password_recover_input_number", "phoneNum", phone);
        assertTrue(String.valueOf(number), number instanceof PasswordRecoverInputNumberActivity);
        Fragment numberPage = fragment(number, "login_fragment");
        assertEquals("138 0000 0031", ((EditText) view(numberPage, R.id.phone_edit_text)).getText().toString());
        tap(view(numberPage, R.id.get_captcha_view));

        // Each later screen is taken with awaitNext from the screen before it, because each one
        // starts only after background work.
        Activity captcha = awaitNext(number, "the code screen");
        assertTrue(String.valueOf(captcha), captcha instanceof PasswordRecoverInputCaptchaActivity);
        type((EditText) captcha.findViewById(R.id.captcha_edit_text), smsCode(phone));

        Activity newPassword = awaitNext(captcha, "the new password screen");
        assertTrue(String.valueOf(newPassword), newPassword instanceof PasswordRecoverInputNewPasswordActivity);
        type((EditText) newPassword.findViewById(R.id.new_password_edit_text), "new222");
        tap(newPassword.findViewById(R.id.confirm_btn));

        waitFor("the new password screen to close", newPassword::isFinishing);
        // Recovery leaves the student logged in; the password checks below go through d after a
        // logout, with no screens involved.
        assertTrue(account().isLogin());
        d.logout();
        // The old password must now give null, and the new one a non-null result.
        assertNull(d.loginWithPassword(phone, "old111"));
        assertNotNull(d.loginWithPassword(phone, "new222"));
    }

    /**
     * From Settings > 账号与安全 > 修改登录密码, a logged-in student changes the password through a
     * code sent to the bound phone; the old password is then refused and the new one accepted, and
     * changing the phone right after takes the bound number as the current one.
     */
    @Test
    public void changePassword() {
        Activity main = startApp();
        String phone = "13800000041";
        smsLogin(main, phone);
        // The number already has a password (set in an earlier recovery).
        assertNotNull(d.setPassword(d.issueTicket(phone), "old444"));

        // Settings is opened with enter_from set to my_tab, and its account entry leads on to the
        // security screen.
        Activity settings = open(main, "//mine/setting", "enter_from", "my_tab");
        tap(view(fragment(settings, "setting_fragment"), com.edu.android.daliketang.mine.R.id.settings_account));
        Activity security = awaitNext(settings, "the security screen");
        tap(view(fragment(security, "security_fragment"), com.edu.android.daliketang.mine.R.id.security_change_password));
        // Changing the password first shows a confirm dialog, not a screen.
        // ShadowDialog.getLatestDialog returns the dialog shown most recently.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", confirm != null && confirm.isShowing());
        TextView content = confirm.findViewById(com.edu.android.daliketang.R.id.content_text);
        // The number is masked, keeping its first three and last four digits.
        assertEquals("将给手机 138****0041 发送验证码", content.getText().toString());
        // button_one confirms, and only then does the security screen start the code screen.
        tap(confirm.findViewById(com.edu.android.daliketang.R.id.button_one));

        Activity captcha = awaitNext(security, "the code screen");
        assertTrue(String.valueOf(captcha), captcha instanceof PasswordChangeInputCaptchaActivity);
        // The screen is handed the masked number; opening it sends the code to the bound phone.
        assertEquals("138****0041", captcha.getIntent().getStringExtra("phoneNum"));
        type((EditText) captcha.findViewById(R.id.captcha_edit_text), smsCode(phone));

        Activity newPassword = awaitNext(captcha, "the new password screen");
        assertTrue(String.valueOf(newPassword), newPassword instanceof PasswordChangeInputNewPasswordActivity);
        type((EditText) newPassword.findViewById(R.id.new_password_edit_text), "chg333");
        tap(newPassword.findViewById(R.id.confirm_btn));

        waitFor("the new password screen to close", newPassword::isFinishing);
        assertTrue(account().isLogin());
        // Right after the change, the change-phone page is given the bound number as the current
        // one. Reaching MotifyPhoneEditCodeActivity shows the number was accepted, and if it is
        // not reached, the recorded toasts are the failure message.
        Fragment page = fragment(open(main, "//mine/motifyPhoneInput"), "account_motify_phone_input_fragment");
        type(view(page, R.id.montify_phone_edit_current), phone);
        type(view(page, R.id.motify_phone_edit_new), "13900000042");
        tap(view(page, R.id.motify_next));
        assertTrue(String.valueOf(toasts), awaitNext(page.requireActivity(), "the code screen") instanceof MotifyPhoneEditCodeActivity);
        d.logout();
        // After the change, old444 must be refused and chg333 accepted.
        assertNull(d.loginWithPassword(phone, "old444"));
        assertNotNull(d.loginWithPassword(phone, "chg333"));
    }

    /** A logged-in student moves the account to a new phone with the code sent to it. */
    @Test
    public void changePhone() {
        Activity main = startApp();
        String phone = "13800000051";
        String newPhone = "13900000052";
        smsLogin(main, phone);
        // Kept to check that moving to the new phone keeps the same user id.
        long userId = d.getUserId();

        Activity input = open(main, "//mine/motifyPhoneInput");
        assertTrue(String.valueOf(input), input instanceof MotifyPhoneInputActivity);
        Fragment page = fragment(input, "account_motify_phone_input_fragment");
        type(view(page, R.id.montify_phone_edit_current), phone);
        type(view(page, R.id.motify_phone_edit_new), newPhone);
        tap(view(page, R.id.motify_next));

        Activity edit = awaitNext(input, "the code screen");
        assertTrue(String.valueOf(edit), edit instanceof MotifyPhoneEditCodeActivity);
        // The new number reaches the code screen as new_phone, and the code typed is the one
        // issued for the new number, not the old one.
        assertEquals(newPhone, edit.getIntent().getStringExtra("new_phone"));
        type((EditText) edit.findViewById(R.id.edit_code), smsCode(newPhone));

        // Success is read from the toast. After it, the account service and d must both report the
        // new phone, and the user id must be unchanged.
        waitFor("the change to succeed", () -> toasts.contains("更换成功"));
        assertEquals(newPhone, account().getOriginPhone());
        assertEquals(newPhone, d.getMobile());
        assertEquals(userId, d.getUserId());
    }

    /** The name screen saves the name with the server and on the device. */
    @Test
    public void setName() {
        Activity main = startApp();
        smsLogin(main, "13800000061");

        // The name screen is opened directly by intent through AppStart.open, not by a route.
        Activity nameScreen = AppStart.open(new Intent(main, SetNameActivity.class));
        Fragment page = fragment(nameScreen, "nameset_fragment");
        type(view(page, R.id.set_name_edit), "  小明  同学");
        // Typing already trims both ends and collapses the double inner space, so "  小明  同学" shows
        // as 小明 同学 before anything is saved.
        assertEquals("小明 同学", ((EditText) view(page, R.id.set_name_edit)).getText().toString());
        tap(view(page, R.id.btn_ok));

        waitFor("the name screen to close", nameScreen::isFinishing);
        // The same cleaned name must reach both the account service and the server state.
        assertEquals("小明 同学", account().getUserName());
        assertEquals("小明 同学", server().state().student.userName);
        assertTrue(account().hasSetName());
    }

    /**
     * Log out clears the session on the device and at the sign-in service; a listener that
     * leaves when told of it does not keep the next one from hearing of it.
     */
    @Test
    public void logOut() {
        Activity main = startApp();
        smsLogin(main, "13800000071");
        // told is set only by the second listener.
        AtomicBoolean told = new AtomicBoolean();
        account().registerAccountListener(new IAccountDepend.AccountListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLogout() {
                // The first listener unregisters itself while logout is being announced. The test
                // checks that this does not keep the second listener from being told.
                account().unRegisterAccountListener(this);
            }
        });
        account().registerAccountListener(new IAccountDepend.AccountListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLogout() {
                told.set(true);
            }
        });

        // Completion is detected through the listener's flag, not through the LogoutCallback.
        account().logout(new LogoutCallback());
        waitFor("listeners to hear of it", told::get);

        assertFalse(account().isLogin());
        // After logout the session key is the empty string, not null.
        assertEquals("", account().getSessonKey());
        assertFalse(d.isLogin());
        // The login screen now stays open instead of closing itself.
        Activity login = open(main, "//account/msg_or_password_login");
        assertTrue(login instanceof MsgOrPasswordLoginActivity);
        // A logged-out student keeps the login screen running.
        assertFalse(login.isFinishing());
    }
}
