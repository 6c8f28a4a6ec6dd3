/*
 * Fetches the semesters for Flag.icPassportId and shows one row per semester; tapping a row opens
 * ResultDetailActivity with that semester's id. onActivityCreated creates the connection checker
 * and calls getSemester. On errorCode "200", getSemester passes the comma-separated "semester" and
 * "dateTime" strings to getSemResult, which builds the rows. totalSem is shared by getSemResult
 * and the click handler, so a row's position is also its index into that array.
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
import android.widget.ListView;
import android.widget.Toast;

import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.Flag;
import com.quatezo.AppController;
import com.quatezo.R;
import com.quatezo.ResultDetailActivity;
import com.quatezo.utils.ExamResultList;
import com.evlera.ResultAdapterGet;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultFragment extends Fragment {
	ConnectionCheck cd;
	Context thiscontext;
	AlertDialogManager alert = new AlertDialogManager();
	ListView resultlistview;
	/**
	 * Filled by getSemResult in the same order as the rows, so it stays null until the first
	 * successful reply.
	 */
	String[] totalSem;
	List<ExamResultList> ExamResultList = new ArrayList<ExamResultList>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_examresult, container,
				false);
		thiscontext = container.getContext();
		getActivity().setTitle("Exam Results");
	    resultlistview = (ListView) rootView .findViewById(R.id.resultlist);
	    resultlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {			
				Intent intent1 = new Intent(getActivity(), ResultDetailActivity.class);	
			    Bundle bundle = new Bundle();
			    // Works because row i was built from totalSem[i]; the semester id, not the row
			    // label, is passed on.
			    bundle.putString("semester_id", totalSem[position]);
				intent1.putExtras(bundle);
				startActivity(intent1);
				
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be created before getSemester, which calls cd.isConnectingToInternet.
		cd = new ConnectionCheck(thiscontext);	
		
		getSemester(Flag.icPassportId);
	}

	private void getSemester(String ic) {
		// Check for internet connection
		if (cd.isConnectingToInternet() == false) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			String tag_json_obj = "semResult";	
			String HTTP_GET_URL = ResourceManager.getSemesters()+"icPassportId="+ic;
			Log.d("Examurl", HTTP_GET_URL);
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
					HTTP_GET_URL, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								
								// errorCode is read as a string and compared with "200"; a missing
								// key throws JSONException, which is only logged.
								String errorCode = response.getString("errorCode");
								String message = response.getString("message");
								
								if (errorCode.equals("200")) {

									String semester = response.getString("semester");
									String dateTime = response.getString("dateTime");	
									getSemResult(semester, dateTime);
									
									
									
								} else {
									
									// Any code other than "200" shows the server's own message and
									// leaves the list unchanged.
									Toast.makeText(thiscontext, message, Toast.LENGTH_LONG).show();
									
									Log.d("tag42->>>>>>>>>>", message);

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Placed after the try/catch so the dialog also closes when parsing
							// fails.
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
			

			AppController.getInstance().addToRequestQueue(jsonObjReq,tag_json_obj);
		}
			
	}
	 protected void getSemResult(String sems, String sdate) {
		 
		 // Example: semester "1,2" with dateTime "a,b" gives two rows, "Semester 1 Results" with
		 // date a and "Semester 2 Results" with date b. dateTime needs at least as many comma
		 // parts as semester, or totalDate[i] throws.
		 totalSem = sems.split(",");
		 String[] totalDate = sdate.split(",");
		 // Cleared so a repeated call replaces the rows instead of appending to them.
		 ExamResultList.clear();
		 
		for(int i = 0; i < totalSem.length; i++) {
			ExamResultList erList = new ExamResultList("Semester "+totalSem[i]+" Results", totalDate[i]);
			ExamResultList.add(erList);
		}

		ResultAdapterGet adapter = new ResultAdapterGet (getActivity(), ExamResultList);
		resultlistview.setAdapter(adapter);		 
		
	}
}
