// Stand-in for the Hyphenate helpdesk easeui ChatFragment (not served by Maven Central; the kit's layouts and
// the helpdesk service can't be had here). A support Fragment showing the conversation with the service
// number from the chat Intent (messages kept by ChatManager, refreshed as they arrive), a text input that
// sends, and the extend menu the subclass fills in registerExtendMenuItem (camera, gallery: the picture is
// sent as an image message). The kit has no resources here, so menu labels are plain strings.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.io.Serializable;
import java.util.List;

public class ChatFragment extends Fragment {

    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_LOCAL = 3;

    protected String[] itemStrings = {"拍照", "图片"};
    protected int[] itemIds = {ITEM_TAKE_PICTURE, ITEM_PICTURE};
    protected InputMenu inputMenu;
    protected ExtendMenuItemClickListener extendMenuItemClickListener = new ExtendMenuItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            if (itemId == ITEM_TAKE_PICTURE) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
            } else if (itemId == ITEM_PICTURE) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_LOCAL);
            }
        }
    };

    private String toChatUsername;
    private ArrayAdapter<String> adapter;

    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> msgs) {
            refreshOnUi();
        }

        @Override
        public void onCmdMessage(List<Message> msgs) {
        }

        @Override
        public void onMessageStatusUpdate() {
        }

        @Override
        public void onMessageSent() {
            refreshOnUi();
        }
    };

    /** Adds the extend menu's items; the subclass registers its own. */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], 0, itemIds[i], extendMenuItemClickListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
        if (args == null) {
            args = new Bundle();
        }
        toChatUsername = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(args.getString(IntentBuilder.EXTRA_TITLE_NAME, ""));
        root.addView(title);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    input.setText("");
                    send(Message.createTxtSendMessage(text, toChatUsername));
                }
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        inputMenu = new InputMenu(getActivity());
        root.addView(inputMenu);
        registerExtendMenuItem();
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_LOCAL)) {
            Message image = Message.createImageSendMessage(data == null ? null : data.getDataString(), toChatUsername);
            send(image);
        }
    }

    /** Sends with the visitor and queue cards of the chat Intent attached, as the kit does. */
    private void send(Message message) {
        Bundle args = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
        if (args != null) {
            Serializable visitor = args.getSerializable(IntentBuilder.EXTRA_VISITOR_INFO);
            Serializable queue = args.getSerializable(IntentBuilder.EXTRA_QUEUE_INFO);
            if (visitor != null) {
                message.setAttribute("visitor", visitor.toString());
            }
            if (queue != null) {
                message.setAttribute("queue", queue.toString());
            }
        }
        ChatClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    private void refreshOnUi() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        String me = ChatClient.getInstance().getCurrentUserName();
        for (Message message : ChatClient.getInstance().chatManager().getMessages(toChatUsername)) {
            String who = me != null && me.equals(message.getFrom()) ? "我" : "客服";
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "[图片]";
            adapter.add(who + "：" + text);
        }
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /** The row of extend-menu buttons under the input. */
    public static class InputMenu extends LinearLayout {

        public InputMenu(android.content.Context context) {
            super(context);
        }

        public void registerExtendMenuItem(CharSequence name, int drawableRes, final int itemId,
                                           final ExtendMenuItemClickListener listener) {
            Button item = new Button(getContext());
            item.setText(name);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(itemId, v);
                    }
                }
            });
            addView(item);
        }
    }
}
