/*
 * Fills one list row for each EntryExit record, showing its date, entry time, exit time and
 * fingerprint-verified value as plain text. Rows are inflated from the layout id passed to the
 * constructor. The first time a row is built, its four TextViews are stored in a ViewHolders tag
 * so that a recycled row can reuse them. Items are read through ArrayAdapter's own list, which the
 * super constructor receives.
 */
package com.evlera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensatra.utils.EntryExit;
import com.quatezo.R;

import java.util.List;

public class CompusInOutAdapter extends ArrayAdapter<EntryExit> {
    Activity mactivity;
    public static List<EntryExit> CampusInOutList = null;
    private LayoutInflater inflater;
    private Context context;
    private int itemResourceId;
    public final static String SOURCE_DATE_TIME_FORMAT = "yyyy-MM-dd kk:mm:ss";

    /**
     * Delegates to the other constructor with the last two arguments swapped, so callers may pass
     * the list before the layout id.
     */
    public CompusInOutAdapter(Context context, List<EntryExit> objects, int itemResoureId) {
        this(context, itemResoureId, objects);
    }

    public CompusInOutAdapter(Context context, int itemResourceId, List<EntryExit> list) {
        super(context, itemResourceId, list);
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        ViewHolders viewHolders;
        if (view == null) {
            // Only a freshly inflated row looks up its TextViews; the holder is stored as the
            // view's tag so a recycled row skips findViewById.
            view = inflater.inflate(itemResourceId, null);
            viewHolders=new ViewHolders();
            viewHolders.date = view.findViewById(R.id.text_view_date);
            viewHolders.entry=view.findViewById(R.id.text_view_entry);
            viewHolders.exit=view.findViewById(R.id.text_view_exit);
            viewHolders.isVerified=view.findViewById(R.id.text_view_finger);
            view.setTag(viewHolders);
        } else
        {
            viewHolders=(ViewHolders)view.getTag();
        }
        EntryExit item = getItem(position);
        viewHolders.date.setText(item.Date);
        viewHolders.entry.setText(item.Entry);
        viewHolders.exit.setText(item.Exit);
        viewHolders.isVerified.setText(item.Finger_Verified);
        return view;
    }
    class ViewHolders{
        TextView date,entry,exit,isVerified;
    }
}
