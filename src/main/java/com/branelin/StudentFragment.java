/*
 * Fills the student profile views from static Flag fields after the activity is created. Name,
 * faculty, program and address have plus signs turned into spaces and pass through
 * Util.checkSpecialCharacter. If either step throws for one of these fields, that field shows the
 * raw Flag value instead. The other fields are shown as stored, and gender codes are expanded to
 * words.
 */
package com.branelin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatra.utils.Flag;
import com.zensatra.utils.Util;
import com.quatezo.R;

public class StudentFragment extends Fragment {
	
	TextView name, ic,  id,faculty,program,intake,phonemobile,phonehouse,address,roomno,blockno,gender;

	public static Fragment newInstance(Activity activity) {
		StudentFragment f = new StudentFragment();
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.layout_student, container, false);
		
		name = (TextView) layout.findViewById(R.id.Name);
		ic = (TextView) layout.findViewById(R.id.icpassport);
		id = (TextView) layout.findViewById(R.id.id);
		faculty = (TextView) layout.findViewById(R.id.faculty);
		program = (TextView) layout.findViewById(R.id.program);
		intake = (TextView) layout.findViewById(R.id.intake);
		phonemobile = (TextView) layout.findViewById(R.id.phonemobile);
		phonehouse = (TextView) layout.findViewById(R.id.phonehouse);
		address = (TextView) layout.findViewById(R.id.address);
		roomno = (TextView) layout.findViewById(R.id.roomno);
		blockno = (TextView) layout.findViewById(R.id.blockno);
		gender=(TextView) layout.findViewById(R.id.gender);
		
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
       
		try
		{
			// If Flag.firstName is null, replace throws, and the fallback then shows "Name :
			// null". Other failures show the raw name with its plus signs still in it.
			String name1=Flag.firstName.replace("+", " ");
			name.setText("Name : " + Util.checkSpecialCharacter(getActivity(), name1));
		}
		catch (Exception e){
			e.printStackTrace();
			name.setText("Name : "+Flag.firstName);
		}
		// The "ID NO" label shows the IC/passport id. The id view bound above is not set here.
		ic.setText("ID NO: " + Flag.icPassportId);
		
		try
		{
			String fac=Flag.faculty.replace("+", " ");
			faculty.setText("Faculty: " + Util.checkSpecialCharacter(getActivity(), fac));
		}
		catch (Exception e){
			e.printStackTrace();
			faculty.setText("Faculty: "+Flag.faculty);
		}
		
		try
		{
			String prog=Flag.program.replace("+", " ");
			program.setText("Program: " + Util.checkSpecialCharacter(getActivity(), prog));
		}
		catch (Exception e){
			e.printStackTrace();
			program.setText("Program: "+Flag.program);
		}
		intake.setText("Intake: "+Flag.intake);
		
		phonemobile.setText("Phone(Mobile): "+Flag.mobile);
		phonehouse.setText("Phone(House): "+Flag.telephone);
		
		try
		{
			String address1 = Flag.address.replace("+", " ");
			address.setText("Address(Permanent): " + Util.checkSpecialCharacter(getActivity(), address1));
		}
		catch (Exception e){
			e.printStackTrace();
			address.setText("Address(Permanent): "+Flag.address);
		}
		roomno.setText("Room/Bed No: "+Flag.roomBedNo);
		blockno.setText("Block/Unit NO: "+Flag.blockUnitNo);
	
		// A null gender leaves the view with its layout text. The match is case-sensitive: "m"
		// gives Male, "f" gives Female, and "M" gives "Gender : M".
		if(Flag.gender!=null)
		{
			if(Flag.gender.equals("m"))
				gender.setText("Gender : Male");
			else if(Flag.gender.equals("f"))
				gender.setText("Gender : Female");
			else
				gender.setText("Gender : "+Flag.gender);
		}	
		
	}

	

}
