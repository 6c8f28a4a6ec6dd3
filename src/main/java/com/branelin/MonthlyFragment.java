/*
 * Shows a student's monthly payment summary fetched from the server. Once the activity exists, it
 * checks connectivity and sends a Volley GET to the monthly-finance endpoint, using the
 * IC/passport id held in Flag. A progress dialog stays up until either listener runs. When
 * errorCode is "200", the first financeDetails entry fills four text views, combined with Flag's
 * stored name and id. The views and the context are captured in onCreateView, so the request in
 * onActivityCreated relies on that lifecycle order.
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

public class MonthlyFragment extends Fragment {

	TextView studentname, icnumber, credit, balance;
	Context thiscontext;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionCheck cd;

	public static Fragment newInstance(Activity activity) {
		MonthlyFragment f = new MonthlyFragment();
		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.layout_monthly, container,
				false);
		// The dialog, alert and toasts below all use this context, taken from the parent view
		// rather than the fragment.
		thiscontext = container.getContext();
		studentname = (TextView) layout.findViewById(R.id.studentname);
		icnumber = (TextView) layout.findViewById(R.id.icnumber);
		credit = (TextView) layout.findViewById(R.id.credit);
		balance = (TextView) layout.findViewById(R.id.balance);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cd = new ConnectionCheck(thiscontext);
		// The request starts here, not in onCreate, because the text views and thiscontext exist
		// only after onCreateView. Flag.icPassportId is read at this moment.
		getMonthlyFinance(Flag.icPassportId);
	}

	// Fetches the monthly finance details for the given IC/passport id
	private void getMonthlyFinance(String icPassportId) {
		// check for Internet status
		if (!cd.isConnectingToInternet()) {
			// When offline, only an alert is shown: no request is queued and nothing retries
			// later.
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {

			// The id is appended directly after the base URL with no separator or encoding, so the
			// base URL from ResourceManager must already end where a query parameter can begin.
			String url = ResourceManager.getMonthlyFinance()
					+ "icPassportId=" + icPassportId;
			// Declared final so both anonymous listeners can dismiss the same dialog.
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();
			// Making a request to details url

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							String errorcode, message;

							try {
								errorcode = response.getString("errorCode");
								message = response.getString("message");

								// errorCode is compared as a string. For example, "200" renders
								// the data, while "404" or "500" shows the server's message as a
								// toast instead.
								if (errorcode.equals("200")) {

									JSONArray mfinance = response
											.getJSONArray("financeDetails");
									getMonthlyResult(mfinance);

								} else {
									Toast.makeText(thiscontext, message,
											Toast.LENGTH_LONG).show();
								}

							} catch (JSONException e) {
								// If a key such as "message" is missing, the exception is only
								// logged. The views are left as they were.
								e.printStackTrace();
							}
							// This sits outside the try, so the dialog closes after success, after
							// a non-200 code and after a parse failure.
							pDialog.dismiss();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							// Network or HTTP failures show a fixed text, not the server's
							// message.
							Toast.makeText(thiscontext, "Somthing Wrong",
									Toast.LENGTH_LONG).show();
							pDialog.dismiss();
						}
					});

			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(jsObjRequest,
					"mFinance");
		}

	}

	// Shows the first finance entry
	protected void getMonthlyResult(JSONArray mfinance) {
		JSONObject jsonobject;
		try {
			// Only index 0 is read. An empty array throws here, and the catch leaves every view
			// unchanged.
			jsonobject = mfinance.getJSONObject(0);

			String credit1 = jsonobject.getString("credit");
			String balance1 = jsonobject.getString("balance");

			// The name and id shown come from Flag, not from this response.
			studentname.setText("Student Name :" + Flag.firstName);
			icnumber.setText("IC Number :" + Flag.icPassportId);
			credit.setText("Thank you for your prompt payment of RM("
					+ credit1 + ") today");
			balance.setText("Appreciate your outstanding payment Balance payable to "
					+ balance1);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
