/*
 * Calls ApiClient against the local ApiServer acting as proxy and reads every result through one
 * listener, which stores the last result code and data. Two calls run in sequence. The first shows
 * the request params arrive as they were sent. The second shows the session cookie from the first
 * answer is sent again.
 */
package com.fenleren.hybridlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenleren.hybridlib.api.RequestType;
import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.model.AppConfig;

import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiClient calls go out encrypted, reach the server stand-in and come back decrypted. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiServer server;
    /**
     * These are one-element arrays because the lambda can only capture effectively final
     * variables; waitFor polls answer[0] until the listener has filled it.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final String[] code = new String[1];
    private final ResponseListener listener = (type, resultCode, data) -> {
        code[0] = resultCode;
        answer[0] = data;
    };

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start().useAsProxy();
        AppConfig.getInstance().setPackages("kr.co.solretia");
        // The uuid set here is the value the server must receive as the uuid param.
        AppConfig.getInstance().setUuid("device-1");
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    @Test
    public void getAppInfoAnswersDecryptedDataAndKeepsTheSessionCookie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient.reqGetAppInfo(app, listener, null, RequestType.REQ_GET_APPINFO, "1");
        TestSupport.waitFor(() -> answer[0] != null);

        assertEquals(ResultCode.SUCCESS.getCode(), code[0]);
        assertEquals("true", answer[0].getString("isBlock"));
        assertEquals("1", server.lastCall("GetAppInfo").params.getString("verCode"));
        assertEquals("device-1", server.lastCall("GetAppInfo").params.getString("uuid"));

        // It is cleared so that the next waitFor waits for the second answer instead of passing at
        // once on the first.
        answer[0] = null;
        ApiClient.reqGetPushList(app, listener);
        TestSupport.waitFor(() -> answer[0] != null);
        assertNotNull(answer[0].getJSONArray("pushList"));
        // The session id the server gave out on GetAppInfo must appear among the cookies sent with
        // GetPushList, which shows the client kept its cookies between the two calls.
        String session = server.lastCall("GetAppInfo").sessionId;
        assertTrue(server.lastCall("GetPushList").cookies.toString().contains(session));
    }
}
