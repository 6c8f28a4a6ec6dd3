/*
 * Lists exam results in base_examresult rows, showing each entry's title and its message
 * reformatted as a date and time. The list is held in a static field assigned by the constructor,
 * and getCount and getView index it by position. A ViewHolders tag caches the two TextViews of
 * each row for recycling, and convertDate does the reformatting for each row that is bound.
 */
package com.evlera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.R;
import com.quatezo.utils.ExamResultList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResultAdapterGet extends BaseAdapter {
    Activity mactivity;
    public static List<ExamResultList> ExamResultList = null;
    private LayoutInflater inflater;
    public ResultAdapterGet(Activity c, List<ExamResultList> m) {
        inflater = LayoutInflater.from(c);
        ExamResultList = m;
    }
    @Override
    public int getCount() {
        return ExamResultList.size();
    }

    class ViewHolders {
        TextView msg, title;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolders holder;
        if (view == null) {
            view = inflater.inflate(R.layout.base_examresult, parent,false);
            holder = new ViewHolders();
            holder.title = (TextView) view.findViewById(R.id.resulttitle);
            holder.msg = (TextView) view.findViewById(R.id.resultMsg);
            view.setTag(holder);
        } else {
            holder = (ViewHolders) view.getTag();
        }
        holder.title.setText(ExamResultList.get(position).get_title());
        holder.msg.setText(convertDate(ExamResultList.get(position).get_msg()));
        return view;
    }
    /**
     * Parses the text with the pattern yyyy-MM-dd kk:mm:ss and reformats it as dd-MM-yyyy hh:mm a;
     * for example, a time of 14:05:30 becomes 02:05 PM and the seconds are dropped. If the text
     * does not parse, the stack trace is printed and the input is returned unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    private CharSequence convertDate(String date)
    {
       final String SOURCE_DATE_TIME_FORMAT = "yyyy-MM-dd kk:mm:ss";
       final  SimpleDateFormat sourceSDF = new SimpleDateFormat(SOURCE_DATE_TIME_FORMAT);

       final String FINAL_DATE_TIME_FORMAT = "dd-MM-yyyy hh:mm a";
       final  SimpleDateFormat finalSDF = new SimpleDateFormat(FINAL_DATE_TIME_FORMAT);
        // Starts as the raw input, so a parse failure falls through to returning it.
        String finaldate=date;
        try{
            Date rawDate = sourceSDF.parse(date);

            // convert "rawDate" to final date format
            finaldate= finalSDF.format(rawDate.getTime());
        }catch (ParseException pe)
        {
            pe.printStackTrace();
        }

       return finaldate;
    }
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
