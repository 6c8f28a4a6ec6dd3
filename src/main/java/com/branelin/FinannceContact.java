/*
 * Fetches one kind of contact information, chosen by an integer type, and shows it in a single
 * text view. newInstance stores the type in the fragment's arguments, and onCreate reads it back.
 * onCreateView binds the views, creates the connectivity checker and starts getContactDetails,
 * which sends a Volley GET whose query carries the type. The response listener formats
 * "contact_detail" into cName: type 1 as HTML with officer, day warden and night warden blocks,
 * types 2 and 3 as one plain-text officer, and type 6 as a list of officers.
 */
package com.branelin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.quatezo.AppController;
import com.quatezo.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinannceContact extends Fragment {

	/**
	 * Set only from the "TYPE" argument in onCreate; it goes into the request query and picks
	 * which branch of the response handler formats the reply. Any value other than 1, 2, 3 or 6
	 * still sends a request, but a "200" reply then sets no text.
	 */
	int type;
	TextView cName, ic, phonemobile, phonehouse,email;

	/**
	 * Created in onCreateView just before getContactDetails runs, and getContactDetails reads it,
	 * so calling that method any earlier would hit a null field.
	 */
	ConnectionCheck cd;
	AlertDialogManager alert = new AlertDialogManager();

	/**
	 * The framework recreates fragments through their no-argument constructor, so the type travels
	 * in the arguments bundle, which is restored with the fragment, rather than in a constructor
	 * parameter.
	 */
	public static Fragment newInstance(Activity context, int type) {
		FinannceContact f = new FinannceContact();
		Bundle args = new Bundle();
		args.putInt("TYPE", type);
		f.setArguments(args);
		return f;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null when the fragment was not built by newInstance, so this line
		// needs that factory to have run.
		type = getArguments().getInt("TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_contact_all, container,
				false);
		cName = (TextView) view.findViewById(R.id.cName);
		ic = (TextView) view.findViewById(R.id.icno);
		phonemobile = (TextView) view.findViewById(R.id.phonemobile);
		phonehouse = (TextView) view.findViewById(R.id.phonehouse);
		email = (TextView) view.findViewById(R.id.email);

		cd = new ConnectionCheck(getActivity());

		// Runs on every view creation, so each time this fragment's view is rebuilt it sends a
		// fresh request and shows a new progress dialog.
		getContactDetails();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void getContactDetails() {


		// When offline, only the alert is shown and no request is made, so the view keeps its
		// layout text.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(getActivity(), "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			// The type is appended as text, so type 6 adds "type=6" to whatever
			// ResourceManager.getContacts() returns; that base string must end where a query
			// parameter can follow.
			String url = ResourceManager.getContacts() + "type="+type;

			Log.i("Url", url);

			// Final so both listeners can dismiss this same dialog; each call makes its own
			// dialog.
			final ProgressDialog pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.show();

			// The request runs asynchronously: this method returns at once, and Volley later
			// delivers onResponse or onErrorResponse on the main thread, where views may be
			// updated.
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(
					Request.Method.GET, url, null,

					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.i("Response", response.toString());

							try {

								// Both keys are read before the status test, so a reply missing
								// "message" throws and shows nothing even when its status is
								// "200".
								String status = response.getString("status");
								String message = response.getString("message");

								if (status.equals("200")) {
									if (type == 1) {

										// A missing key here or in any getString below throws
										// JSONException, which the catch only prints; the view
										// then keeps its earlier text.
										JSONObject contactObj = response.getJSONObject("contact_detail");

										String o_name = contactObj.getString("officer_name");
										String mobile = contactObj.getString("mobile");
										String email = contactObj.getString("email");
										String tel_number = contactObj.getString("tel_number");
										// Inside each branch the local String type hides the int
										// field and the local email hides the email TextView, so
										// later code in these blocks that names type or email gets
										// the JSON values.
										String type = contactObj.getString("type");
										String officer_type = contactObj.getString("officer_type");
										String sdwdate1 = contactObj.getString("sdwdate1");
										String sdwdate2 = contactObj.getString("sdwdate2");
										String dwarden = contactObj.getString("dwarden");
										String dwmobile = contactObj.getString("dwmobile");
										String dwtel_number = contactObj.getString("dwtel_number");
										String dwemail = contactObj.getString("dwemail");
										String dwdate1 = contactObj.getString("dwdate1");
										String dwdate2 = contactObj.getString("dwdate2");
										String nwarden = contactObj.getString("nwarden");
										String nwmobile = contactObj.getString("nwmobile");
										String nwtel_number = contactObj.getString("nwtel_number");
										String nwemail = contactObj.getString("nwemail");
										String nwdate1 = contactObj.getString("nwdate1");
										String nwdate2 = contactObj.getString("nwdate2");

										// Only this branch goes through Html.fromHtml, so the
										// warden headings can be bold and <br/> gives the line
										// breaks; the other branches use plain \n instead.
										cName.setText(Html.fromHtml("Officer Name : " + o_name + "<br/>" +
												"Mobile : " + mobile + "<br/>" +
												"Email : " + email + "<br/>" +
												"Telephone Number : " + tel_number + "<br/>" +
												"Working Hours : " + sdwdate1 + " - " + sdwdate2 + "<br/>" +
												"<br/>" + "<b>Day Warden :</b>" + "<br/>" +
												"Name : " + dwarden + "<br/>" +
												"Mobile : " + dwmobile + "<br/>" +
												"Telephone Number : " + dwtel_number + "<br/>" +
												"Email : " + dwemail + "<br/>" +
												"Working Hours : " + dwdate1 + " - " + dwdate2 + "<br/>" +
												"<br/>" + "<b>Night Warden :</b>" + "<br/>" +
												"Name : " + nwarden + "<br/>" +
												"Mobile : " + nwmobile + "<br/>" +
												"Telephone Number : " + nwtel_number + "<br/>" +
												"Email : " + nwemail + "<br/>" +
												"Working Hours : " + nwdate1 + " - " + nwdate2 + "<br/>" + "<br/>"));

									} else if (type == 2) {

										JSONObject contactObj = response.getJSONObject("contact_detail");

										String o_name = contactObj.getString("officer_name");
										String mobile = contactObj.getString("mobile");
										String email = contactObj.getString("email");
										String tel_number = contactObj.getString("tel_number");
										String type = contactObj.getString("type");
										String officer_type = contactObj.getString("officer_type");
										String dwdate1 = contactObj.getString("dwdate1");
										String dwdate2 = contactObj.getString("dwdate2");



										cName.setText("Officer Name : " + o_name + "\n" +
												"Mobile : " + mobile + "\n" +
												"Email : " + email + "\n" +
												"Telephone Number : " + tel_number + "\n" +
												"Working Hours : " + dwdate1 + " - " + dwdate2);



									} else if (type == 3) {

										JSONObject contactObj = response.getJSONObject("contact_detail");

										String o_name = contactObj.getString("officer_name");
										String mobile = contactObj.getString("mobile");
										String email = contactObj.getString("email");
										String tel_number = contactObj.getString("tel_number");
										String type = contactObj.getString("type");
										String officer_type = contactObj.getString("officer_type");
										String dwdate1 = contactObj.getString("dwdate1");
										String dwdate2 = contactObj.getString("dwdate2");



										cName.setText("Officer Name : " + o_name + "\n" +
												"Mobile : " + mobile + "\n" +
												"Email : " + email + "\n" +
												"Telephone Number : " + tel_number + "\n" +
												"Working Hours : " + dwdate1 + " - " + dwdate2);


									} else if (type == 6) {
										// For type 6 the key holds an array instead of an object;
										// an empty array yields an empty text.
										JSONArray contactObj = response.getJSONArray("contact_detail");

										StringBuilder sbContact = new StringBuilder();


										for(int i =0;i<contactObj.length();i++){

											JSONObject joContact = contactObj.getJSONObject(i);

											String o_name = joContact.getString("officer_name");
											String mobile = joContact.getString("mobile");
											String email = joContact.getString("email");
											String tel_number = joContact.getString("tel_number");
											String type = joContact.getString("type");
											String officer_type = joContact.getString("officer_type");
											String dwdate1 = joContact.getString("dwdate1");
											String dwdate2 = joContact.getString("dwdate2");
											String p_name= joContact.getString("person_name");


											// Each officer becomes a block ending in a blank line,
											// with person_name shown as the officer name and
											// officer_name as the faculty name; two entries give
											// two blocks separated by one empty line.
											sbContact.append("Officer Name : " + p_name + "\n"+"Faculty Name : " + o_name + "\n" +
													"Mobile : " + mobile + "\n" +
													"Email : " + email + "\n" +
													"Telephone Number : " + tel_number + "\n" +
													"Working Hours : " + dwdate1 + " - " + dwdate2 +
													"\n\n");
										}

										cName.setText(sbContact.toString());
									}

								} else {
									// Any status other than "200" shows the server's message and
									// leaves the view unchanged.
									Toast.makeText(getActivity(), message,
											Toast.LENGTH_LONG).show();

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Placed after the catch so the dialog closes both after formatting
							// and after a parse failure.
							pDialog.dismiss();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.d("TAG", "Error: " + error.getMessage());
							// Network and HTTP failures end here, and the view is not updated.
							Toast.makeText(getActivity(), "Somthing Wrong",
									Toast.LENGTH_LONG).show();
							pDialog.dismiss();
						}
					});
			AppController.getInstance().addToRequestQueue(jsonObjReq, "login");
		}
	}
}
