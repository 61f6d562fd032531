/*
 * Starts BackendServer in-process on port 18080, resets it, reloads AccountManager from shared
 * preferences and clears FileProvider's static root cache, so each test begins from the same
 * state. login posts the credentials to /user/account, saves the parsed Account, then fetches
 * /fettler/{userId} with the returned token and saves that User too. waitFor idles the main looper
 * until a condition holds. Call start first, because login needs the server running.
 */
package com.torlarex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Account;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.stub.server.BackendServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helper: the stand-in backend in-process on the port the app's settings name, and waiting for callbacks. */
public final class Backend {

    /**
     * The port here must match the one passed to BackendServer.start below; changing one without
     * the other sends requests nowhere.
     */
    public static final String API = "http://127.0.0.1:18080/api";

    private Backend() {
    }

    public static void start() {
        try {
            BackendServer.start(18080);
        } catch (Exception e) {
            // Wrapped unchecked so tests calling start need no throws clause.
            throw new RuntimeException(e);
        }
        // Runs on every start, so data a previous test changed on the server does not carry over.
        BackendServer.reset();
        // Reloads the in-memory account from the current preferences, so a session held in memory
        // from an earlier test does not survive into this one.
        AccountManager.updateFromSP();
        try {
            // FileProvider keeps the roots of the first test's app folders in a static
            Field roots = FileProvider.class.getDeclaredField("sCache");
            // The field is not public, so reflection must open it before reading.
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in as the app does (/user/account, then /fettler/{id}) and stores the account, as LoginActivity leaves it. */
    public static void login(String identitykey, String password) {
        try {
            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder().add("identitykey", identitykey).add("password", password)
                    .add("appType", "2").add("userType", "2").add("terminalType", "2").add("uniqid", "test").build();
            String reply = client.newCall(new Request.Builder().url(API + "/user/account").post(body).build())
                    .execute().body().string();
            // The reply nests the account under "data", so it is parsed twice; a reply without
            // data fails at the next step and surfaces as a RuntimeException.
            Account account = JSON.parseObject(JSON.parseObject(reply).getString("data"), Account.class);
            AccountManager.saveToSP(account);
            // Reload after saving so AccountManager.getInstance() below holds this account when
            // the user is attached.
            AccountManager.updateFromSP();
            reply = client.newCall(new Request.Builder().url(API + "/fettler/" + account.getUserId())
                    .header("token", account.getToken()).build()).execute().body().string();
            AccountManager.getInstance().setUser(JSON.parseObject(JSON.parseObject(reply).getString("data"), User.class));
            // Saves again so the preferences hold the user as well as the account.
            AccountManager.saveToSP();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void login() {
        // LoginTest expects this default account to resolve to user id "u1".
        login("13800000001", "123456");
    }

    /** Idles the main looper until the condition holds (network callbacks arrive from OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs tasks queued on the main looper, including callbacks that OkHttp threads
                // posted there; the condition is checked only after each idle.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // Gives background threads time to deliver; a reply arriving after 300 ms is seen
                // within about 15 rounds of the 10-second budget.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when the deadline passes; exceptions thrown by the condition are rethrown
        // unchecked instead.
        fail("timed out waiting");
    }
}
