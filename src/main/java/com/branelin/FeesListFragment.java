/*
 * Lists fee records for Flag.icPassportId; tapping one opens FeesDeatilsActivity with its credit,
 * balance and message. onActivityCreated creates the connection checker and calls getFeesList.
 * getFeesList requests the daily finance URL, with the same tag as FeeFragment's daily request,
 * and turns the reply into Finance objects with JsonParser.getFinance. A non-empty list goes to
 * LoadEntryRecords, which installs the adapter the click handler later reads from.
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

import com.zensatra.httpconnection.JsonParser;
import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.Finance;
import com.zensatra.utils.Flag;
import com.quatezo.AppController;
import com.quatezo.FeesDeatilsActivity;
import com.quatezo.R;
import com.quatezo.utils.ExamResultList;
import com.evlera.ResultAdapter;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeesListFragment extends Fragment  {

		ConnectionCheck cd;
		Context thiscontext;
		AlertDialogManager alert = new AlertDialogManager();
		ListView resultlistview;

		List<ExamResultList> ExamResultList = new ArrayList<ExamResultList>();
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.feeslist, container, false);
			thiscontext = container.getContext();
			getActivity().setTitle("Fees Information");
		    resultlistview = (ListView) rootView .findViewById(R.id.resultlist);
		    resultlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {			
					// Reads the record back from the adapter and casts it to Finance, so the
					// adapter installed by LoadEntryRecords must return Finance items from getItem
					// or the cast throws.
					Finance finance = (Finance)resultlistview.getAdapter().getItem(position);
					Intent intent1 = new Intent(getActivity(), FeesDeatilsActivity.class);	
				    Bundle bundle = new Bundle();
				    bundle.putString("credit", finance.credit);
				    bundle.putString("balance", finance.balance);
				    // The record's message field is passed under the key "type".
				    bundle.putString("type", finance.message);
					intent1.putExtras(bundle);
					startActivity(intent1);
					
				}
			});
			return rootView;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Must exist before getFeesList, which calls cd.isConnectingToInternet.
			cd = new ConnectionCheck(thiscontext);	
			
			getFeesList();
		}

		 protected void getFeesList() {
				// Check for internet connection
				if (cd.isConnectingToInternet() == false) {
					alert.showAlertDialog(thiscontext, "Internet Connection Error",
							"Please connect to working Internet connection", false);
				} else {
					String tag_json_obj = "dFinance";	
					String HTTP_GET_URL = ResourceManager.getDailyFinance()+"icPassportId="+Flag.icPassportId;
					Log.d("url",	HTTP_GET_URL);						
					final ProgressDialog pDialog = new ProgressDialog(thiscontext);
					pDialog.setMessage("Loading...");
					pDialog.show();
					JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
							HTTP_GET_URL, null, new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									// Any exception from parsing or loading is only logged; the
									// dialog is still closed after the catch.
									try {
										List<Finance> list	= JsonParser.getFinance(response);
										// An empty list shows a toast and keeps whatever adapter
										// was set before, so earlier rows stay on screen.
										if(list.size()>0){										
											LoadEntryRecords(list);
										} else {
											Toast.makeText(thiscontext, "No Records Found", Toast.LENGTH_LONG).show();

										}										
									} catch (Exception e) {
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
					// With no connection the method only shows the alert, and no dialog or request
					// is created.
					AppController.getInstance().addToRequestQueue(jsonObjReq,tag_json_obj);
				}	 
			}

			protected void LoadEntryRecords(List<Finance> list) {
				// Each record is drawn with the fees_list row layout, using the context saved in
				// onCreateView.
				ResultAdapter adapter = new ResultAdapter (thiscontext, list,R.layout.fees_list);
				resultlistview.setAdapter(adapter);					
			}
}
