/*
 * Builds a quotation from tag numbers, typed into a dialog or taken from ScanActivity, by fetching
 * each tag's details from a server and listing them with a piece count and total price. onResume
 * treats any text in the static tvresult other than "Tag Calculator" as a new tag, resets it,
 * strips asterisks and queries unless the tag is already listed. server_gettgdetdata posts the tag
 * to a URL chosen by the stored ECAT_TYPE, appends the returned rows to tag_list, which
 * Multiple_Tag_Adapter shares, and updates the totals. After each row it reopens the typed or scan
 * prompt according to strpopup.
 */
package com.bravelia.jwelly_customer.QuotationActivity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.TagCalculator.ScanActivity;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotationActivity extends AppCompatActivity {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Static so other code can reach it; onResume uses the text "Tag Calculator" to mean no tag is
     * pending and puts it back after reading.
     */
    public static TextView tvresult;
    /**
     * Tag numbers already added, taken from the server's "tgno" values; the duplicate check
     * matches entered text only when it equals one of them exactly.
     */
    List<String> list;
    Intent bluetoothIntent;
    BluetoothAdapter bluetoothadapter;
    /**
     * strpopup is "manual" or "scan" and picks which prompt follows a successful fetch; str_tagno
     * holds the tag for the request in progress.
     */
    String str_tagno,strpopup;
    AlertDialog.Builder alertDialogBuilder;
    RecyclerView recyclerView;
    ArrayList<TagNo> tag_list;
    RecyclerView.Adapter adapter;
    ImageButton left_calculator,right_scanner,left_printer;
    /**
     * Running sum of every fetched "mrp"; the shown code only ever adds to it.
     */
    Double total_price=0.0;
    /**
     * Request code for the Bluetooth enable prompt; the loop in onResponse declares its own i,
     * which hides this field there.
     */
    int i = 1;
    JSONArray jsonArray;
    TextView t_price, pieces, t1, t2, t3, t4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        pieces=(TextView)findViewById(R.id.piece);
        t_price=(TextView)findViewById(R.id.t_price);
        t1=(TextView)findViewById(R.id.t1);
        t2=(TextView)findViewById(R.id.t2);
        t3=(TextView)findViewById(R.id.t3);
        t4=(TextView)findViewById(R.id.t4);

        tvresult = (TextView) findViewById(R.id.ledgerdetails);
        list=new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        tag_list=new ArrayList<>();
        adapter=new Multiple_Tag_Adapter(this,tag_list);
        LinearLayoutManager llm= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        bluetoothadapter=BluetoothAdapter.getDefaultAdapter();
        // Defaults to manual, so the first fetch is followed by the typed-entry dialog again.
        strpopup="manual";
        left_calculator=(ImageButton) findViewById(R.id.left_calculator);
        right_scanner=(ImageButton) findViewById(R.id.right_scanner);
        left_printer=(ImageButton)findViewById(R.id.left_printer);

        left_calculator.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                strpopup="manual";
                AlertView();
            }
        });
        // The tag dialog opens as soon as the screen is created, without waiting for a click.
        AlertView();
        right_scanner.setOnClickListener(new View.OnClickListener(){

            public void onClick(View arg0) {
                // Set before launching the scanner so that, after the fetch, the follow-up prompt
                // offers another scan.
                strpopup="scan";
                Intent intent=new Intent(QuotationActivity.this,ScanActivity.class);
                intent.putExtra("activity","Quotation");
                startActivity(intent);
            }
        });
        // The printer button only shows a dialog with an OK button that closes it.
        left_printer.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationActivity.this);
                builder.setTitle("Search Printer");
                builder.setMessage("");


                builder.setIcon(R.drawable.appicon);
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        if(!tvresult.getText().toString().equals("Tag Calculator")){
            str_tagno =tvresult.getText().toString();
            // Resetting before processing means returning to the screen later without a new tag
            // does not query the same one again.
            tvresult.setText("Tag Calculator");
            if(str_tagno.length()!=0) {
                // Asterisks are removed anywhere in the text, e.g. "*A123*" becomes "A123"; typed
                // tags in AlertView skip this step.
                str_tagno=str_tagno.replace("*","");
                if(list.contains(str_tagno)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(QuotationActivity.this);
                    builder.setTitle("Already contain "+str_tagno);
                    builder.setMessage("");


                    builder.setIcon(R.drawable.appicon);
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
                    builder.show();
                }else{
                    server_gettgdetdata();
                }
            }

        }

    }
    /**
     * Offers another scan; YES relaunches ScanActivity, whose result comes back through onResume,
     * and NO just closes the dialog.
     */
    private void AlertViewScan(){

        AlertDialog.Builder builder = new AlertDialog.Builder(QuotationActivity.this);
        builder.setTitle("Do you want scan more item?");
        builder.setMessage("");


        builder.setIcon(R.drawable.appicon);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                strpopup="scan";
                Intent intent=new Intent(QuotationActivity.this,ScanActivity.class);
                intent.putExtra("activity","Quotation");
                startActivity(intent);

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Asks for a tag number in an EditText; the caps flag only sets the keyboard, so lower-case
     * text is sent as typed.
     */
    private void AlertView( ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(QuotationActivity.this);
        builder.setTitle("Enter Tag No.");
        builder.setMessage("");

        final EditText input = new EditText(QuotationActivity.this);
        builder.setView(input);

        input.setHint("Please Enter Tag No");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        builder.setIcon(R.drawable.appicon);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                str_tagno = input.getText().toString();
                // Empty input closes the dialog without a request or another prompt.
                if(str_tagno.length()!=0) {
                    if(list.contains(str_tagno)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuotationActivity.this);
                        builder.setTitle("Already contain "+str_tagno);
                        builder.setMessage("");


                        builder.setIcon(R.drawable.appicon);
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }else{
                        server_gettgdetdata();

                    }
                }

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Fetches details for str_tagno and appends them; the spinner stays up until success, an empty
     * result, a parse error or a network error.
     */
    public void server_gettgdetdata() {

        final ProgressDialog progressDialog=new ProgressDialog(QuotationActivity.this);
        progressDialog.setMessage("please wait");
        progressDialog.show();
        String webUrl="";

        // ECAT_TYPE is read with no default and compared at once, so it has to be stored; "2"
        // builds the URL from the stored ip, other values use WebServices.GET_TAG_CALCULATOR.
        String type = pref.getString("ECAT_TYPE", null);
        if (type.equals("2")) {
            webUrl = "http://" + pref.getString("ip", null) + "/jwelly_customer/get_tag_calculator.php";
        } else {
            webUrl = WebServices.GET_TAG_CALCULATOR;

        }

        StringRequest stringRequest = new StringRequest (Request.Method.POST, webUrl,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj= new JSONObject(response);
                    // The reply must be an object with a "data" array; a missing key or bad JSON
                    // lands in the catch below and shows a toast.
                    jsonArray=obj.getJSONArray("data");

                    // An empty array only shows "No Record Found"; the loop then does nothing and
                    // no prompt reopens, so the user starts again with a button.
                    if(jsonArray.length()==0){
                        Toast.makeText(QuotationActivity.this,"No Record Found",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    // For each row a TagNo is built from idesc, tgno, gwt and mrp, and its tgno
                    // joins the duplicate list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        TagNo tag=new TagNo();
                        tag.setIdesc(object.getString("idesc"));
                        tag.setTag_no(object.getString("tgno"));
                        tag.setGwt(object.getString("gwt"));
                        tag.setSalemrp(object.getString("mrp"));


                        list.add(object.getString("tgno"));

                        // The price arrives as text and is parsed here; e.g. "1500.50" then "2000"
                        // gives a total of 3500.5, shown as "3500.5".
                        total_price=total_price+Double.valueOf(object.getString("mrp"));
                        t_price.setText(total_price.toString());


                        tag_list.add(tag);
                        // The piece count is the list size, and notifyDataSetChanged makes the
                        // shared adapter redraw with the new row.
                        pieces.setText(String.valueOf(tag_list.size()));
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        if(strpopup.equals("manual")){
                            AlertView( );
                        }else{
                            AlertViewScan();
                        }

                    }
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(QuotationActivity.this,"ve1"+e1.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(QuotationActivity.this,"ve1"+error,Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters  = new HashMap<String, String>();
                String type = pref.getString("ECAT_TYPE", null);
                parameters.put("apptype", type);
                parameters.put("tgno", str_tagno);
                if (type.equals("1")) {

                    String ip_value = pref.getString("ip", null);
                    String db_value = pref.getString("db", null);
                    String user_value = pref.getString("ipusername", null);
                    String pass_value = pref.getString("pswd", null);
                    String ftp_value = pref.getString("ftppath", null);
                    parameters.put("ip", ip_value);
                    parameters.put("ipusername", user_value);
                    parameters.put("password", pass_value);
                    parameters.put("dbname", db_value);
                    parameters.put("ftppath", ftp_value);

                } else if (type.equals("2")) {
                    String ftp_value = pref.getString("ftppath", null);
                    parameters.put("ftppath", ftp_value);

                }
                return parameters;
            }
        };
        // The request goes onto the queue held by CustomVolleyRequest; both callbacks run on the
        // main thread, so they can touch views.
        RequestQueue requestQueue= CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Clears the static view only if it is still this screen's view, so the activity is not
        // held through it, and leaves it alone if another instance has set its own.
        if (tvresult == findViewById(R.id.ledgerdetails)) {
            tvresult = null;
        }
        super.onDestroy();
    }

    /**
     * Asks the system to show its Bluetooth enable prompt; the answer returns to onActivityResult
     * with request code i, which is 1.
     */
    public void BluetoothEnable(){
        bluetoothIntent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(bluetoothIntent,i);
    }
    /**
     * Switches Bluetooth off directly through the adapter; getDefaultAdapter returns null on
     * devices without Bluetooth, so this needs one.
     */
    public void BluetoothDisable(){
        bluetoothadapter.disable();
    }
}
