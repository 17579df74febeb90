/*
 * Robolectric tests that drive YouguActivity through its public methods against a local SDKServer
 * and check what reaches the game: lines logged under the UnityPlayer and Unity tags, fields of
 * WancmsSDKManager, or statuses caught by a test listener. Each test starts from a fresh launch
 * whose init line is already logged. Each test calls settle after an action, because platform
 * statuses are posted to the main looper and server replies arrive later.
 */
package com.ixdavex.yougu;

import static com.ixdavex.yougu.UnityHost.logs;
import static com.ixdavex.yougu.UnityHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.s.core.common.Config;
import com.s.core.common.Logger;
import com.s.plugin.platform.SPlatformWrapper;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.server.SDKServer;
import com.wancms.sdk.WancmsSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YouguActivityTest {
    /**
     * A user id of digits and a 36-character token of hex digits and dashes, e.g.
     * SDK.OnLoginSuccess(17| then the token and a closing parenthesis.
     */
    private static final String LOGIN = "SDK\\.OnLoginSuccess\\(\\d+\\|[-0-9a-f]{36}\\)";

    private SDKServer server;
    private ActivityController<YouguActivity> controller;
    private YouguActivity game;

    @Before
    public void start() throws Exception {
        server = new SDKServer(0);
        controller = UnityHost.launch();
        game = controller.get();
        // Must follow launch: init loads Config from the assets file, which would overwrite a URL
        // set earlier.
        Config.getInstance().setApiURL("http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Index 0 holds the init line written during launch, so a test's own lines start at index 1.
     */
    private static List<String> unity() {
        return logs("UnityPlayer");
    }

    private void pay() throws InterruptedException {
        game.pay("p1", "Gems", "6", "r1", "Hero", "10", "s1", "Zone 1", "500", "", "Guild", "2", "extra");
        settle();
    }

    /** Statuses that reach a listener of the test's own, as "status result". */
    private static List<String> statuses() {
        // Replaces the game's listener on the shared platform, so later statuses reach this list,
        // e.g. "9 {}", instead of the game.
        final List<String> statuses = new ArrayList<>();
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int status, Map<String, String> result) {
                statuses.add(status + " " + result);
            }
        });
        return statuses;
    }

    @Test
    public void startInitsWancmsAndTellsUnity() {
        assertSame(RuntimeEnvironment.getApplication(), WancmsSDKManager.application);
        assertEquals(Collections.singletonList("SDK.OnInitSuccess()"), unity());
    }

    @Test
    public void loginGivesUnityTheServersUserAndToken() throws Exception {
        game.login();
        settle();
        assertEquals(2, unity().size());
        assertTrue(unity().get(1), unity().get(1).matches(LOGIN));
    }

    @Test
    public void refusedLoginGivesUnityTheServersMessage() throws Exception {
        // With an empty guest name the server refuses the verify, and its message reaches the game
        // unchanged.
        WancmsSDKManager.guestName = "";
        game.login();
        settle();
        assertEquals("SDK.OnLoginFailed(uid and sign needed)", unity().get(1));
    }

    @Test
    public void commitStoresTheRoleAndReportsItsNewLevel() {
        game.commit("r1", "Hero", "s1", "Zone 1", "Guild", "10", "2", "500", 2);
        assertEquals(Arrays.asList("r1", "Hero", "10", "s1", "Zone 1"), WancmsSDKManager.reportedRole);
        // Only the level is given; the other reported fields still come from the first commit.
        game.commit(null, null, null, null, null, "11", null, null, 3);
        assertEquals(Arrays.asList("r1", "Hero", "11", "s1", "Zone 1"), WancmsSDKManager.reportedRole);
    }

    @Test
    public void payIsLoggedFailedUnlessThePlatformPaid() throws Exception {
        game.login();
        settle();
        pay();
        // The first pay runs with paid false and the second with paid true, so the failure and the
        // success are the last two Unity lines.
        WancmsSDKManager.paid = true;
        pay();
        List<String> log = logs("Unity");
        assertEquals("msg:支付失败回调\t result:{message=the platform did not complete the payment}", log.get(log.size() - 2));
        assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).matches("msg:支付成功回调\t result:\\{orderId=SY\\d+}"));
    }

    @Test
    public void payBeforeLoginFailsWithTheServersMessage() throws Exception {
        // No login ran, so the order request goes out with a null token and the server's refusal
        // is reported as the pay failure.
        WancmsSDKManager.paid = true;
        pay();
        List<String> log = logs("Unity");
        assertEquals("msg:支付失败回调\t result:{message=not logged in}", log.get(log.size() - 1));
    }

    @Test
    public void exitGivesStatus9OnlyWhenConfirmed() throws Exception {
        List<String> statuses = statuses();
        WancmsSDKManager.exitConfirmed = false;
        game.exit();
        settle();
        assertEquals(Collections.emptyList(), statuses);
        WancmsSDKManager.exitConfirmed = true;
        game.exit();
        settle();
        assertEquals(Collections.singletonList("9 {}"), statuses);
    }

    @Test
    public void logoutWithSwitchAccountLogsInAgain() throws Exception {
        SYSDKPlatform.getInstance().doAccountSwitch();
        settle();
        assertEquals("SDK.OnLogoutSuccess()", unity().get(1));
        assertTrue(unity().get(2), unity().get(2).matches(LOGIN));
    }

    @Test
    public void logoutWithoutSwitchAccountRestartsTheGame() throws Exception {
        Field switchAccount = SPlatformWrapper.class.getDeclaredField("switchAccountMode");
        switchAccount.setAccessible(true);
        // With the mode set to "0" through reflection, the switch restarts the game instead: the
        // launch activity is started, the current one finishes and no new UnityPlayer line
        // follows.
        switchAccount.set(SYSDKPlatform.getInstance(), "0");
        SYSDKPlatform.getInstance().doAccountSwitch();
        settle();
        assertEquals(YouguActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertEquals(1, unity().size());
    }

    @Test
    public void clickSuperStoreLogsThatThisPlatformHasNone() {
        game.ClickSuperStore(2);
        // The text is getPlatformKey() followed by the type, logged under Logger.TAG.
        assertTrue(logs(Logger.TAG).contains("28sy has no super store (type 2)"));
    }

    @Test
    public void restartReachesWancmsWithTheActivity() {
        // Restarting through the controller must reach WancmsSDKManager with this same activity.
        controller.pause().stop().restart();
        assertSame(game, WancmsSDKManager.restartedActivity);
    }

    @Test
    public void antiAddictionQueryGivesStatus11() throws Exception {
        List<String> statuses = statuses();
        SYSDKPlatform.getInstance().doAntiAddictionQuery();
        settle();
        assertEquals(Collections.singletonList("11 {status=2}"), statuses);
    }
}
