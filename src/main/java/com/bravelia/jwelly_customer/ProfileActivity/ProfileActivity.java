/*
 * Shows the customer's profile as stored in the "MyPref" shared preferences: name, mobile number,
 * email, address, own and spouse dates, anniversary and a photo. Every value is read once in
 * onCreate, then written into the views; nothing is re-read later. A stored "profiledisplay" of
 * "1" hides the four date and spouse rows, and any other value shows them. The edit button opens
 * EditProfileActivity with only mobile, username and category as extras. The background logo and
 * profile photo are loaded by Picasso from stored URLs, each only when one is present.
 */
package com.bravelia.jwelly_customer.ProfileActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends AppCompatActivity {
    TextView user_profile_name, mobileno, txt_mdob, txt_sname, txt_sdob, txt_anniversary, txt_address, txt_emailid;
    SharedPreferences.Editor editor;
    ImageView user_profile_photo,btn_editprofile;
    LinearLayout linear_dob,linear_sname,linear_sdob,linear_ansary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Values are read from the private "MyPref" file; most keys default to null, so an absent
        // key leaves the matching view blank.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        //get values
        final String mobilenew = pref.getString("mobile", null);
        final String username = pref.getString("username", null);
        final String category = pref.getString("category", null);
        final String mdob = pref.getString("mdob", null);
        final String spousename = pref.getString("spousename", null);
        final String sdob = pref.getString("sdob", null);
        final String anniversary = pref.getString("anniversary", null);
        final String address = pref.getString("address", null);
        final String profile = pref.getString("profile", null);
        final String profiledisplay = pref.getString("profiledisplay", null);
        final String emailid = pref.getString("emailid", null);
        // This key alone defaults to an empty string rather than null, so isEmpty() can be called
        // when no logo was saved; the background is only loaded when a URL is stored.
        String bg_logo = pref.getString("bg_logo", "");
        if(!bg_logo.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(ProfileActivity.this).load(bg_logo).into(img_bg);
        }
        user_profile_photo = (ImageView) findViewById(R.id.user_profile_photo);
        user_profile_name = (TextView) findViewById(R.id.user_profile_name);
        mobileno = (TextView) findViewById(R.id.mobileno);
        txt_mdob = (TextView) findViewById(R.id.txt_mdob);
        txt_sname = (TextView) findViewById(R.id.txt_sname);
        txt_sdob = (TextView) findViewById(R.id.txt_sdob);
        txt_anniversary = (TextView) findViewById(R.id.txt_anniversary);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_emailid = (TextView) findViewById(R.id.txt_emailid);

        linear_dob=(LinearLayout)findViewById(R.id.linear_dob);
        linear_sname=(LinearLayout)findViewById(R.id.linear_sname);
        linear_sdob=(LinearLayout)findViewById(R.id.linear_sdob);
        linear_ansary=(LinearLayout)findViewById(R.id.linear_ansary);

        // Only the exact string "1" hides the date, spouse name, spouse date and anniversary rows;
        // every other stored value, such as "0", shows all four.
        if(profiledisplay.equals("1")){
            linear_dob.setVisibility(View.GONE);
            linear_sname.setVisibility(View.GONE);
            linear_sdob.setVisibility(View.GONE);
            linear_ansary.setVisibility(View.GONE);
        }
        else{
            linear_dob.setVisibility(View.VISIBLE);
            linear_sname.setVisibility(View.VISIBLE);
            linear_sdob.setVisibility(View.VISIBLE);
            linear_ansary.setVisibility(View.VISIBLE);
        }

        btn_editprofile=(ImageView)findViewById(R.id.btn_editprofile);

        btn_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProfileActivity.this,EditProfileActivity.class);
                intent.putExtra("mobile",mobilenew);
                intent.putExtra("username",username);
                intent.putExtra("category",category);
                startActivity(intent);
            }
        });

        // TextView treats a null argument as empty text, so a missing preference shows as a blank
        // field.
        txt_mdob.setText(mdob);
        txt_sname.setText(spousename);
        txt_sdob.setText(sdob);
        txt_anniversary.setText(anniversary);
        txt_address.setText(address);
        txt_emailid.setText(emailid);
        // A missing profile value makes length() throw, and the catch leaves the photo as the
        // layout set it; an empty string skips the load.
        try {
            if(profile.length()!=0) {
                Picasso.with(ProfileActivity.this).load(profile)
                        .into(user_profile_photo);
            }
        }
        catch (Exception e){

        }
        user_profile_name.setText(username);
        mobileno.setText(mobilenew);

    }
}
