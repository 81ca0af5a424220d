/*
 * Robolectric test of the online config request against a local HTTP server. The handler records
 * each request body and answers with whatever reply[0] holds at that moment, so one server can
 * serve a config reply and then an error reply. Callback results go into heard in arrival order.
 * awaitHeard waits for each asynchronous answer before the next step. A last loader points at a
 * port with no listener to check that the first config comes back from the cache.
 */
package cn.m4399.operate.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.model.GameInfo;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<String>();
    /**
     * Records onEmpty as the word empty and onLoaded as the JSON text, so a cached result can be
     * compared with the first reply as strings.
     */
    private final ConfigCallback callback = new ConfigCallback() {
        public void onEmpty() {
            heard.add("empty");
        }

        public void onLoaded(JSONObject result) {
            heard.add(result.toString());
        }
    };

    @Test
    public void serverReplyIsAppliedAndCachedAndNoServerFallsBackToCache() throws Exception {
        new OperateCenterConfig.Builder(activity).setGameKey("old").build();
        Device.getInstance().init(activity);
        // One-element arrays let the server lambda write and read values that the test changes.
        final String[] request = new String[1];
        final String[] reply = {"{\"result\":{\"client_id\":\"c7\",\"key\":\"new\",\"forums_id\":5,\"is_autoupdate\":\"1\"}}"};
        // Port 0 binds a free loopback port, and the loader's URL is then built from the actual
        // port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        OnlineConfigLoader loader = new OnlineConfigLoader(activity);
        loader.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        loader.requestConfig(false, callback);
        awaitHeard(1);
        // The body is form encoded, so it is parsed as a query string to pull out the device
        // parameter; it still holds the old game key, because that request was sent before the
        // reply was applied.
        String device = Uri.parse("http://x/?" + request[0]).getQueryParameter("device");
        // An error reply without a result object reports no config.
        reply[0] = "{\"code\":500}";
        loader.requestConfig(false, callback);
        awaitHeard(2);
        server.stop(0);
        assertEquals("empty", heard.get(1));

        assertEquals("old", new JSONObject(device).getString("GAME_KEY"));
        GameInfo game = Device.getInstance().getGameInfo();
        // The reply's key, is_autoupdate of "1", client_id and forums_id are now in the game info.
        assertEquals("new", game.getGameKey());
        assertTrue(game.isAutoUpdate());
        assertTrue(game.toString(), game.toString().contains("clientId=c7, forumsId=5"));

        OnlineConfigLoader offline = new OnlineConfigLoader(activity);
        // A socket is bound and closed at once to get a loopback port with nothing listening, so
        // the request fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        offline.url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        offline.requestConfig(false, callback);
        awaitHeard(3);
        assertEquals(heard.get(0), heard.get(2));
    }

    private void awaitHeard(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each time
        // so that callbacks posted there run; an exact count is asserted, so an extra callback
        // also fails.
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, heard.size());
    }
}
