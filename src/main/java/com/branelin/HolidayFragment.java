/*
 * Lists holidays and holiday PDF documents in a ListView. onCreateView starts getHolidays, which
 * requests the holiday entries for the parent id held in Flag.icPassportId; only when that list
 * has entries does it call getHolidaysAll to request the PDF list. LoadEntryRecords then fills two
 * parallel lists, display text and click target, that share indices, and binds them to the view. A
 * row click opens WebViewActivity when its target contains ".pdf".
 */
package com.branelin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zensatra.httpconnection.JsonParser;
import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.EntryExit;
import com.zensatra.utils.Flag;
import com.zensatra.utils.HolidayslistAll;
import com.quatezo.AppController;
import com.quatezo.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HolidayFragment extends Fragment
{
	/**
	 * The container's context, used for the dialogs, toasts and connectivity check; container must
	 * be non-null, so the fragment has to be added into a view group.
	 */
	Context thiscontext;

	ListView  holidaylistview;
	/**
	 * Parallel to holidaylistPDFUrl: index i in both lists describes the same row, with holiday
	 * entries first and PDF entries after them.
	 */
	List<String> holidaylist = new ArrayList<>();
	/**
	 * For holiday rows this repeats the display text only to keep indices aligned; for PDF rows it
	 * holds the URL opened on click.
	 */
	List<String> holidaylistPDFUrl = new ArrayList<>();
	ConnectionCheck cd;
	AlertDialogManager alert = new AlertDialogManager();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		thiscontext  = container.getContext();

		View view = inflater.inflate(R.layout.layout_holiday, container,false);

		getActivity().setTitle("Holiday Schedules");

		holidaylistview = (ListView)view.findViewById(R.id.holidaylist);

		cd = new ConnectionCheck(thiscontext);


		getHolidays(Flag.icPassportId);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void getHolidays(String icPassportId) {


		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			// The student id is fixed at 1. With parent id "P7", the query ends
			// "&parentId=P7&studentId=1".
			String url = ResourceManager.getHolydays() + "&parentId="+icPassportId;
			url = url+"&studentId="+1;

			Log.d("url",url);
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,

					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {


							List<EntryExit> holidaslist = JsonParser.getHolidays(response);
							// An empty holiday list stops the chain here, so the PDF list is never
							// requested and nothing is listed.
							if (holidaslist.size() > 0) {

								// The second request and its dialog start before this dialog is
								// dismissed, so the two dialogs briefly overlap.
								getHolidaysAll(Flag.icPassportId,holidaslist);
							} else {
								Toast.makeText(thiscontext, "No Records Found",
										Toast.LENGTH_LONG).show();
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

	/**
	 * holidaslist is final so the response listener can pass it on to LoadEntryRecords.
	 */
	private void getHolidaysAll(String icPassportId , final List<EntryExit> holidaslist) {


		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			String url = ResourceManager.getHolydaysAll();

			Log.d("url",url);
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,

					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							List<HolidayslistAll> holidayslistAll = JsonParser.getHolidaysAll(response);

							// The holiday entries are listed even when the PDF list is empty.
							if (holidayslistAll.size() > 0 || holidaslist.size() > 0) {
								LoadEntryRecords(holidaslist,holidayslistAll);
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


	protected void LoadEntryRecords(List<EntryExit> holidaslist, final List<HolidayslistAll> holidayslistAll) {

		int holidayslistsize = holidaslist.size();
		// Both lists are cleared together so a second load neither duplicates rows nor shifts the
		// two lists out of step.
		holidaylist.clear();
		holidaylistPDFUrl.clear();

		for (int j = 0; j < holidayslistsize; j++) {

			// Example: id "X", entryType "a" and entryText "b" give the row "X", a blank line,
			// then " From a To b".
			holidaylist.add(""+holidaslist.get(j).id + "\n\n From " + holidaslist.get(j).entryType + " To " + holidaslist.get(j).entryText);
			holidaylistPDFUrl.add(""+holidaslist.get(j).id + "\n\n From " + holidaslist.get(j).entryType + " To " + holidaslist.get(j).entryText);
		}

		if (holidayslistAll.size() > 0) {
			for (int j = 0; j < holidayslistAll.size(); j++) {
				// PDF rows follow the holidays. With 2 holidays and 1 PDF, positions 0 and 1 are
				// holidays and position 2 opens the PDF's URL.
				holidaylist.add(holidayslistAll.get(j).pdf_name);
				holidaylistPDFUrl.add(holidayslistAll.get(j).pdf_url);

			}

		}

		// Each row is drawn in the holiday TextView of base_holiday, in the order the list was
		// built above.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.base_holiday,R.id.holiday,holidaylist);
		holidaylistview.setAdapter(arrayAdapter);

		holidaylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Clicks do nothing unless the PDF list is non-empty, and even then only rows
				// whose target contains ".pdf" open the viewer, with the URL as pdf_Path and the
				// shown name as pdf_title.
				if (holidayslistAll.size() > 0) {
					if(holidaylistPDFUrl.get(position).contains(".pdf")){
						Intent in = new Intent(getActivity(), WebViewActivity.class);
						in.putExtra("pdf_Path", holidaylistPDFUrl.get(position));
						in.putExtra("pdf_title", holidaylist.get(position));
						startActivity(in);
					}
				}
			}
		});
	}
}
