/*
 * Runs the app's request methods against a local HttpServer started while this class loads, its
 * address put into the RetrofitUtils.SERVER_PROPERTY system property before BaseNetService is
 * first used. The handler records each request's method, path, content type and body in a shared
 * queue, then answers with the shared static reply or, when that is null, drops the connection.
 * Recorder notes which observer callbacks ran and on which thread, and await idles the paused main
 * looper until one of them has. setUp empties the queue and stores the token and user id that
 * every request must carry in its form.
 */
package com.example.wegoal.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.RetrofitUtils;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.example.wegoal.net.request.RqLoginBean;
import com.ht.baselib.share.UserSharedPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Requests made as the app makes them (BaseNetService.x(bean.toString(), new MyObserver...)) against a
 * local endpoint. BaseNetService builds its service once per class loader, so the endpoint is started
 * and put into the wegoal.server setting when this class loads, before BaseNetService is first used
 * in this Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetServiceTest {

    /** null = drop the connection without answering */
    private static volatile String reply;
    /**
     * Holds at most ten recorded requests; setUp clears it so each test polls only its own.
     */
    private static final BlockingQueue<String[]> requests = new ArrayBlockingQueue<>(10);
    /**
     * Declared after requests so the queue exists before the server can call handle.
     */
    private static final HttpServer server = startServer();

    private static HttpServer startServer() {
        try {
            // Port 0 picks a free port on the loopback; backlog 0 takes the default.
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", BaseNetServiceTest::handle);
            s.start();
            System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:" + s.getAddress().getPort());
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The whole body is read before anything is answered, and the request is recorded even
        // when the connection is then dropped.
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body.toString("UTF-8")});
        // The volatile reply is read once, so one request sees one consistent answer.
        String answer = reply;
        if (answer == null) {
            // Closing without sending response headers drops the connection, which the client sees
            // as a failure.
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The exact byte length is sent, so the client reads a complete JSON body.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What reached the observer, and on which thread. */
    private static class Recorder extends MyObserver<String> {
        ResultEntity<String> next;
        Throwable error;
        boolean completed;
        /**
         * The thread of the last onNext or onError, checked in await against the main looper's
         * thread.
         */
        Thread thread;

        @Override
        public void onCompleted() {
            completed = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            thread = Thread.currentThread();
        }

        @Override
        public void onNext(ResultEntity<String> resultEntity) {
            next = resultEntity;
            thread = Thread.currentThread();
        }

        /** Idles the (paused) main looper until the background request's answer is delivered. */
        Recorder await() throws InterruptedException {
            // Allows 15 seconds, idling the main looper to run posted callbacks and sleeping 5 ms
            // between rounds; it stops on completion or error.
            long end = System.currentTimeMillis() + 15000;
            while (!completed && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer from " + RetrofitUtils.getServer(), completed || error != null);
            assertSame(Looper.getMainLooper().getThread(), thread);
            return this;
        }
    }

    @Before
    public void setUp() {
        requests.clear();
        // These two stored values are what the form's token and UserId fields must carry.
        UserSharedPreferences.saveString("token", "t-1");
        UserSharedPreferences.saveString("UserId", "42");
    }

    /**
     * Splits the urlencoded body on "&" and each pair on its first "=", then decodes both sides;
     * "a=1&b=x%26y" gives a → 1 and b → x&y.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void loginPostsTheFormAndDeliversTheAnswerOnTheMainLooper() throws Exception {
        reply = "{\"code\":0,\"msg\":\"登录成功\",\"data\":{\"UserId\":\"42\",\"List\":[1,2]}}";
        RqLoginBean bean = new RqLoginBean();
        bean.setUserCount("13800000000");
        // A password with "&", "=" and "?" checks that form encoding and JSON keep it whole on the
        // way to the server.
        bean.setPassword("pw&=?");
        bean.setType(0);

        Recorder observer = new Recorder();
        BaseNetService.login(bean.toString(), observer);

        // Waits up to 15 seconds for the handler to record the request.
        String[] request = requests.poll(15, TimeUnit.SECONDS);
        assertNotNull("request did not reach " + RetrofitUtils.getServer(), request);
        assertEquals("POST", request[0]);
        assertEquals("/api/user/login", request[1]);
        assertTrue(request[2].startsWith("application/x-www-form-urlencoded"));
        Map<String, String> fields = form(request[3]);
        // Exactly three fields are sent: the bean's JSON as data, plus token and UserId from the
        // stored preferences.
        assertEquals(3, fields.size());
        assertEquals(bean.toString(), fields.get("data"));
        assertEquals("pw&=?", JSON.parseObject(fields.get("data")).getString("Password"));
        assertEquals("t-1", fields.get("token"));
        assertEquals("42", fields.get("UserId"));

        observer.await();
        assertNull(observer.error);
        assertTrue(observer.completed);
        assertTrue(observer.next.isOk());
        assertEquals("登录成功", observer.next.getMsg());
        // The data object reaches onNext as a JSON string, so its list is parsed out again to
        // compare.
        assertEquals("[1,2]", JSON.parseObject(observer.next.getData()).getJSONArray("List").toJSONString());
    }

    @Test
    public void code404IsNotOkAndKeepsAStringDataAsPlainText() throws Exception {
        // A non-zero code is delivered through onNext, not onError, with a string data value
        // passed on as it is.
        reply = "{\"code\":404,\"msg\":\"token失效\",\"data\":\"请重新登录\"}";
        Recorder observer = new Recorder();
        BaseNetService.homeIndex("{\"UserId\":\"42\"}", observer);

        observer.await();
        assertFalse(observer.next.isOk());
        assertEquals(404, observer.next.getCode());
        assertEquals("token失效", observer.next.getMsg());
        assertEquals("请重新登录", observer.next.getData());
    }

    @Test
    public void droppedConnectionGoesToOnError() throws Exception {
        // With no reply the connection is dropped, so only onError may run: no onNext and no
        // onCompleted.
        reply = null;
        Recorder observer = new Recorder();
        BaseNetService.getNotice("{}", observer);

        observer.await();
        assertNotNull(observer.error);
        assertNull(observer.next);
        assertFalse(observer.completed);
    }
}
