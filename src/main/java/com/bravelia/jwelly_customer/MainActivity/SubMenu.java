/*
 * Shows one level of home sub-tiles in a grid and opens the screen a tapped tile asks for.
 * onCreate reads the parent itemid and the title from the intent, and the user's mobile, userid
 * and category from the MyPref preferences. It then wires AdapterMain to the shared list and posts
 * those four values to GET_HOME. The response listener rebuilds the list from the "item" array and
 * notifies the adapter, while a network error shows its message in a dialog. Tapping a tile opens
 * its clickurl in WebActivity or, depending on its type, the Kitty ledger or another SubMenu one
 * level deeper.
 */
package com.bravelia.jwelly_customer.MainActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.Kitty.Kitty_ledger;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebActivity;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sub-tiles of a home tile (e.g. "Kitty Online"): GET_HOME with the parent's itemid.
 * A tile with a clickurl opens in WebActivity.
 */
public class SubMenu extends AppCompatActivity {
    GridView listView;
    ProgressDialog pdialog;
    SharedPreferences pref;
    String itemid, activity, category, mobilenew, userid;
    private List<ObjectMain> list = new ArrayList<ObjectMain>();
    private AdapterMain adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        // itemid names the parent tile whose children the request asks for; activity is used only
        // as the toolbar title.
        itemid = getIntent().getStringExtra("itemid");
        activity = getIntent().getStringExtra("activity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(activity);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        mobilenew = pref.getString("mobile", "");
        userid = pref.getString("userid", "");
        category = pref.getString("category", "");
        // Falls back to "0" both when the preference is absent (default "") and when it holds the
        // literal text "null", so in either case the request sends category=0.
        if (category.isEmpty() || category.equals("null")) {
            category = "0";
        }

        listView = (GridView) findViewById(R.id.listView);
        // The adapter wraps the same list that onResponse clears and refills, so
        // notifyDataSetChanged alone is enough to refresh the grid.
        adapter = new AdapterMain(SubMenu.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ObjectMain obj = list.get(position);
                String clickurl = obj.getClickurl();
                // A non-empty clickurl takes precedence over the type switch, and the return keeps
                // a web tile from also matching a case below.
                if (!clickurl.isEmpty()) {
                    startActivity(new Intent(SubMenu.this, WebActivity.class).putExtra("clickurl", clickurl).putExtra("activity", obj.getCaption()));
                    return;
                }
                // "Kitty" opens the ledger. "Kitty Online" starts a new SubMenu with the child's
                // itemid, so menus nest level by level, with each level on the back stack. Any
                // other type does nothing.
                switch (obj.getItemname()) {
                    case "Kitty":
                        startActivity(new Intent(SubMenu.this, Kitty_ledger.class));
                        break;
                    case "Kitty Online":
                        startActivity(new Intent(SubMenu.this, SubMenu.class).putExtra("itemid", obj.getItemid()).putExtra("activity", obj.getCaption()));
                        break;
                    default:
                        break;
                }
            }
        });

        // The request runs on every onCreate, including when the activity is recreated after a
        // configuration change.
        SubMenuAPI();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back, returning to the previous menu level.
        onBackPressed();
        return true;
    }

    private void SubMenuAPI() {
        // A new cancelable dialog is built on each call; cancelling it only hides it, and the
        // response still updates the grid when it arrives.
        pdialog = new ProgressDialog(SubMenu.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        // Clearing before parsing stops a reload from duplicating tiles. If
                        // parsing fails partway, the tiles added before the failure remain and are
                        // shown.
                        list.clear();
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("item");
                            // An empty array only shows a toast and then falls through; the loop
                            // runs zero times and the grid is left empty.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(SubMenu.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ObjectMain objectMain = new ObjectMain();
                                objectMain.setItemid(jsonObject.getString("itemid"));
                                objectMain.setItemname(jsonObject.getString("type"));
                                objectMain.setImgurl(jsonObject.getString("imgurl"));
                                objectMain.setCaption(jsonObject.getString("caption"));
                                objectMain.setClickurl(jsonObject.getString("clickurl"));
                                objectMain.setSubid(jsonObject.getString("subid"));
                                objectMain.setMenutype(jsonObject.getString("menutype"));
                                list.add(objectMain);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SubMenu.this, "Unable to load menu", Toast.LENGTH_SHORT).show();
                        }
                        // This sits outside the try, so the grid refreshes after both a full parse
                        // and a failed one.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(SubMenu.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Error!!!");
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("category", category);
                params.put("mobile", mobilenew);
                params.put("userid", userid);
                params.put("itemid", itemid);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(SubMenu.this).getRequestQueue();
        // Volley grows the timeout by timeout × multiplier on each retry, so 1f doubles it: 10 s
        // for the first attempt and 20 s for the single default retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }
}
