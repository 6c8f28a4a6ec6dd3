/*
 * Builds a fixed seven-entry menu and, on a tap, swaps the matching screen into the activity's
 * content frame. onCreateView fills the list, titles the activity with Flag.firstName, and
 * installs a click handler. That handler drives static state on MainmenuActivity (objmainmeu,
 * mDrawerToggle, dashboardeVisible) and is gated by Flag.menuOpen. getUserInfo fetches a profile
 * over Volley and caches it as JSON in shared preferences; it needs cd and pref to be set before
 * it runs.
 */
package com.branelin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zensatra.httpconnection.JsonParser;
import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.Flag;
import com.zensatra.utils.User;
import com.zensatra.utils.Util;
import com.quatezo.AppController;
import com.quatezo.MainmenuActivity;
import com.quatezo.R;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DashboardFragment extends Fragment {

	ConnectionCheck cd;
	Context thiscontext;	
	SharedPreferences pref;	
	/**
	 * Static, so it is shared by every instance and readable elsewhere; it is set to true on each
	 * tap, even one ignored because the menu is open, and nothing here resets it.
	 */
	public static boolean dashboardlistclicked = false;
	AlertDialogManager alert = new AlertDialogManager();	
	/**
	 * Replaced with a new list in onCreateView, so this initial list never reaches the adapter.
	 */
	List<String> dashboardlist=new ArrayList<String>();
	User user;
	SharedPreferences.Editor editor;		
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.layout_dashboard, container,false);
	
		// Takes the context from the container, so the container passed in must be non-null.
		thiscontext = container.getContext();
		ListView uplist=(ListView) rootView.findViewById(R.id.dashbordlist);	
		
		// A fresh list on every view creation keeps the menu at seven entries instead of appending
		// another seven each time the view is rebuilt.
		dashboardlist = new ArrayList<String>();
		// The order of these adds fixes positions 0 to 6, which the click handler maps to screens;
		// inserting or reordering an entry shifts every branch below it.
		dashboardlist.add("My Profile");
		dashboardlist.add("Campus Entry & Exit");
		dashboardlist.add("Exam Results");
		dashboardlist.add("Fees Information");
		dashboardlist.add("Holiday Schedules");
		dashboardlist.add("Message From ZENSATRA");
		 dashboardlist.add("Contact ZENSATRA");
		getActivity().setTitle(Flag.firstName);
		// Each string is bound to the dashboardlisttxt TextView inside one base_dashboard row.
		ArrayAdapter<String> adapters = new ArrayAdapter<String>(getActivity(),
				R.layout.base_dashboard,R.id.dashboardlisttxt, dashboardlist);
		uplist.setAdapter(adapters);

		uplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {	
				dashboardlistclicked = true;
				// The transaction is begun before the menuOpen check; while the menu is open it is
				// neither filled nor committed, so the tap changes nothing.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				// Taps are ignored while the side menu is open.
				if(!Flag.menuOpen){
				// Every branch repeats the same steps: mark the dashboard hidden, turn the home
				// button into an up arrow by turning off the drawer indicator, replace
				// content_frame with the chosen fragment, push the change on the back stack and
				// set the title.
				if(position==0){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new ProfileFragment());
					// Adding to the back stack lets Back pop the chosen screen and show this list
					// again.
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Profile");
				}
				
				else if(position==1){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new CampusInOutFragment());
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Campus Entry & Exit");
				}else if(position==2){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new ExamResultFragment());
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Exam Results");
				}else if(position==3){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new FeesListFragment());
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Fees Information");
				}else if(position==4){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new HolidayFragment());
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Holiday Schedules");
				}else if(position==5){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new MessageFragment());
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Message From ZENSATRA");
				} 	else if(position==6){
					MainmenuActivity.dashboardeVisible=false;
					MainmenuActivity.objmainmeu.getActionBar().setDisplayHomeAsUpEnabled(true);
					MainmenuActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
					transaction.replace(R.id.content_frame, new ContactFragment());
					transaction.addToBackStack(null);	
					MainmenuActivity.objmainmeu.setTitle("Contact ZENSATRA");
				} 
				   // Runs for any position; with seven entries each valid tap has one matching
				   // branch, so the commit always carries a replace.
				   transaction.commit();
			  }
			}
		});
			
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
	}
		
	/**
	 * Reads a profile for the given id and stores it only when the parsed User reports isActive.
	 */
	private void getUserInfo(String ic) {
		// Check for internet connection
		if (cd.isConnectingToInternet() == false) {
			// Internet Connection is not present		
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {			
			String tag_json_obj = "profile";			
		    String url = ResourceManager.viewProfile()+"icPassportId="+ic;						
			final ProgressDialog pDialog = new ProgressDialog(thiscontext);
			pDialog.setMessage("Loading...");
			pDialog.show();

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
					url, null, new Response.Listener<JSONObject>(){
						
						@Override
						public void onResponse(JSONObject response) {
							Log.d("TAG", response.toString());
							User profile=JsonParser.getUserProfile(response);							
							// An inactive profile is not written, so whatever was stored under
							// "Parent" earlier stays in place.
							if(profile.isActive){							
								 Gson gson = Util.getGson();
								 String storeduserdetils = gson.toJson(profile, User.class);	
									editor = pref.edit();
									// "parentDetails" holds a marker value next to the Gson JSON
									// of the User under "Parent"; both are written in one commit.
									editor.putString("parentDetails", "saved");
									editor.putString("Parent",storeduserdetils);
									editor.commit();								
							}
							// The dialog is closed here on success and in the error listener on
							// failure, so neither path leaves it on screen.
							pDialog.dismiss();
						}						
					}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pDialog.dismiss();
					}
				});			
			
		AppController.getInstance().addToRequestQueue(jsonObjReq,tag_json_obj);
		}
	}
	
	@Override
	public void onResume() {
        super.onResume();  
	}
}
