/*
 * Drives ServerModel's chained request (URL, parameter map, bean type, POST, connectApi with a
 * callback) against the stub server. The tests check how each reply becomes a ResultBean: a parsed
 * bean or plain message on success, the server's result code and text on refusal, and an error
 * object of a specific class for each transport or parsing failure. post() builds the request from
 * alternating key and value strings, then blocks until the callback has delivered its result.
 */
package cn.cyrotec.newborn.model;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bean.AccountBean;
import cn.cyrotec.newborn.bean.ResultBean;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.httplib.DataError;
import com.cyrotec.smile.httplib.NetWorkError;
import com.cyrotec.smile.httplib.ServerError;
import com.cyrotec.smile.httplib.ServerTimeOutError;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The envelope branches of ServerModel, over ConnectApi, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerModelTest {
    private static final String AUTH = "https://www.app-server.example/oauth/oauth/auth/";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static ResultBean post(String url, Type type, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads the arguments two at a time as key then value, so ("appid", "1", "mobile", "139…")
        // gives {appid=1, mobile=139…}. An odd count throws at keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // The callback stores its result here, and await polls until that result is non-null.
        AtomicReference<ResultBean> result = new AtomicReference<>();
        ServerModel.getInstance().setUrl(url).setMap(map).setBeanType(type).setType(ServerModel.TYPE.POST)
                .connectApi(result::set);
        TestSupport.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void successCarriesTheBeanOrTheString() {
        ResultBean account = post(AUTH + "login", new TypeToken<AccountBean>() {}.getType(),
                "appid", "1", "mobile", "13900139000", "password", MD5Util.getMD5Str("abc123"));
        // A null error marks success; the reply is parsed into an AccountBean whose user id is
        // "u2".
        assertNull(account.getError());
        assertEquals("u2", ((AccountBean) account.getBean()).getUser().getUserid());

        // With no bean type, the reply's result code 0 and its message text are carried as they
        // are.
        ResultBean sent = post(AUTH + "sendVaildcode", null, "appid", "1", "mobile", "13900139000");
        assertEquals(0, sent.getResult());
        assertEquals("验证码已发送", sent.getMessage());
    }

    @Test
    public void refusalCarriesTheServersText() {
        ResultBean refused = post(AUTH + "login", new TypeToken<AccountBean>() {}.getType(),
                "appid", "1", "mobile", "13900139000", "password", MD5Util.getMD5Str("wrong1"));
        // A refusal keeps the server's code 1 and its message, and no bean is parsed.
        assertEquals(1, refused.getResult());
        assertEquals("密码错误", refused.getMessage());
        assertNull(refused.getBean());
    }

    @Test
    public void transportFailuresBecomeErrors() {
        // A reply that does not fit the envelope gives DataError, and an unknown path gives
        // ServerError.
        assertTrue(post("http://server.example/article/article/article/getone?id=1", null).getError() instanceof DataError);
        assertTrue(post("http://server.example/no/such/endpoint", null).getError() instanceof ServerError);
        // Nothing listens on port 1, and the refused connection is reported as ServerTimeOutError.
        assertTrue(post("http://localhost:1/", null).getError() instanceof ServerTimeOutError);
        // A valid reply parsed against the wrong bean type also gives DataError.
        assertTrue(post(AUTH + "sendVaildcode", new TypeToken<AccountBean>() {}.getType(),
                "appid", "1", "mobile", "13900139000").getError() instanceof DataError);

        AtomicReference<ResultBean> closed = new AtomicReference<>();
        ServerModel inFlight = ServerModel.getInstance().setUrl(AUTH + "login").setType(ServerModel.TYPE.POST);
        inFlight.connectApi(closed::set);
        // Closing the request right after starting it still calls the callback, with
        // ServerTimeOutError.
        inFlight.closeApi();
        TestSupport.await(() -> closed.get() != null);
        assertTrue(closed.get().getError() instanceof ServerTimeOutError);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the request ends in NetWorkError.
        assertTrue(post(AUTH + "login", null).getError() instanceof NetWorkError);
    }
}
