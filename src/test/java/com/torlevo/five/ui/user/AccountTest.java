/*
 * Robolectric tests for the account screens: registering, logging in, password recovery, editing
 * profile fields and opening the user agreement. Each test seeds users in the server's store and
 * later inspects the store to see what a request changed. Register and forget-password screens are
 * started with the exact intent that LoginActivity's links produce. Outcomes are read from toasts,
 * from the store, and from the login id, nickname and result code held by the application object
 * or the activity.
 */
package com.torlevo.five.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.WebActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {

    /**
     * Fills a text field by id; the view must be an EditText or the cast throws.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** LoginActivity is the way into RegisterActivity and ForgetPassActivity. */
    private Intent fromLogin(int linkId) {
        // A new login screen is built only to click one link. The intent it started is returned,
        // or null if the click started nothing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(linkId).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registerThenLoginFillsTheForm() throws Exception {
        // Built from the intent the register link starts, so any extras it carries reach
        // RegisterActivity.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, fromLogin(R.id.tv_register)).setup().get();
        type(register, R.id.et_username, "alice");
        type(register, R.id.et_email, "alice@example.com");
        // With no password the form is refused locally. The toast is already there on the next
        // line and the store holds no such user.
        register.findViewById(R.id.submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().userByName("alice"));

        // The login screen is created before registration succeeds. The final assertion shows that
        // a successful registration fills the password field of this already-open screen.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.submit).performClick();
        // Registration goes to the server, so its toast arrives later and has to be waited for,
        // unlike the local check above.
        waitForToast("注册成功，请登录O(∩_∩)O");
        assertEquals("alice@example.com", server.store().userByName("alice").email);
        assertEquals("abc123", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void loginStoresTheUserAndAWrongPasswordStoresNothing() throws Exception {
        // The user and nickname are seeded straight into the store, so the nickname the login
        // returns can be checked.
        server.store().addUser("bob", "pw1", "bob@example.com").nickName = "小明";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "bob");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.submit).performClick();
        waitForToast("用户名或密码错误");
        // A login id of 0 means nobody is logged in, and a refused password leaves it at 0.
        assertEquals(0, ZFiveApplication.getInstance().getLoginId(login));

        type(login, R.id.et_password, "pw1");
        login.findViewById(R.id.submit).performClick();
        // A successful login finishes the screen, so isFinishing marks the end of the request.
        // Only then are the id, nickname and RESULT_OK checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(server.store().userByName("bob").id, ZFiveApplication.getInstance().getLoginId(login));
        assertEquals("小明", ZFiveApplication.getInstance().getNickName(login));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void forgotPasswordAnswersForKnownUsersOnly() throws Exception {
        server.store().addUser("carol", "pw", "carol@example.com");
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class, fromLogin(R.id.tv_forget)).setup().get();
        // An unknown name with a known email gives the mismatch toast. The second try changes only
        // the name and keeps the email.
        type(forget, R.id.et_username, "nobody");
        type(forget, R.id.et_email, "carol@example.com");
        forget.findViewById(R.id.submit).performClick();
        waitForToast("用户名与邮箱不匹配");

        type(forget, R.id.et_username, "carol");
        forget.findViewById(R.id.submit).performClick();
        waitForToast("密码找回成功，请登录邮箱查看");
        // The recovery screen finishes once its success toast appears.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void editNicknameAndRejectABadPhoneNumber() throws Exception {
        final int id = server.store().addUser("dave", "pw", "d@example.com").id;
        // Logs in by setting the field directly, without going through the login screen.
        ZFiveApplication.getInstance().loginId = id;
        // The "type" extra selects which field is edited, and "name" carries its current value.
        Intent intent = new Intent().putExtra("type", "昵称").putExtra("name", "dave");
        final ModefyDetailActivity modify = Robolectric.buildActivity(ModefyDetailActivity.class, intent).setup().get();
        type(modify, R.id.et_content, "大卫");
        // The menu item with id share is what saves the edit on this screen.
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        // The new nickname reaches both the store and the application's local copy before the
        // screen finishes.
        assertEquals("大卫", server.store().user(id).nickName);
        assertEquals("大卫", ZFiveApplication.getInstance().getNickName(modify));

        intent = new Intent().putExtra("type", "手机").putExtra("name", "");
        ModefyDetailActivity phone = Robolectric.buildActivity(ModefyDetailActivity.class, intent).setup().get();
        // A five-digit number fails the local check. The toast is immediate and the stored phone
        // stays empty.
        type(phone, R.id.et_content, "12345");
        phone.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals("手机号码输入不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.store().user(id).phone);
    }

    @Test
    public void agreementOpensInTheWebPage() {
        // Built with no intent, so this path does not depend on the login screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity2.class.getName(), next.getComponent().getClassName());
        WebActivity2 web = Robolectric.buildActivity(WebActivity2.class, next).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webview);
        // Only the end of the path is checked, so the assertion holds whatever host the page comes
        // from.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/user/agreement.html"));
    }
}
