/*
 * Lets the user pick one of two share settings with radio buttons and keeps the pick in the
 * "MyPref" preferences under the key "choice". On create it restores the saved pick into the
 * group, then attaches a listener that writes every later change straight back. Both the toolbar's
 * up arrow and the back key return to MMIHomeActivity instead of simply finishing this screen.
 */
package com.bravelia.jwelly_customer.MMIPanel.ShareConfig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.R;

public class ShareConfig extends AppCompatActivity {

    RadioButton none,full,choice;
    RadioGroup radioGroup;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_config);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Share Config");
        none = (RadioButton) findViewById(R.id.none);
        full = (RadioButton) findViewById(R.id.full);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        radioGroup=(RadioGroup) findViewById(R.id.rgroup);
        // The saved value is the checked button's text, so only the exact text "None" restores the
        // none button; any other saved text checks full, and no saved value at all defaults to
        // none.
        if(pref.getString("choice",null)!=null)
        {
            if(pref.getString("choice",null).equals("None")){
                none.setChecked(true);
            }else
                full.setChecked(true);
        }else{
            none.setChecked(true);
        }
        // The listener is attached only after the saved state is restored, so restoring it does
        // not write the preference back.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId=group.getCheckedRadioButtonId();
                choice=(RadioButton)findViewById(selectedId);
                editor.putString("choice",choice.getText().toString());
                editor.apply();
            }

        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent in=new Intent(this,MMIHomeActivity.class);
        // CLEAR_TOP brings an existing MMIHomeActivity in the task forward and finishes the
        // activities above it, this one included.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent in=new Intent(this,MMIHomeActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }
}
