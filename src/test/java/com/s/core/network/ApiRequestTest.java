/*
 * Runs ApiRequest against an SDKServer stub on the loopback interface and records every callback
 * result in answers, in the order the callbacks arrive. Each request goes through send, which
 * gives the request a client that never retries. Each test then calls settle before it reads
 * answers or Config. The tests check three things: that params reach the server under both method
 * codes, that failures walk through the spare URLs with notifications, and that cancel and release
 * keep a pending request from reporting back.
 */
package com.s.core.network;

import static com.ixdavex.yougu.UnityHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpClient;
import com.s.core.common.Config;
import com.s.core.notification.SNotificationCenter;
import com.sy.server.SDKServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    /**
     * Port 0 lets the system pick a free port. JUnit makes a new instance for each test, so each
     * test gets its own server and answers list, and stop shuts that server down afterwards.
     */
    private final SDKServer server = new SDKServer(0);
    /**
     * The URL ends in "/", so a path such as "user/verify" can be appended directly.
     */
    private final String serverUrl = "http://localhost:" + server.getPort() + "/";
    private final List<String> answers = new ArrayList<>();

    /**
     * Declared only for its throws clause. The server field's initializer can throw IOException,
     * and Java requires every constructor to declare that exception.
     */
    public ApiRequestTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sends with a client that doesn't retry, as the callback's answers are collected. */
    private ApiRequest send(int method, String url, Map<String, String> params) {
        ApiRequest request = new ApiRequest(method, url, params, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                answers.add(response);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                answers.add("failure");
            }
        });
        // The request's client is replaced before sending, so a refused connection reaches
        // onFailure once instead of being retried.
        request.httpClient = new AsyncHttpClient();
        request.httpClient.setMaxRetriesAndTimeout(0, 0);
        // Sending must come after the client swap, or the default client would be used.
        request.send();
        return request;
    }

    /**
     * Binds a free port and closes it on return, so the URL points at a port where nothing is
     * listening.
     */
    private static String deadUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    public void postAndGetReachTheServerWithTheirParams() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "player-7");
        params.put("sign", "abc");
        send(2, serverUrl + "user/verify", params);
        // Settling between the two sends keeps answers in send order, so index 0 is the first
        // method code's reply.
        settle();
        send(1, serverUrl + "user/verify", params);
        settle();
        assertEquals(2, answers.size());
        assertEquals(0, new JSONObject(answers.get(0)).getInt("code"));
        // The server keeps one userId per uid, so both calls with "player-7" must get the same
        // userId.
        assertEquals(new JSONObject(answers.get(0)).getString("userId"), new JSONObject(answers.get(1)).getString("userId"));
    }

    @Test
    public void failuresOnTheApiUrlMoveThroughTheSpareUrls() throws Exception {
        String dead = deadUrl();
        String spare = deadUrl();
        // The api_url is dead, the first spare is dead, and only the second spare is the live
        // server, so reaching it takes two moves along the spare list.
        Config.getInstance().load("{api_url: '" + dead + "', spare_urls: ['" + spare + "', '" + serverUrl + "'],"
                + " spare_url_enabled: true, primary_config: '', secondary_config: '', tertiary_config: '', sdk_params: {}}");
        final List<Object> changes = new ArrayList<>();
        SNotificationCenter.getInstance().addObserver("spare_url_changed", new SNotificationCenter.Observer() {
            @Override
            public void onNotification(String name, Object data) {
                changes.add(data);
            }
        });
        Map<String, String> none = Collections.emptyMap();
        // This failure is on a URL other than the api_url, and the test expects the api_url to
        // stay the same.
        send(1, spare + "other", none);
        settle();
        assertEquals(dead, Config.getInstance().getApiURL());
        // Each pass sends to whatever api_url Config holds at that moment, so the loop follows
        // each move to the next spare.
        for (int i = 0; i < 3; i++) {
            send(2, Config.getInstance().getApiURL() + "user/verify", none);
            settle();
        }
        assertEquals(Arrays.<Object>asList(0, 1), changes);
        // Only the live server gets a network/report, so the two dead URLs never appear in
        // reportedUrls.
        assertEquals(Collections.singletonList(serverUrl), server.reportedUrls);
        assertFalse(Config.getInstance().isSpareUrlSwitched());
        server.stop();
        // The server is now stopped, so this fails on the last spare. The assertions below expect
        // no further move and no further notification.
        send(2, serverUrl + "user/verify", none);
        settle();
        assertEquals(serverUrl, Config.getInstance().getApiURL());
        assertEquals(Arrays.<Object>asList(0, 1), changes);
    }

    @Test
    public void cancelAndReleaseStopThePendingRequest() throws Exception {
        // Backlog 10, and accept is never called, so connections wait without a reply and both
        // requests stay pending.
        ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        String url = "http://localhost:" + silent.getLocalPort() + "/";
        ApiRequest cancelled = send(1, url, null);
        ApiRequest released = send(1, url, null);
        settle();
        // Cancelling happens after settle, while the request is still waiting on the silent
        // socket.
        assertTrue(cancelled.cancelRequest());
        released.release();
        silent.close();
        settle();
        // Neither onSuccess nor onFailure may fire, even after the socket closes.
        assertEquals(Collections.emptyList(), answers);
    }
}
