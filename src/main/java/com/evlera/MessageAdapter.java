/*
 * Shows each string of a list as HTML-formatted text in a base_message row. The list is kept in a
 * static field set by the constructor, and both getCount and getView read from it by position.
 * Recycled rows reuse the TextViews cached in their ViewHolders tag.
 */
package com.evlera;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    Activity mactivity;
    public static List<String> MessageList = null;
    private LayoutInflater inflater;
    public MessageAdapter(Context c, List<String> m) {
        inflater = LayoutInflater.from(c);
        MessageList = m;
    }
    @Override
    public int getCount() {
        return MessageList.size();
    }

    class ViewHolders {
        TextView msg, title;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolders holder;
        if (view == null) {
            view = inflater.inflate(R.layout.base_message, parent,false);
            holder = new ViewHolders();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.msg = (TextView) view.findViewById(R.id.Msg);
            view.setTag(holder);
        } else {
            holder = (ViewHolders) view.getTag();
        }
        // From API 24 the legacy mode flag is passed explicitly; older platforms only offer the
        // one-argument fromHtml, which parses with those same legacy rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.msg.setText(Html.fromHtml(MessageList.get(position), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.msg.setText(Html.fromHtml(MessageList.get(position)));
        }
        return view;
    }
    @Override
    public Object getItem(int i) {
        // No item object is returned; callers get only the position-based count and ids.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
