/*
 * Robolectric tests of sign-in through the drawer's header row and the login screens, and of
 * sign-out. Each result is checked in CyanSdk's access token, which is non-null only while an
 * account is set, and in the name shown in the drawer's first row. It is also checked in the
 * btn_status preferences. Account callbacks arrive on the main looper, so the tests idle or poll
 * with AppStart.waitUntil before reading the header.
 */
package com.valrora.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrora.main.util.SpUtil;
import com.valrora.main.youxunnew.AppLoginActivity;
import com.valrora.main.youxunnew.LoginActivity;
import com.valrora.main.youxunnew.MainActivity;
import com.valrora.main.youxunnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Issue 7: sign-in through QQ, Sina and WeChat into the drawer header, sign-out, the test sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BackendTest {

    @Test
    public void qqFromTheDrawerHeaderSignsInAndSignOutClearsIt() {
        // The QQ client must look installed before the QQ button is clicked.
        install("com.tencent.mobileqq");
        MainActivity main = AppStart.launch();
        ListView menu = main.findViewById(R.id.il_lv_left_menu);
        assertEquals("立即登录", headerName(menu));
        clickHeader(menu);
        LoginActivity login = CommentsTest.start(shadowOf(main).getNextStartedActivity());
        login.findViewById(R.id.il_login_qq).performClick();
        // Lets the posted sign-in callbacks run, after which the login screen is finishing.
        CommentsTest.idle();
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(YXApplication.getCyanSdk().getAccessToken());
        // Polled rather than read at once, as the header may update later than the toast.
        AppStart.waitUntil(() -> "QQ user".equals(headerName(menu)));
        // The avatar URL is kept in the btn_status preferences under img_url.
        assertEquals("http://localhost:8360/img/avatar.png", SpUtil.get("btn_status", main, "img_url", ""));

        // A header view bound while signed in, kept to check that rebinding it after sign-out
        // resets its text.
        View recycled = menu.getAdapter().getView(0, null, menu);
        // While signed in, the same header click opens a confirm dialog instead of the login
        // screen.
        clickHeader(menu);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(YXApplication.getCyanSdk().getAccessToken());
        assertEquals("立即登录", headerName(menu));
        // The default "?" would come back if the key were missing, so this proves nickname was
        // rewritten as empty.
        assertEquals("", SpUtil.get("btn_status", main, "nickname", "?"));
        // a header view bound while signed in shows the defaults once the list hands it back
        menu.getAdapter().getView(0, recycled, menu);
        assertEquals("立即登录", ((TextView) recycled.findViewById(R.id.il_username)).getText().toString());
    }

    @Test
    public void weixinNeedsItsAppWhileSinaDoesNotAndBothSignIn() {
        MainActivity main = AppStart.launch();
        ListView menu = main.findViewById(R.id.il_lv_left_menu);
        LoginActivity login = CommentsTest.start(new Intent(main, LoginActivity.class));
        login.findViewById(R.id.il_login_weixin).performClick();
        // Without the WeChat package the button only toasts and signs nobody in.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(YXApplication.getCyanSdk().getAccessToken());
        install("com.tencent.mm");
        login.findViewById(R.id.il_login_weixin).performClick();
        AppStart.waitUntil(() -> "WEIXIN user".equals(headerName(menu)));
        assertNotNull(YXApplication.getCyanSdk().getAccessToken());

        // A fresh login screen, since the first may have finished after signing in; Sina needs no
        // installed client.
        login = CommentsTest.start(new Intent(main, LoginActivity.class));
        login.findViewById(R.id.il_login_sina).performClick();
        AppStart.waitUntil(() -> "SINA user".equals(headerName(menu)));
    }

    @Test
    public void testSignInScreenSignsInOnceBothFieldsAreFilled() {
        AppLoginActivity screen = CommentsTest.start(
                new Intent(getApplication(), AppLoginActivity.class));
        // With both fields empty the click signs nobody in. The idle first lets any posted
        // callback run before the token is read.
        screen.findViewById(R.id.appLogin).performClick();
        CommentsTest.idle();
        assertNull(YXApplication.getCyanSdk().getAccessToken());
        ((EditText) screen.findViewById(R.id.appUserName)).setText("tester");
        ((EditText) screen.findViewById(R.id.appPassword)).setText("secret");
        screen.findViewById(R.id.appLogin).performClick();
        CommentsTest.idle();
        assertNotNull(YXApplication.getCyanSdk().getAccessToken());
        assertTrue(screen.isFinishing());
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        // Registers a PackageInfo carrying only the name with Robolectric's package manager, so
        // lookups of that package succeed for the rest of the test.
        info.packageName = packageName;
        shadowOf(getApplication().getPackageManager()).installPackage(info);
    }

    private static void clickHeader(ListView menu) {
        // performItemClick needs the header's view, which exists only once the list has laid out a
        // child.
        AppStart.waitUntil(() -> menu.getChildCount() > 0);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
    }

    private static String headerName(ListView menu) {
        View header = menu.getChildAt(0);
        // Null before the list has children, so waitUntil lambdas can poll without a
        // NullPointerException.
        return header == null ? null : ((TextView) header.findViewById(R.id.il_username)).getText().toString();
    }
}
