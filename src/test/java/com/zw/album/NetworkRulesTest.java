/*
 * Sends requests through the app's services and ApiHelper to the test server held in server, then
 * checks what the server received and what the observer got back. The first test checks the
 * session, device and version headers and the query signature. The second shows that server error
 * codes and an unreachable host both end in onFailure with an error code. The third calls
 * SignUtils directly on built OkHttp requests. Every request goes through the private request
 * helper, which subscribes a Result and blocks until one of its callbacks has run.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.normedex.abcd.NativeBridge;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.normedex.network.utils.SignUtils;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.api.service.AccountService;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.LoginUserBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import albumserver.AlbumServer;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The network rules the jobs rest on: what each request carries to the server (headers, signature),
 * and how server codes and transport failures reach an observer.
 */
public class NetworkRulesTest extends AppTestBase {

    @After
    public void logOut() {
        // UserProvider is static and outlives a test, so without this a later test would start
        // with this test's user still signed in.
        UserProvider.getInst().delete();
    }

    @Test
    public void requestsCarryTheSessionHeadersAndASignature() throws Exception {
        AccountService accounts = AlbumNetWorkApi.getAccountService();
        LoginUserBean me = login("13800000001");

        // refresh with an empty argument succeeds only because the login above left a token; the
        // next test gets code 1002 for the same call with no one signed in.
        Result<BaseResponse<LoginUserBean>> refresh = request(accounts.refresh(""));
        assertNull(refresh.error);
        // The request is expected to carry this device id as stat_id, and the server echoes it
        // back in statBean.
        String statId = StatService.getTestDeviceId(RuntimeEnvironment.getApplication());
        assertEquals("the server knew the token", me.user.userId, refresh.value.data.user.userId);
        assertEquals("the server saw the device", statId, refresh.value.data.statBean.statId);

        // lastReceived returns the headers and query the server saw on the newest request to that
        // path.
        AlbumServer.Received got = server.lastReceived("account/refresh");
        assertEquals(me.authToken, got.headers.get("authToken"));
        assertEquals(statId, got.headers.get("stat_id"));
        assertEquals("1.0.0", got.headers.get("appVersionName"));
        assertEquals("1", got.headers.get("appVersionCode"));
        assertEquals("android", got.headers.get("os"));
        assertNotNull(got.headers.get("channel"));
        // The TreeMap sorts the query keys, so the JSON below lists them in key order; sign is
        // taken out first because it is not part of the signed text.
        Map<String, String> signed = new TreeMap<>(got.query);
        String sign = signed.remove("sign");
        assertNotNull(signed.get("timeStamp"));
        // Expected sign: lowercase hex MD5 of NativeBridge.i()'s value, the base URL, the path and
        // the JSON of the other query params, joined with no separators; any change in order or
        // params breaks the match.
        assertEquals(md5(NativeBridge.i() + server.baseUrl() + "account/refresh" + JSON.toJSONString(signed)), sign);

        // After logout, getConfig is sent only so the headers of a request with no session can be
        // checked.
        ZWGlobal.logout();
        request(AlbumNetWorkApi.getVersionService().getConfig());
        assertFalse("no token header when logged out",
                server.lastReceived("version/getConfig").headers.containsKey("authToken"));
    }

    @Test
    public void serverCodesAndTransportFailuresReachOnFailure() throws Exception {
        AccountService accounts = AlbumNetWorkApi.getAccountService();
        // A phone with no account: the server's code 10012 arrives in onFailure, and the error's
        // toString is the server's message text.
        Result<BaseResponse<LoginUserBean>> unknownPhone =
                request(accounts.loginByPhone("13800000002", "", "0123456789abcdef", "b", "m"));
        assertNull(unknownPhone.value);
        assertEquals(10012, unknownPhone.error.errorCode);
        assertEquals("该手机号未注册", unknownPhone.error.toString());

        // No one is signed in here, so refresh goes without a token and the server's 1002 arrives
        // as the error.
        Result<BaseResponse<LoginUserBean>> noSession = request(accounts.refresh(""));
        assertNull(noSession.value);
        assertEquals(1002, noSession.error.errorCode);

        // Saved so the finally block can restore the base URL for the tests that follow.
        String base = System.getProperty("album.api.base");
        int closedPort;
        // Port 0 lets the OS pick a free port; closing the socket at once leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("album.api.base", "http://127.0.0.1:" + closedPort + "/");
        try {
            Result<?> down = request(AlbumNetWorkApi.getVersionService().getConfig());
            assertNull(down.value);
            // A refused connection maps to ERROR_NETWORK, not to any server code.
            assertEquals(ResponseThrowable.ERROR_NETWORK, down.error.errorCode);
        } finally {
            System.setProperty("album.api.base", base);
        }
    }

    @Test
    public void bodyParamsAreReadFromTheRequestsBody() throws Exception {
        // nothing in the app reads a body's params yet, so SignUtils is called directly
        Request post = new Request.Builder().url(server.baseUrl() + "baby/add")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"name\":\"Tom\",\"sex\":\"1\"}"))
                .build();
        // The JSON body is read back as a flat map of its fields.
        assertEquals(Map.of("name", "Tom", "sex", "1"), SignUtils.getBodyParams(post));
        // A GET has no body, so the result is an empty map, not null.
        assertEquals(Map.of(), SignUtils.getBodyParams(new Request.Builder().url(server.baseUrl() + "baby/list").build()));
    }

    /** Runs a request through ApiHelper and waits for its answer. */
    private static <T> Result<T> request(Observable<T> call) {
        Result<T> result = new Result<>();
        ApiHelper.request(call, result);
        // waitUntil polls done; until a callback runs, value and error both stay null.
        waitUntil("the answer", () -> result.done);
        return result;
    }

    /**
     * Records whichever BaseObserver callback runs; done is set after the value or error, so once
     * done is seen, the result is already stored.
     */
    private static final class Result<T> extends BaseObserver<T> {
        T value;
        ResponseThrowable error;
        boolean done;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            error = e;
            done = true;
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros, so a digest
        // whose first byte is 0x0f still yields 32 hex digits starting with "0f".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
