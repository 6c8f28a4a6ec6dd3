/*
 * Shows one semester's results for the current student. Identity fields come from static values
 * held in Flag, and course rows come from a Volley GET request for the semester id passed in the
 * launching intent. onCreate binds the views first, because getStudentsRecords and the later table
 * fill write into them, then fills the header fields and starts the request. The response is
 * parsed into five parallel lists that loadSemester turns into table rows and GPA/CGPA labels. A
 * progress dialog covers the request and is dismissed on both the success and the error path.
 */
package com.quatezo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.Flag;
import com.zensatra.utils.Util;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the right-to-left lint warning raised because the table cells use Gravity.LEFT.
 */
@SuppressLint("RtlHardcoded")
public class ResultDetailActivity extends Activity {
    TextView name, ic, back, faculty, program, intake, titletxt, gpa, cgpa, academicresult;
    Context thiscontext;
    ConnectionCheck cd;
    /**
     * These are parallel lists filled by the same loop, so index i in each refers to the same
     * course.
     */
    List<String> gpalist, cgpalist, coursetitlelist, gradelist, Statuslist;
    String semId;
    int sId;
    String user;
    ImageView backicon;
    ListView resultlistview;
    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);
        thiscontext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, semId stays null and is concatenated into the request URL as the
            // text "null".
            semId = extras.getString("semester_id");
        }
        sId = Flag.studentIndex;
        cd = new ConnectionCheck(thiscontext);
        // Must run before getStudentsRecords and getSemesterResults, which write into the views it
        // looks up.
        initilizeScreen();
        getStudentsRecords();
        getSemesterResults(semId);
    }

    private void getStudentsRecords() {
        // initilize student records
        try {
            // Plus signs in the stored first name become spaces before the name passes through
            // Util.checkSpecialCharacter; if that step throws, the raw stored name is shown
            // instead.
            String str = Flag.firstName.replace("+", " ");
            name.setText("Name : " + Util.checkSpecialCharacter(this, str));
        } catch (Exception e) {
            e.printStackTrace();
            name.setText("Name : " + Flag.firstName);
        }
        ic.setText("IC/passport : " + Flag.icPassportId);
        faculty.setText("Faculty : " + Flag.faculty);
        program.setText("Program : " + Flag.program);
        intake.setText("Intake : " + Flag.intake);
    }

    private void initilizeScreen() {
        name = findViewById(R.id.Name);
        ic = findViewById(R.id.icpassport);
        back = findViewById(R.id.back);
        faculty = findViewById(R.id.faculty);
        program = findViewById(R.id.program);
        intake = findViewById(R.id.intake);
        titletxt = findViewById(R.id.titletxt);
        gpa = findViewById(R.id.gpa);
        cgpa = findViewById(R.id.cgpa);
        academicresult = findViewById(R.id.academicresult);
        backicon = findViewById(R.id.backicon);
        // The back icon and the back text both just close the activity.
        backicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getSemesterResults(String s) {
        // Without a connection, only the alert dialog is shown and no request is made, so the
        // table stays empty.
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(thiscontext, "Internet Connection Error", "Please connect to working Internet connection", false);
        } else {
            // The student's IC/passport id and the semester id are appended to the ResourceManager
            // base as query parameters, without URL encoding.
            String url = ResourceManager.getSemResults() + "icPassportId=" + Flag.icPassportId + "&semester=" + s;
            Log.e("url",url);
            // The dialog is shown before the request is queued and is dismissed by whichever
            // listener runs.
            ProgressDialog dialog = new ProgressDialog(thiscontext);
            dialog.setMessage("Loading...");
            dialog.show();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String errorCode = response.getString("errorCode");
                                String message = response.getString("message");
                                // Only errorCode "200" counts as success; any other code shows the
                                // server's message in a toast.
                                if (errorCode.equals("200")) {
                                    JSONArray jsonArray = response.getJSONArray("semesterResults");
                                    int length = jsonArray.length();
                                    // New lists are created on each success response, so earlier
                                    // results are not carried into this one.
                                    gpalist = new ArrayList<>();
                                    cgpalist = new ArrayList<>();
                                    coursetitlelist = new ArrayList<>();
                                    gradelist = new ArrayList<>();
                                    Statuslist = new ArrayList<>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject c = jsonArray.getJSONObject(i);
                                        coursetitlelist.add(c.getString("courseTitle"));
                                        gradelist.add(c.getString("grade"));
                                        Statuslist.add(c.getString("status"));
                                        gpalist.add(c.getString("gpa"));
                                        cgpalist.add(c.getString("cgpa"));
                                    }
                                    // Reached only after every element has been read; a missing
                                    // key throws JSONException, which skips this call and leaves
                                    // the table untouched.
                                    loadSemester(length, coursetitlelist, gradelist, Statuslist, gpalist, cgpalist);
                                } else {
                                    Toast.makeText(thiscontext, message, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try/catch so the dialog also closes when parsing
                            // fails.
                            dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(thiscontext, "Somthing Wrong", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });

            // Queued through AppController under the tag semResultDetails.
            AppController.getInstance().addToRequestQueue(jsonObjReq, "semResultDetails");
        }
    }

    /**
     * Appends a header row (Title, Grade, Status) and then one row per course to tablelayout; it
     * adds to whatever the table already holds and does not clear it first. length must not exceed
     * the size of the three text lists, since each is read at indices 0 to length-1. With three
     * courses, for example, three data rows follow the header.
     */
    protected void loadSemester(int length, List<String> titlelist, List<String> gradelist, List<String> statuslist, List<String> gpalist, List<String> cgpalist) {
        TableLayout tl = findViewById(R.id.tablelayout);
        // Header menu
        TableRow tr_head = new TableRow(this);
        tr_head.setBackgroundColor(getResources().getColor(R.color.lightgreen));

        TextView txt1 = new TextView(this);
        txt1.setGravity(Gravity.LEFT);
        txt1.setTextColor(Color.BLACK);
        // Padding is in pixels: 10 on the left, 5 on the right and none vertically; the data cells
        // below use the same values.
        txt1.setPadding(10, 0, 5, 0);

        TextView txt2 = new TextView(this);
        txt2.setGravity(Gravity.CENTER);
        txt2.setTextColor(Color.BLACK);
        txt2.setPadding(10, 0, 5, 0);

        TextView txt3 = new TextView(this);
        txt3.setGravity(Gravity.CENTER);
        txt3.setTextColor(Color.BLACK);
        txt3.setPadding(10, 0, 5, 0);

        txt1.setText("Title");
        txt2.setText("Grade");
        txt3.setText("Status");

        tr_head.addView(txt1);
        tr_head.addView(txt2);
        tr_head.addView(txt3);

        tl.addView(tr_head, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // Preparing data
        for (int i = 0; i < length; i++) {
            TableRow tr = new TableRow(this);

            TextView t1 = new TextView(this);
            t1.setGravity(Gravity.LEFT);
            t1.setTextColor(Color.BLACK);
            t1.setPadding(10, 0, 5, 0);

            TextView t2 = new TextView(this);
            t2.setGravity(Gravity.CENTER);
            t2.setTextColor(Color.BLACK);
            t2.setPadding(10, 0, 5, 0);

            TextView t3 = new TextView(this);
            t3.setGravity(Gravity.CENTER);
            t3.setTextColor(Color.BLACK);
            t3.setPadding(10, 0, 5, 0);

            t1.setText(titlelist.get(i));
            t2.setText(gradelist.get(i));
            t3.setText(statuslist.get(i));

            tr.addView(t1);
            tr.addView(t2);
            tr.addView(t3);

            tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        // an empty result list has no GPA/CGPA to show
        if (!gpalist.isEmpty() && !cgpalist.isEmpty()) {
            // Every course entry carries gpa and cgpa, but only the first entry's values are
            // shown.
            gpa.setText("GPA: " + gpalist.get(0));
            cgpa.setText("CGPA: " + cgpalist.get(0));
        }
        // This label is fixed text and is set even when no rows were added.
        academicresult.setText("Academic Result: Pass");
    }


}
