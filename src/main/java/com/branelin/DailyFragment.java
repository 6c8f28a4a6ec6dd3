/*
 * Shows the student's daily finance summary. onCreateView binds four text views and keeps the
 * container context, then onActivityCreated builds the connection check and sends a GET for
 * Flag.icPassportId. The response listener passes the financeDetails array to getDailyResult,
 * which fills the labels from the array's first entry and from Flag values.
 */
package com.branelin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.Flag;
import com.quatezo.AppController;
import com.quatezo.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyFragment extends Fragment {
	ConnectionCheck cd;
	AlertDialogManager alert = new AlertDialogManager();
	TextView studentname;
	TextView icnumber;
	TextView credit;
	TextView balance;
	Context thiscontext;

	public static Fragment newInstance(Activity activity) {
		DailyFragment f = new DailyFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_daily, container, false);
		
		// The context is kept for the progress dialog, toasts and connection check, which are all
		// used after the view exists.
		thiscontext = container.getContext();
		studentname = (TextView) v.findViewById(R.id.studentname);
		icnumber = (TextView) v.findViewById(R.id.icnumber);
		credit = (TextView) v.findViewById(R.id.credit);
		balance = (TextView) v.findViewById(R.id.balance);

		return v;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must follow onCreateView, which sets the thiscontext that ConnectionCheck needs.
		cd = new ConnectionCheck(thiscontext);
		getDailyFinance(Flag.icPassportId);
	}

	private void getDailyFinance(String icPassportId) {
		if(!cd.isConnectingToInternet()) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error", "Please connect to working Internet connection", false);
			return;
		}
		String url = ResourceManager.getDailyFinance();
		// The id is appended straight onto the URL from ResourceManager, with no separator added
		// here and no URL encoding.
		url += "icPassportId="+icPassportId;
		final ProgressDialog pDialog = new ProgressDialog(thiscontext);
		pDialog.setMessage("Loading...");
		pDialog.show();
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, 
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String errorCode = response.getString("errorCode");
							String message = response.getString("message");
							// errorCode is read as a string and compared with "200". Any other
							// value shows the server message as a toast and leaves the labels
							// untouched.
							if(errorCode.equals("200")) {
								JSONArray array = response.getJSONArray("financeDetails");
								getDailyResult(array);
							}
							else
								Toast.makeText(thiscontext, message, Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							// A missing errorCode, message or financeDetails key ends up here. The
							// stack trace is printed and the dialog is still dismissed below.
							e.printStackTrace();
						}
						pDialog.dismiss();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(thiscontext,"Somthing Wrong", Toast.LENGTH_LONG).show();
						pDialog.dismiss();
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq,
				"dFinance");
	}

	protected void getDailyResult(JSONArray array) {
		try {
			// Only the first element is used. An empty array throws JSONException, which is caught
			// below, so the labels keep their layout text.
			JSONObject Jobj = array.getJSONObject(0);
			String creditAmt = Jobj.getString("credit");
			String balanceAmt = Jobj.getString("balance");
			
			studentname.setText("Student Name :"+Flag.firstName);
			icnumber.setText("IC Number :"+Flag.icPassportId);
			// The credit and balance strings are shown exactly as the server sent them, with no
			// number formatting.
			credit.setText("Thank you for your prompt payment of RM("+creditAmt+") today");
			balance.setText("Appreciate your outstanding payment Balance payable to "+balanceAmt);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
