/*
 * Builds one contact row per ContactList entry, showing the department name followed by labelled
 * officer, mobile, telephone and e-mail values. The constructor stores the list in a static field,
 * so every instance reads whichever list was passed most recently, and getCount and getView both
 * index into it. Rows are inflated from base_contact against the parent without attaching, and
 * each keeps its TextViews in a ViewHolders tag for reuse.
 */
package com.evlera;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.R;
import com.quatezo.utils.ContactList;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    public static List<ContactList> ContactList = null;
    Activity mactivity;
    private LayoutInflater inflater;
    private static String TAG = "ContactAdapter";
    public ContactAdapter(Activity activity, List<ContactList> list) {
        inflater = LayoutInflater.from(activity);
        ContactList = list;
    }

    @Override
    public int getCount() {
        // The count comes from the shared static list that the constructor sets.
        return ContactList.size();
    }



    class ViewHolders {
        TextView departmentname,officer,mobile,tel, email;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolders holder;
        if (view == null) {
            view = inflater.inflate(R.layout.base_contact, parent,false);
            holder = new ViewHolders();
            holder.departmentname = view.findViewById(R.id.departmentnametxt);
            holder.officer = view.findViewById(R.id.officer);
            holder.mobile = view.findViewById(R.id.mobile);
            holder.tel=view.findViewById(R.id.tel);
            holder.email=view.findViewById(R.id.email);
            view.setTag(holder);
        } else {
            holder = (ViewHolders) view.getTag();
        }
        // Each field is fetched by position from the static list; the department name is shown
        // bare, while the other fields get a label prefix such as "Mobile :  ".
        holder.departmentname.setText(ContactList.get(position).get_departmentname());
        holder.officer.setText("Officer :  "+ContactList.get(position).get_officer());
        holder.mobile.setText("Mobile :  "+ContactList.get(position).get_mobile());
        holder.tel.setText("Tel :  "+ContactList.get(position).get_tel());
        holder.email.setText("E-mail :  "+ContactList.get(position).get_email());
        return view;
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
