/*
 * Shows campus entry and exit records for the parent's students. onCreateView binds the views and
 * the fixed curfew text, then onActivityCreated builds the connection check and starts a Volley
 * POST. When the response comes back, an empty result hides the student header views; otherwise
 * the records are grouped by student name. The names fill a spinner, and picking one swaps the
 * list adapter to that student's records. The settings icon toggles the shared static
 * Flag.menuClick and shows a matching on or off image.
 */
package com.branelin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatra.httpconnection.JsonParser;
import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.EntryExit;
import com.zensatra.utils.Flag;
import com.zensatra.utils.Util;
import com.quatezo.AppController;
import com.quatezo.R;
import com.quatezo.utils.CampusInOutList;
import com.evlera.CompusInOutAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CampusInOutFragment extends Fragment {

	ListView inoutlistview;
	List<CampusInOutList> CampusInOutList = new ArrayList<CampusInOutList>();
	ConnectionCheck cd;
	AlertDialogManager alert = new AlertDialogManager();
	Context thiscontext;
	ImageView settingIcon;
	Spinner nameSpinner;
	RelativeLayout spinnerLayout;
	TextView studentNameTextView,studentNameTextViewValues, textView;
	LinearLayout headerLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The container's context is kept in a field because dialogs, toasts and the list adapter
		// use it later, inside network and selection callbacks.
		thiscontext = container.getContext();
		View v = inflater.inflate(R.layout.layout_campusinout, container,
				false);
		inoutlistview = (ListView) v.findViewById(R.id.inoutlist);
		settingIcon = (ImageView) v.findViewById(R.id.setting);
		nameSpinner = (Spinner) v.findViewById(R.id.spinner_stuent);
		spinnerLayout = (RelativeLayout) v.findViewById(R.id.spinner_layout);
		studentNameTextView = (TextView) v.findViewById(R.id.text_student_name_key);
		studentNameTextViewValues = (TextView) v.findViewById(R.id.text_student_name_values);
		headerLayout = (LinearLayout) v.findViewById(R.id.header_layout);
		textView = (TextView) v.findViewById(R.id.textView);

		// The text is built as HTML so the b tags render bold and the br tags become line breaks
		// once it passes through Html.fromHtml below.
		String curfewHours = "<p>"
				+ "CURFEW  HOURS"
				+ "<br/>"
				+ "<br/>"
				+ "<b>Hostelers</b> - 12:00am till 6:00am"
				+ "<br/>"
				+ "All hostelers to return back to campus by 12:00am"
				+ "<br/>"
				+ "<br/>"
				+ "<b>Non-Hostelers</b> - 12:00am till 6:00am"
				+ "<br/>"
				+ "All Non-hostelers to leave the campus by 12:00am";
		
		Log.i("data1", curfewHours);
		Log.i("data2",Html.fromHtml(curfewHours).toString());
		
		textView.setText(Html.fromHtml(curfewHours));
		
		getActivity().setTitle("Campus Entry & Exit");
		setHasOptionsMenu(true);

		// Each time the view is created, the flag is reset to true and the icon to the on image,
		// so the two start in step. The click handler below always flips both together.
		Flag.menuClick = true;
		settingIcon.setImageResource(R.drawable.on_icon_8);
		settingIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Flag.menuClick){
					Flag.menuClick = false;
					settingIcon.setImageResource(R.drawable.off_icon_8);
				}else{
					Flag.menuClick = true;
					settingIcon.setImageResource(R.drawable.on_icon_8);
				}
			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// This is created here, not in onCreateView, because it needs thiscontext, which
		// onCreateView sets first. getCampusInOut uses cd straight away.
		cd = new ConnectionCheck(thiscontext);
	
		getCampusInOut(Flag.icPassportId);
	}

	private void getCampusInOut(final String studentId) {
		// With no connection, an alert is shown and neither the progress dialog nor the request is
		// started.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			return;
		}
		final String url = ResourceManager.getCampusInOut();
		Log.i("studentId", studentId);
		Log.i("parentId",Flag.pContactIcPassportId);
		Log.i("url", url);
		Log.d("hiturl->>>>>>", url);
		
		final ProgressDialog pDialog = new ProgressDialog(thiscontext);
		pDialog.setMessage("Loading...");
		pDialog.show();

		// The JSON body carries the parent contact's id from Flag and an empty matrixNo.
		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("icPassportId", Flag.pContactIcPassportId);
		postParam.put("matrixNo", "");

		JSONObject jsonObj = new JSONObject(postParam);

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				url, jsonObj, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						List<EntryExit> records = JsonParser
								.getEntryExit(response);
						// An empty result hides the spinner, name labels and header.
						// LoadEntryRecords makes them visible again, so a later non-empty load
						// restores them. The dialog is dismissed on both branches.
						if (records.size() > 0) {
							LoadEntryRecords(records);
						} else {
							Toast.makeText(thiscontext, "No Records Found",
									Toast.LENGTH_LONG).show();
							spinnerLayout.setVisibility(View.GONE);
							studentNameTextView.setVisibility(View.GONE);
							studentNameTextViewValues.setVisibility(View.GONE);
							headerLayout.setVisibility(View.GONE);
						}
						pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On any Volley failure only a toast is shown, and the list and header
						// keep whatever state they already had.
						Toast.makeText(thiscontext, "Somthing Wrong",
								Toast.LENGTH_LONG).show();
						pDialog.dismiss();
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq,
				"entryexit");
	}

	/**
	 * Groups the flat record list by Student_Name, keeping each student's records in response
	 * order. For example, records for A, B, A give A the first and third records and B the second.
	 * The order of names then comes from the HashMap, not from the response.
	 */
	protected void LoadEntryRecords(List<EntryExit> records) {
		Map<String, List<EntryExit>> entries = new HashMap<>();
		spinnerLayout.setVisibility(View.VISIBLE);
		studentNameTextView.setVisibility(View.VISIBLE);
		studentNameTextViewValues.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);

		for (EntryExit record : records) {
			String key = record.Student_Name;
			if (entries.containsKey(key)) {
				List<EntryExit> list = entries.get(key);
				list.add(record);
			} else {
				List<EntryExit> list = new ArrayList<>();
				list.add(record);
				entries.put(key, list);
			}
			
		}
		loadStudentNames(entries);
	}

	private void loadStudentNames(final Map<String, List<EntryExit>> entries) {
		// studentNameList copies the key set in its iteration order, and the adapter shows that
		// same list, so a spinner position indexes straight into studentNameList.
		Set<String> keys = entries.keySet();
		final List<String> studentNameList = new ArrayList<>();
		studentNameList.addAll(keys);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				studentNameList);
		nameSpinner.setAdapter(dataAdapter);
		nameSpinner.setSelection(0);
		// The list view is filled only from this listener. Each selection looks up that student's
		// records and builds a new adapter for them.
		nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				List<EntryExit> selectedStudentLogs = entries.get(studentNameList.get(position));
				loadAttendanceDetails(selectedStudentLogs);
				
				// Plus signs in the stored contact name become spaces before
				// Util.checkSpecialCharacter processes it. The label shows the student name, a
				// dash and line break, then this parent name.
				String parentName = Util.checkSpecialCharacter(getActivity(), Flag.contactName.replace("+", " "));

				studentNameTextViewValues.setText(studentNameList.get(position) + " -\n" + parentName);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
	}

	/**
	 * A fresh adapter is made for each selection instead of updating one in place, so the list
	 * shows only the chosen student's records.
	 */
	private void loadAttendanceDetails(List<EntryExit> selectedStudentLogs) {
		CompusInOutAdapter campusAdapter = new CompusInOutAdapter(thiscontext,
				selectedStudentLogs, R.layout.base_campusinout);
		inoutlistview.setAdapter(campusAdapter);
	}

}
