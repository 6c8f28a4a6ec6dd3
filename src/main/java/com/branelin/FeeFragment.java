/*
 * Shows daily and monthly fee summaries for Flag.icPassportId in two groups of TextViews.
 * onActivityCreated starts both requests back to back, each with its own progress dialog. On
 * errorCode "200", each reply passes its "financeDetails" array to a result method that fills its
 * own group from the first element. Each queued request is recorded in pending with its dialog, so
 * onDestroyView can cancel the ones still running and close their dialogs.
 */
package com.branelin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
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
import com.quatezo.utils.TabPageIndicator;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FeeFragment extends Fragment {
	AlertDialogManager alert = new AlertDialogManager();
	Context thiscontext;
	ConnectionCheck cd;
	TextView studentname,icnumber,credit,balance,mstudentname,micnumber,mcredit,mbalance;
	TabPageIndicator indicator;
	ViewPager pager;
	/**
	 * Titles for two tabs, in daily-then-monthly order.
	 */
	public static final String[] CONTENT = new String[] { "Daily", "Monthly" };
	// Requests still under way, each with its progress dialog, until the view is destroyed.
	Map<Request<?>, ProgressDialog> pending = new HashMap<Request<?>, ProgressDialog>();
	
    
	/**
	 * The activity argument is not used; each call returns a new fragment.
	 */
	public static Fragment newInstance(Activity activity) {
        return new FeeFragment();
    }

	@Override
	public View onCreateView(LayoutInflater layoutInflater,ViewGroup container,Bundle savedInstanceState) {
        
		// Cloning the inflater with the StyledIndicators theme makes every view inflated from
		// lauout_fees take that style without changing the activity's theme.
		LayoutInflater localInflater = layoutInflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators));
		
		View rootView = localInflater.inflate(R.layout.lauout_fees, container,false);
		thiscontext = container.getContext();
		
		studentname=(TextView) rootView.findViewById(R.id.studentname);
		icnumber=(TextView) rootView.findViewById(R.id.icnumber);
		credit=(TextView) rootView.findViewById(R.id.credit);
		balance=(TextView) rootView.findViewById(R.id.balance);
		
		mstudentname=(TextView) rootView.findViewById(R.id.mstudentname);
		micnumber=(TextView) rootView.findViewById(R.id.micnumber);
		mcredit=(TextView) rootView.findViewById(R.id.mcredit);
		mbalance=(TextView) rootView.findViewById(R.id.mbalance);

		return rootView;

	}
   
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
		// Created before either fetch, since both call cd.isConnectingToInternet.
		cd = new ConnectionCheck(thiscontext);		
		// Both requests are in flight at once and their replies may arrive in either order; each
		// fills only its own views, so order does not matter.
		getDailyFinance(Flag.icPassportId);
		getMonthlyFinance(Flag.icPassportId);
	}

	@Override
	public void onDestroyView() {
		// A reply that comes after the view is gone is dropped, and its dialog closes with the view.
		for (Map.Entry<Request<?>, ProgressDialog> request : pending.entrySet()) {
			request.getKey().cancel();
			request.getValue().dismiss();
		}
		// Emptied so that, if the fragment outlives this view and builds a new one, the map starts
		// empty again.
		pending.clear();
		// Cleanup runs before the superclass tears the view down.
		super.onDestroyView();
	}

	private void getDailyFinance(String ic) {
		// Check for internet connection
		if (cd.isConnectingToInternet() == false) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			String tag_json_obj = "dFinance";	
			String HTTP_GET_URL = ResourceManager.getDailyFinance()+"icPassportId="+ic;
			
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
					HTTP_GET_URL, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								
								String errorCode = response.getString("errorCode");
								String message = response.getString("message");
								
								// As with the monthly request, a missing errorCode or message key
								// throws JSONException, which is only logged, and the dialog still
								// closes below.
								if (errorCode.equals("200")) {
									JSONArray finance = response.getJSONArray("financeDetails");	
									getDailyResult(finance);
									
								} else {
									
									Toast.makeText(thiscontext, message, Toast.LENGTH_LONG).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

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
			// Recorded only when a request was actually queued; with no connection nothing is
			// added.
			pending.put(jsonObjReq, pDialog);
		}
			
	}

	protected void getDailyResult(JSONArray result) {
		
		JSONObject tmp;
		try {
			// Only the first element is read; an empty array throws JSONException here, which is
			// logged and leaves the daily views unchanged.
			tmp = result.getJSONObject(0);
			String dcredit=tmp.getString("credit");
			String dbalance=tmp.getString("balance");
			// Name and id come from Flag, not from the reply; only credit and balance are taken
			// from the server.
			studentname.setText("Student Name :"+Flag.firstName);
			icnumber.setText("IC Number :"+Flag.icPassportId);
			credit.setText("Thank you for your prompt payment of RM "+dcredit+" today");
			balance.setText("Appreciate your outstanding payment "+dbalance+" payable to ");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	
	private void getMonthlyFinance(String ic) {
		// Check for internet connection
		if (cd.isConnectingToInternet() == false) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			String tag_json_obj = "mFinance";	
			String HTTP_GET_URL = ResourceManager.getMonthlyFinance()+"icPassportId="+ic;
			
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
					HTTP_GET_URL, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								
								String errorCode = response.getString("errorCode");
								
								String message = response.getString("message");
								
								if (errorCode.equals("200")) {
									JSONArray finance = response.getJSONArray("financeDetails");	
									getMonthlyResult(finance);	
									
								} else {									
									Toast.makeText(thiscontext, message, Toast.LENGTH_LONG).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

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
			pending.put(jsonObjReq, pDialog);
		}
			
	}

	/**
	 * Same handling as getDailyResult, writing to the monthly set of views.
	 */
	protected void getMonthlyResult(JSONArray finance) {
		JSONObject tmp;
		try {
			// An empty array throws here and leaves the monthly views unchanged.
			tmp = finance.getJSONObject(0);
			String mcreditAmt=tmp.getString("credit");
			String mbalanceAmt=tmp.getString("balance");
			
			mstudentname.setText("Student Name :"+Flag.firstName);
			micnumber.setText("IC Number :"+Flag.icPassportId);
			mcredit.setText("Thank you for your prompt payment of RM "+mcreditAmt+" today");
			mbalance.setText("Appreciate your outstanding payment"+mbalanceAmt+"payable to ");
						
					
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	

}
