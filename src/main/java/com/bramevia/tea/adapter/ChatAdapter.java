/*
 * Backs a chat list view by keeping an ArrayList of Chat items that callers replace, append to or
 * remove from, with each change followed by notifyDataSetChanged. getView picks a "mine" or
 * "other" row layout from the chat's type, and the build flavor decides which type counts as mine.
 * It then shows either text or a voice icon from the content type, and loads the teacher or parent
 * avatar.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Chat;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {

    private Context context;
    private Chat currentChat;
    /**
     * Stays null until setList, addChatAudio or addList gives it a list, so every reader checks it
     * or goes through getCount first.
     */
    private ArrayList<Chat> chats;
    private Bitmap bitmap;
    private ResultCallback listener;

    public ChatAdapter(Context context, ResultCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * appear after the next notify.
     */
    public void setList(ArrayList<Chat> chats) {
        this.chats = chats;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, then appends the chat at the end.
     */
    public void addChatAudio(Chat chat) {
        if (chats == null)
            chats = new ArrayList<>();
        chats.add(chat);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns before notifying; otherwise the items are appended in their
     * given order after the current ones.
     */
    public void addList(ArrayList<Chat> chatList) {
        if (chatList == null || chatList.size() == 0)
            return;
        if (chats == null) {
            chats = new ArrayList<>();
        }
        for (Chat chat : chatList) {
            chats.add(chat);
        }
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove(Object) takes out only the first element equal to chat, and does nothing if
     * there is none.
     */
    public void deleteChatAudio(Chat chat) {
        if (chats == null)
            return;
        chats.remove(chat);
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked access: with three chats, position 3 or -1 gives null instead of throwing.
     */
    public Chat getChatAudio(int position) {
        int count = getCount();
        if (count > 0 && position >= 0 && position < count) {
            return chats.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return chats == null ? 0 : chats.size();
    }

    @Override
    public Chat getItem(int i) {
        return chats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        currentChat = getChatAudio(i);
        ChatViewHolder holder = new ChatViewHolder();
        // In the teacher flavor type 2 is drawn as the user's own message, while in other flavors
        // type 1 is, so the same data mirrors between the two apps.
        if (AppFlavor.isTeacherApk()) {
            if (currentChat.getType() == 2) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_content_mine, null);
            } else if (currentChat.getType() == 1) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_content_other, null);
            }
        } else {
            if (currentChat.getType() == 1) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_content_mine, null);
            } else if (currentChat.getType() == 2) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_content_other, null);
            }
        }
        holder.text = (TextView) convertView.findViewById(R.id.tv_content);
        holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_icon);
        holder.voiceIcon = (ImageView) convertView.findViewById(R.id.tv_content_voice);
        holder.contentLayout = (FrameLayout) convertView.findViewById(R.id.layout_content);
        // Content type 1 shows the text and hides the voice icon, and type 2 does the reverse;
        // other values leave both views as the layout defines them.
        if (currentChat.getContentType() == 1) {
            holder.text.setText(currentChat.getContent());
            holder.voiceIcon.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
        } else if (currentChat.getContentType() == 2) {
            holder.voiceIcon.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
        }
        // The avatar follows the sender type alone, whatever the flavor: type 2 loads the teacher
        // URL and type 1 the parent URL.
        if (currentChat.getType() == 2) {
            ImageLoaderUtils.getImageLoader(context).displayImage(currentChat.getTeacherUrl(), holder.avatar, ImageLoaderUtils.getGrayImageOption());
        } else if (currentChat.getType() == 1) {
            ImageLoaderUtils.getImageLoader(context).displayImage(currentChat.getParentUrl(), holder.avatar, ImageLoaderUtils.getGrayImageOption());
        }
        return convertView;
    }


    class ChatViewHolder {
        TextView text;
        CircleImageView avatar;
        ImageView voiceIcon;
        FrameLayout contentLayout;
    }

}
