/*
 * Drives the account screens under Robolectric to check three rules. The first is how the phone
 * field formats input and when it allows a code request. The second is how the code screen counts
 * down and when a typed code starts the login. The third is how a route that needs login is held
 * and replayed once the login is done. Each test starts the app on the main screen and reaches the
 * screen under test through the AccountFlows helpers, which type, tap and idle the main looper.
 * smsCode is only read after requestSmsCode or requestSmsCodeOn has asked for a code.
 */
package com.edu.android.daliketang.account;

import static com.edu.android.daliketang.account.AccountFlows.account;
import static com.edu.android.daliketang.account.AccountFlows.awaitNext;
import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.account.AccountFlows.nextController;
import static com.edu.android.daliketang.account.AccountFlows.open;
import static com.edu.android.daliketang.account.AccountFlows.requestSmsCode;
import static com.edu.android.daliketang.account.AccountFlows.requestSmsCodeOn;
import static com.edu.android.daliketang.account.AccountFlows.server;
import static com.edu.android.daliketang.account.AccountFlows.smsCode;
import static com.edu.android.daliketang.account.AccountFlows.startApp;
import static com.edu.android.daliketang.account.AccountFlows.toasts;
import static com.edu.android.daliketang.account.AccountFlows.type;
import static com.edu.android.daliketang.AppStart.view;
import static com.edu.android.daliketang.account.AccountFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.router.Router;
import com.edu.android.common.network2.ClassRoomInterceptor;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity;
import com.edu.android.daliketang.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the account jobs rest on: number and code checks, and the login interceptor's replay. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Rule
    public final TestRule app = AccountFlows.rule();

    /** The number field groups digits 3-4-4 and lets a code be requested only for 1 and ten digits. */
    @Test
    public void phoneNumberCheck() {
        Activity main = startApp();
        Activity login = open(main, "//account/msg_or_password_login");
        Fragment msg = fragment(login, "msg_login_fragment");
        EditText phone = view(msg, R.id.phone_edit_text);
        View getCode = view(msg, R.id.get_captcha_view);

        // Seven digits show as a 3-4 group, "138 0000", and the request stays disabled because the
        // number is short.
        type(phone, "1380000");
        assertEquals("138 0000", phone.getText().toString());
        assertFalse(getCode.isEnabled());

        // Eleven digits with a leading 2 are still grouped 3-4-4, but the request stays disabled
        // and the format toast is recorded.
        type(phone, "23800000001");
        assertEquals("238 0000 0001", phone.getText().toString());
        assertFalse(getCode.isEnabled());
        assertTrue(toasts.contains("手机号格式非法"));

        // A leading 1 and eleven digits is the case that enables the request button.
        type(phone, "13800000081");
        assertEquals("138 0000 0081", phone.getText().toString());
        assertTrue(getCode.isEnabled());
        // Typing alone requests nothing: getIssuedCode has no code for the number until the button
        // is tapped.
        assertNull(com.bytedance.sdk.account.b.d.getIssuedCode("13800000081"));
    }

    /**
     * The resend button counts down in seconds; the code field spaces the digits; under four
     * digits nothing is sent, at four the login goes.
     */
    @Test
    public void codeCheck() {
        Activity main = startApp();
        String phone = "13800000082";
        Activity codeScreen = requestSmsCode(main, phone);
        TextView resend = codeScreen.findViewById(R.id.get_captcha_btn);
        // Keeps only the digits of the countdown label, so its wording doesn't matter and the
        // number is the seconds left.
        String before = resend.getText().toString().replaceAll("\\D", "");
        // Two simulated seconds later the count must have dropped by at least two, for example
        // from 59 to 57 or lower; an empty digit string, meaning the countdown stopped, is
        // rejected before parseInt could throw.
        AppStart.idle(2000);
        String after = resend.getText().toString().replaceAll("\\D", "");
        assertTrue(before + " then " + after, !after.isEmpty() && Integer.parseInt(after) <= Integer.parseInt(before) - 2);
        EditText code = codeScreen.findViewById(R.id.captcha_edit_text);
        View loginButton = codeScreen.findViewById(R.id.login_btn);
        String sent = smsCode(phone);

        // Three digits show spaced, for example "123" as "1 2 3", and keep the login button
        // disabled.
        type(code, sent.substring(0, 3));
        assertEquals(sent.charAt(0) + " " + sent.charAt(1) + " " + sent.charAt(2), code.getText().toString());
        assertFalse(loginButton.isEnabled());
        // Half a second of idling gives any login a chance to run, so the check that none happened
        // means something.
        AppStart.idle(500);
        assertFalse(account().isLogin());
        // The code is still unused, so the full one logs in.
        assertEquals(sent, smsCode(phone));

        // Typing the fourth digit starts the login without a tap; the code screen finishing marks
        // the login as done.
        type(code, sent);
        waitFor("the login", codeScreen::isFinishing);
        assertTrue(account().isLogin());
    }

    /**
     * A route that needs login, opened logged out, goes to the login screen instead; after the
     * login the login screen opens the held route.
     */
    @Test
    public void loginInterceptorReplaysTheRouteAfterLogin() {
        Activity main = startApp();
        // forcelogin marks the route as needing login while the app is logged out.
        Router.build(main, "//launch").withParam("forcelogin", true).open();
        AppStart.idle(300);
        // peek leaves the login intent queued, so nextController can build that very screen.
        Intent redirected = shadowOf(main).peekNextStartedActivity();
        assertNotNull("no login screen", redirected);
        assertEquals(MsgOrPasswordLoginActivity.class.getName(), redirected.getComponent().getClassName());
        // to_page carries the held route to the login screen, and the interceptor keeps its own
        // pending copy.
        assertEquals("//launch", redirected.getStringExtra("to_page"));
        assertNotNull(ClassRoomInterceptor.getInstance().getPendingRoute("//launch"));

        ActivityController<? extends Activity> loginController = nextController(main);
        Activity login = loginController.get();
        Activity codeScreen = requestSmsCodeOn(login, "13800000083");
        type((EditText) codeScreen.findViewById(R.id.captcha_edit_text), smsCode("13800000083"));
        waitFor("the login", codeScreen::isFinishing);

        // Back on the login screen, which closes itself now that the student is logged in.
        loginController.pause().resume();
        AppStart.idle(300);
        // The resumed login screen finishes itself because the account is now logged in.
        assertTrue(login.isFinishing());
        // The route it replays, //launch, lands on MainActivity.
        Activity replayed = awaitNext(login, "the held route");
        assertTrue(String.valueOf(replayed), replayed instanceof MainActivity);
        // After the replay the pending route is cleared, so it runs only once; the server also
        // records the sign-in.
        assertNull(ClassRoomInterceptor.getInstance().getPendingRoute("//launch"));
        assertTrue(server().state().signedIn());
    }
}
