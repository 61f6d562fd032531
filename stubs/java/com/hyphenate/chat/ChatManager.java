// Stand-in for the Hyphenate helpdesk SDK's ChatManager (not served by Maven Central; the IM service can't be
// had here). Keeps every message locally per conversation (keyed by the other party). receiveMessages is the
// receive path the service would drive: messages reach the registered MessageListeners on the SDK's worker
// thread (CMD messages through onCmdMessage), or wait until the next login when not connected.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    private final ChatClient client;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final List<Message> pending = new ArrayList<>();

    ChatManager(ChatClient client) {
        this.client = client;
    }

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Messages arriving for the logged-in user. */
    public void receiveMessages(final List<Message> messages) {
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.addAll(messages);
                }
                deliverPending();
            }
        });
    }

    /** Runs on the worker thread; hands waiting messages on once connected. */
    void deliverPending() {
        List<Message> batch;
        synchronized (pending) {
            if (!client.isConnected() || pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        List<Message> msgs = new ArrayList<>();
        List<Message> cmds = new ArrayList<>();
        for (Message message : batch) {
            keep(message.getFrom(), message);
            (message.getType() == Message.Type.CMD ? cmds : msgs).add(message);
        }
        for (MessageListener listener : listeners) {
            if (!msgs.isEmpty()) {
                listener.onMessage(msgs);
            }
            if (!cmds.isEmpty()) {
                listener.onCmdMessage(cmds);
            }
        }
    }

    /** Keeps a message the user sends and reports it sent to the listeners. */
    public void sendMessage(final Message message) {
        keep(message.getTo(), message);
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    listener.onMessageSent();
                    listener.onMessageStatusUpdate();
                }
            }
        });
    }

    /** The locally kept messages exchanged with one party, oldest first. */
    public synchronized List<Message> getMessages(String username) {
        List<Message> list = conversations.get(username);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    private synchronized void keep(String username, Message message) {
        List<Message> list = conversations.get(username);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(username, list);
        }
        list.add(message);
    }

    public interface MessageListener {
        void onMessage(List<Message> msgs);

        void onCmdMessage(List<Message> msgs);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
