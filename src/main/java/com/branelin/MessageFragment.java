/*
 * Shows admin messages followed by message PDFs in one ListView. Once the activity is created,
 * getMessagesFrom requests the messages for the value from AppController.getIcPassport(), and its
 * listener always goes on to getMessagesAll, which requests the PDF list. LoadEntryRecords builds
 * an HTML text for each message, fills two parallel lists (display text and click target) and sets
 * a MessageAdapter. A row click then opens WebViewActivity for PDF rows or MessageDetailsActivity
 * with the row's text.
 */
package com.branelin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zensatra.httpconnection.JsonParser;
import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.EntryExit;
import com.zensatra.utils.Flag;
import com.zensatra.utils.MessageListAll;
import com.quatezo.AppController;
import com.quatezo.MessageDetailsActivity;
import com.quatezo.R;
import com.evlera.MessageAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends Fragment {

    ConnectionCheck cd;
    /**
     * The hosting activity, set in onCreateView and handed to MessageAdapter; thiscontext, the
     * container's context, serves the dialogs, toasts and connectivity check.
     */
    private Context context;
    Context thiscontext;
    ListView messagelistview;
    /**
     * Parallel lists that share indices, with admin messages first and PDFs after; messagesListPdf
     * repeats the display HTML for message rows and holds the URL for PDF rows.
     */
    List<String> messagesList = new ArrayList<>();
    List<String> messagesListPdf = new ArrayList<>();
    AlertDialogManager alert = new AlertDialogManager();


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        thiscontext = container.getContext();
        View view = inflater.inflate(R.layout.layout_message, container,
                false);
        messagelistview = (ListView) view.findViewById(R.id.messagelist);
        getActivity().setTitle("Message From ZENSATRA");
        context = getActivity();

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, after onCreateView has set thiscontext and before getMessagesFrom reads
        // it.
        cd = new ConnectionCheck(thiscontext);

        getMessagesFrom(AppController.getInstance().getIcPassport());
    }

    private void getMessagesFrom(String icPassport) {
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(thiscontext, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            // The parent id goes last, exactly as given; the base from
            // ResourceManager.getNotifications() must accept appended query text.
            String url = ResourceManager.getNotifications()+"loginType=1&messageType=3&parentId="+icPassport;

            Log.i("url", url);
            final ProgressDialog pDialog = new ProgressDialog(thiscontext);
            pDialog.setMessage("Loading...");
            pDialog.show();

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.GET, url, null,

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            List<EntryExit> adminMessages = JsonParser
                                    .getAdminMessages(response);
                            // Unlike the holiday screen, the PDF list is requested even when no
                            // admin messages came back; the second request and its dialog start
                            // before this dialog closes.
                            getMessagesAll(Flag.icPassportId, adminMessages);
                            pDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(thiscontext, "Somthing Wrong",
                            Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjReq, "adminmsg");
        }

    }

    /**
     * adminMessages is final so the response listener can pass it to LoadEntryRecords.
     */
    private void getMessagesAll(String icPassportId, final List<EntryExit> adminMessages) {

        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(thiscontext, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            String url = ResourceManager.getMessagesAll();

            Log.d("url",url);
            final ProgressDialog pDialog = new ProgressDialog(thiscontext);
            pDialog.setMessage("Loading...");
            pDialog.show();

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            List<MessageListAll> messagesAll = JsonParser.getMessagesAll(response);

                            // The admin messages are listed even when the PDF list is empty.
                            if (messagesAll.size() > 0 || adminMessages.size() > 0) {
                                LoadEntryRecords(adminMessages,messagesAll);
                            } else {
                                Toast.makeText(thiscontext, "No Records Found",Toast.LENGTH_LONG).show();
                            }
                            pDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(thiscontext, "Somthing Wrong",Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjReq, "entryexit");
        }
    }

    protected void LoadEntryRecords(List<EntryExit> adminMessages, final List<MessageListAll> messagesAll) {
        int adminMessagesSize = adminMessages.size();
        // Both lists are cleared together so a reload keeps them the same length and in step.
        messagesList.clear();
        messagesListPdf.clear();

        for (int j = 0; j < adminMessagesSize; j++) {

            // A null entryText becomes "", which selects the shorter "From" form below.
            String to = checkIsNull(adminMessages.get(j).entryText);

            // The id field must hold valid Base64, because Base64.decode throws
            // IllegalArgumentException for malformed input. UTF-8 is a charset every Java platform
            // must support, so the catch below is not expected to run; if it did, the row would
            // hold only the subject header.
            String messageBody = "<header><h4>"+adminMessages.get(j).subject+"</h4></header></br>";
            // The message body arrives Base64-encoded in the id field
            byte[] data = Base64.decode(adminMessages.get(j).id, Base64.DEFAULT);
            String text = null;
            try {
                text = new String(data, "UTF-8");
                messageBody = messageBody + text;
                Log.e("Message", messageBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Example: entryType "Office" with entryText "Class A" gives "From: Office To Class
            // A", while a null entryText makes the row end "From: Office".
            if(!to.isEmpty()){
                messagesList.add(messageBody+"From: " + adminMessages.get(j).entryType + " To "+checkIsNull(adminMessages.get(j).entryText));
                messagesListPdf.add(messageBody+"From: " + adminMessages.get(j).entryType + " To "+checkIsNull(adminMessages.get(j).entryText));
            }
            else{
                messagesList.add(messageBody+"From: " + adminMessages.get(j).entryType);
                messagesListPdf.add(messageBody+"From: " + adminMessages.get(j).entryType);
            }

        }

        if (messagesAll.size() > 0) {
            for (int j = 0; j < messagesAll.size(); j++) {
                // PDF rows come after all messages, so positions at or above adminMessagesSize are
                // PDFs; the click listener depends on this order.
                messagesList.add(messagesAll.get(j).pdf_name);
                messagesListPdf.add(messagesAll.get(j).pdf_url);

            }
        }

        // The adapter holds messagesList, so rows appear in the order built above, message HTML
        // first.
        MessageAdapter messageAdapter = new MessageAdapter(context,messagesList);
        messagelistview.setAdapter(messageAdapter);

        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Message rows use their display HTML as the target too, so only the PDF rows after
                // them may open the viewer; message rows open MessageDetailsActivity.
                if (messagesAll.size() > 0 || adminMessagesSize > 0) {

                    // Example: with 3 messages and 2 PDFs, positions 0 to 2 open
                    // MessageDetailsActivity, and positions 3 and 4 open the viewer when their URL
                    // contains ".pdf". A PDF row whose URL lacks ".pdf" goes to
                    // MessageDetailsActivity with its PDF name as the message.
                    if(position >= adminMessagesSize && messagesListPdf.get(position).contains(".pdf")){
                        Intent in = new Intent(getActivity(), WebViewActivity.class);
                        in.putExtra("pdf_Path", messagesListPdf.get(position));
                        in.putExtra("pdf_title", messagesList.get(position));
                        startActivity(in);
                    }
                    else{
                        // Sends the display text under "msg", so message rows carry their HTML
                        // header, body and From/To line.
                        Intent i = new Intent(thiscontext, MessageDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putString("msg", messagesList.get(position));
                        i.putExtras(b);
                        startActivity(i);
                    }


                }

            }
        });
    }

    /**
     * Reads a 24-hour time where kk runs 1–24, and writes a 12-hour time where hh runs 1–12, with
     * an AM/PM marker. Example: "13:05:00" becomes "01:05 PM". Returns null if the input does not
     * parse.
     */
    @SuppressLint("SimpleDateFormat")
    private String convertDate(String s){

        String datetime = null;

        // The input has a date before the time, and the output reorders that date from
        // year-month-day to day-month-year; both formatters use the default time zone, so the
        // clock time is not shifted.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        SimpleDateFormat newformat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date date = null;
        try {
            date = formatter.parse(s);
            // date is non-null here because a failed parse jumps to the catch; getTime() gives
            // milliseconds, which format accepts as a Number.
            datetime = newformat.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    private String checkIsNull(String s){
        // Mapping null to "" keeps concatenation from writing "null" and lets callers use
        // isEmpty().
        return s == null ? "" : s;
    }
}
