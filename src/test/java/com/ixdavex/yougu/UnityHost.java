package com.ixdavex.yougu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.s.core.common.Config;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.server.SDKServer;
import com.wancms.sdk.WancmsSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Unity: starts the SDK server stand-in on the shipped config's port, launches YouguActivity from the
 * manifest, then calls its public methods as the lines of the file -Dcalls names say (method|arg|arg...),
 * letting the main looper and the clock run after each. The log goes to standard output.
 * Run: mvn test -Dtest=UnityHost -Dcalls=FILE. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        YouguActivity game = launch().get();
        SDKServer server = new SDKServer(URI.create(Config.getInstance().getApiURL()).getPort());
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (!line.trim().isEmpty()) {
                    System.out.println("Unity calls " + line);
                    call(game, line.trim().split("\\|", -1));
                    settle();
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void call(YouguActivity game, String[] words) throws Exception {
        for (Method method : YouguActivity.class.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(words[i + 1]) : words[i + 1];
                }
                method.invoke(game, args);
                return;
            }
        }
        throw new IllegalArgumentException("YouguActivity has no public " + words[0] + " of " + (words.length - 1) + " arguments");
    }

    /**
     * Android starts the game from the manifest's launcher entry, with the platform and the Wancms stand-in as
     * a new process has them.
     */
    static ActivityController<YouguActivity> launch() throws Exception {
        Field platform = SYSDKPlatform.class.getDeclaredField("instance");
        platform.setAccessible(true);
        platform.set(null, null);
        WancmsSDKManager.guestName = "guest";
        WancmsSDKManager.paid = false;
        WancmsSDKManager.exitConfirmed = true;
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<YouguActivity> game = Robolectric.buildActivity(YouguActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        settle();
        return game;
    }

    /**
     * Runs the main looper and its clock ten seconds on, in real time too, so that delayed steps and server
     * replies are through.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
