/*
 * Adapts a list of string maps to chat rows in a ListView, reusing recycled row views. getView
 * fills the text from "msg" and "datetime" and picks the side and bubble colour from "user", so
 * one layout serves both senders.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.oneadpro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chat rows with "msg" and "datetime". Messages from support (user "0") sit at the start, the
 * user's own at the end.
 */
public class ChatAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> messages;

    public ChatAdapter(Context context, ArrayList<HashMap<String, String>> messages) {
        this.context = context;
        // The list is kept by reference, not copied. Changes the caller makes to it appear after
        // notifyDataSetChanged.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the gravity and colour below are set on every call, not only after
        // inflating. Setting them in only one branch would leave a reused row with the previous
        // message's look.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row, parent, false);
        }
        // The casts here and below assume chat_row's root and llchatbubble are LinearLayouts.
        LinearLayout bubble = (LinearLayout) convertView.findViewById(R.id.llchatbubble);
        TextView msgView = (TextView) convertView.findViewById(R.id.lblchatmsg);
        TextView datetimeView = (TextView) convertView.findViewById(R.id.lblchatdatetime);

        HashMap<String, String> message = messages.get(position);
        msgView.setText(message.get("msg"));
        datetimeView.setText(message.get("datetime"));

        // The literal goes first, so a map without "user" counts as the user's own message instead
        // of throwing. For example, user "0" goes to START with the support colour, and user "17"
        // goes to END.
        boolean fromSupport = "0".equals(message.get("user"));
        ((LinearLayout) convertView).setGravity(fromSupport ? Gravity.START : Gravity.END);
        // ContextCompat.getColor resolves the colour resource the same way on old and new API
        // levels.
        bubble.setBackgroundColor(ContextCompat.getColor(context,
                fromSupport ? R.color.chat_support_bubble : R.color.chat_user_bubble));
        return convertView;
    }
}
