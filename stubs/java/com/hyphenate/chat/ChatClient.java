// Stand-in for the Hyphenate helpdesk SDK's ChatClient (not served by Maven Central; the served IM-only
// hyphenate-chat loads native libraries, and the IM/helpdesk service can't be had here). Keeps the login
// state in memory: login connects (and calls the connection listeners), logout disconnects; accounts made
// with createAccount are kept per app key and their passwords checked. Results and listeners run on the SDK's
// worker thread, as with the real SDK. Error codes are the SDK's. loginOnAnotherDevice is the service ending the
// session (206), as receiveMessages in ChatManager is the service delivering messages.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ChatClient {

    static final int GENERAL_ERROR = 1;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_ALREADY_EXIST = 203;
    static final int USER_LOGIN_ANOTHER_DEVICE = 206;

    private static final ChatClient instance = new ChatClient();

    /** The SDK's worker thread: callbacks and listeners run here, not on the main thread. */
    final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ChatClient");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final ChatManager chatManager = new ChatManager(this);
    private volatile String appKey;
    private volatile String currentUser;
    private volatile boolean connected;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean init(Context context, Options options) {
        appKey = options.appkey;
        return true;
    }

    public String getAppKey() {
        return appKey;
    }

    public void changeAppKey(String appkey) throws HyphenateException {
        if (currentUser != null) {
            throw new HyphenateException("logout before changing the appkey");
        }
        appKey = appkey;
    }

    public String getCurrentUserName() {
        return currentUser;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void createAccount(final String username, final String password, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    callback.onError(INVALID_USER_NAME, "username or password is empty");
                } else if (accounts.containsKey(appKey + "/" + username)) {
                    callback.onError(USER_ALREADY_EXIST, "user already exist");
                } else {
                    accounts.put(appKey + "/" + username, password);
                    callback.onSuccess();
                }
            }
        });
    }

    public void login(final String username, final String password, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String known = accounts.get(appKey + "/" + username);
                if (appKey == null) {
                    fail(callback, GENERAL_ERROR, "sdk not initialized");
                } else if (TextUtils.isEmpty(username)) {
                    fail(callback, INVALID_USER_NAME, "username is empty");
                } else if (TextUtils.isEmpty(password)) {
                    fail(callback, INVALID_PASSWORD, "password is empty");
                } else if (currentUser != null) {
                    fail(callback, USER_ALREADY_LOGIN, "user already login");
                } else if (known != null && !known.equals(password)) {
                    fail(callback, USER_AUTHENTICATION_FAILED, "username or password is wrong");
                } else {
                    currentUser = username;
                    connected = true;
                    for (ConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    chatManager.deliverPending();
                }
            }
        });
    }

    private static void fail(Callback callback, int code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    /** The session ends at once; the callback follows on the worker thread. */
    public void logout(boolean unbindToken, final Callback callback) {
        currentUser = null;
        connected = false;
        if (callback != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** The service ends the session because the account logged in on another device (the service drives this). */
    public void loginOnAnotherDevice() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                connected = false;
                for (ConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(USER_LOGIN_ANOTHER_DEVICE);
                }
            }
        });
    }

    public static class Options {
        String appkey;
        String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int errorcode);
    }
}
