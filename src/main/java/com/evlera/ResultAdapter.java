/*
 * Shows a list of Finance records as alert rows, each with the fixed title "Fee Alert" and the
 * record's DateTime value as its message. It is an ArrayAdapter over the list handed to the super
 * constructor. Rows are inflated from the layout id given at construction, and each caches its two
 * TextViews in a ViewHolders tag so that recycled rows skip the lookups.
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

import com.zensatra.utils.Finance;
import com.quatezo.R;

import java.util.List;

public class ResultAdapter extends ArrayAdapter<Finance> {
    Activity mactivity;
    public static List<Finance> CampusInOutList = null;
    private LayoutInflater inflater;
    private Context context;
    private int itemResourceId;
    public final static String SOURCE_DATE_TIME_FORMAT = "yyyy-MM-dd kk:mm:ss";

    /**
     * Same as the three-argument form below, with the layout id and the list swapped into
     * ArrayAdapter's order.
     */
    public ResultAdapter(Context context, List<Finance> objects, int itemResoureId) {
        this(context, itemResoureId, objects);
    }

    public ResultAdapter(Context context, int itemResourceId, List<Finance> list) {
        super(context, itemResourceId, list);
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolders viewHolders;
        if (view == null) {
            view = inflater.inflate(itemResourceId, null);
            viewHolders = new ViewHolders();
            viewHolders.title = (TextView) view.findViewById(R.id.inouttitle);
            viewHolders.msg = (TextView) view.findViewById(R.id.inoutMsg);
            view.setTag(viewHolders);
        } else {
            viewHolders = (ViewHolders) view.getTag();
        }
        Finance item = getItem(position);
        // A null entry leaves the row as it was inflated or, for a recycled row, with the text it
        // showed before.
        if (item != null) {
            viewHolders.title.setText("Fee Alert");
            viewHolders.msg.setText(item.DateTime);
        }
        return view;
    }

    class ViewHolders {
        TextView title, msg;
    }
}
