/*
 * Shows one checkout row per MyListDataItem with its item, display and sold text, a due-date
 * picker and a reason spinner, and collects the edits into lists the screen can send on. The
 * constructor reads connection settings from the "MyPref" preferences and starts a request for the
 * reason list, which fills the spinner's shared adapter when the server answers. Each bind appends
 * rows to parallel lists indexed by adapter position, and the date and spinner callbacks overwrite
 * the entries at that index. get_item and get_item_sold flatten those lists into strings grouped
 * per row, each group ending with "" and ":".
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterCheckout extends RecyclerView.Adapter<AdapterCheckout.ViewHolder> {
    private Activity activity;
    customButtonListener1 customListner1;
    private List<MyListDataItem> DataList;
    /**
     * Spinner labels; once reasons arrive, index 0 is the "Select" placeholder and every index
     * lines up with array_enquiry.
     */
    private ArrayList<String> array_reasonlist;
    private ArrayAdapter<String> adapter_reason;

    ArrayList<String> list_itemarray_sold, list_itemarray;
    /**
     * Parallel per-row lists: index i holds row i's values, filled in order by onBindViewHolder
     * and overwritten by the date and reason callbacks.
     */
    ArrayList<String> array_ino,array_item,array_disc,array_sold,array_dedate,array_reason,array_enq;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew;
    String ECAT_TYPE;
    /**
     * Enquiry values from the reason response, at the same index as their label in
     * array_reasonlist; the placeholder's value is "".
     */
    private ArrayList<String> array_enquiry;
    JSONArray result_reason;
    String URL_ip,branchid,gst,smacno;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;

    public interface customButtonListener1 {
        public void onButtonClickListner1(String ino, String item, String position);
    }

    public void setCustomButtonListner1(customButtonListener1 listener) {
        this.customListner1 = listener;
    }


    /**
     * The list is stored as given; getItemCount and every bind read it directly.
     */
    public AdapterCheckout(Activity activity, ArrayList<MyListDataItem> listdata) {
        this.activity = activity;
        this.DataList = listdata;

        list_itemarray_sold = new ArrayList<String>();
        list_itemarray = new ArrayList<String>();

        array_ino = new ArrayList<String>();
        array_item = new ArrayList<String>();
        array_disc = new ArrayList<String>();
        array_sold = new ArrayList<String>();
        array_dedate = new ArrayList<String>();
        array_reason = new ArrayList<String>();
        array_enq = new ArrayList<String>();

        // These settings are read once here; Get_ReasonApi and its getParams read the preferences
        // again at call time.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
        pref.getString("loginid", "");

        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");
        gst = pref.getString("gst", "");
        smacno = pref.getString("smacno", "");

        // Runs before any row is bound, so adapter_reason already exists when onBindViewHolder
        // attaches it to a spinner.
        Get_ReasonApi();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View listItem = layoutInflater.inflate(R.layout.single_checkout, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        // Set when the first holder is created, before any row can be clicked, so the date
        // callback always finds it.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyListDataItem myListData = DataList.get(position);

        // Appends every row up to and including this position, so list index i always matches
        // DataList index i. Example: with empty lists, a first bind of position 3 appends rows 0,
        // 1, 2 and 3; a later bind of position 1 appends nothing and keeps any edits made since.
        while (array_item.size() <= position) {
            final MyListDataItem rowData = DataList.get(array_item.size());
            array_item.add(rowData.getItem());
            array_disc.add(rowData.getDisp());
            array_sold.add(rowData.getSold());
            array_dedate.add(rowData.getDuedate());
            array_reason.add(rowData.getReason());
            array_ino.add(rowData.getIno());
            // Enquiry starts as "0" and changes only when a reason is picked in the spinner.
            array_enq.add("0");
        }

        holder.txt_item.setText(myListData.getItem());
        holder.txt_disp.setText(myListData.getDisp());
        holder.txt_sold.setText(myListData.getSold());
        // The label is reset on every bind, even when a date is already stored in array_dedate for
        // this row.
        holder.txt_duedate.setText("Select Date");

        holder.txt_duedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click so it opens on the current day.
                setdatedeliver();
                datePickerDialog.show();
            }
            private void setdatedeliver() {
                //Get current date by calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                datePickerDialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Calendar newDate = Calendar.getInstance();
                                // monthOfYear from the picker is zero-based, the same as
                                // Calendar.set expects, so no offset is needed.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                holder.txt_duedate.setText(dateFormatter.format(newDate.getTime()));
                                // The stored value is the same dd-MM-yyyy text shown on the row,
                                // with day and month zero-padded to two digits.
                                array_dedate.set(position, dateFormatter.format(newDate.getTime()));
                            }

                        }, mYear, mMonth, mDay);
                // Subtracting one second keeps today selectable while earlier days are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });
        // All rows share one adapter over array_reasonlist, so when the response fills that list,
        // notifyDataSetChanged updates every spinner.
        holder.spinner_reason.setAdapter(adapter_reason);
        // Restores the row's stored reason; a reason not in the list, including any before the
        // list loads, gives -1 and falls back to index 0. The false argument turns off the
        // selection animation.
        holder.spinner_reason.setSelection(Math.max(0, array_reasonlist.indexOf(array_reason.get(position))), false);
        holder.spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen label goes both onto the item object and into this row's slot;
                // picking the placeholder stores "Select" with enquiry "".
                myListData.setReason(array_reasonlist.get(i));
                array_reason.set(position, array_reasonlist.get(i));
                array_enq.set(position, array_enquiry.get(i));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds the spinner lists and their adapter first, then posts the request; the response
     * appends to those same lists.
     */
    private void Get_ReasonApi() {
        array_reasonlist = new ArrayList<String>();
        array_enquiry = new ArrayList<String>();
        adapter_reason = new ArrayAdapter<String>(activity, R.layout.spinner_center_item, array_reasonlist);

        String max_url = "";
        final String ctlg_api = pref.getString("ECAT_TYPE", null);

        // ECAT_TYPE "2" sends the request to the host stored under "ip"; every other value uses
        // WebServices.GET_REASON.
        if(ctlg_api.equals("2")){
            max_url = "http://" + pref.getString("ip", null) + "/jwelly_customer/get_reason.php";
        }
        else
        {
            max_url = WebServices.GET_REASON;
        }
        StringRequest request = new StringRequest(Request.Method.POST, max_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    result_reason = jsonObject.getJSONArray("reasonlist");

                    // The placeholder goes in before the server entries so index 0 is always
                    // "Select" with an empty enquiry.
                    array_reasonlist.add("Select");
                    array_enquiry.add("");
                    // An entry that fails to parse is printed and skipped, and the loop goes on
                    // with the next one.
                    for (int i = 0; i < result_reason.length(); i++) {
                        try {
                            JSONObject jsonObject1= result_reason.getJSONObject(i);
                            String reason = jsonObject1.getString("reason");
                            array_reasonlist.add(reason);

                            String enq=  jsonObject1.getString("enquiry");
                            array_enquiry.add(enq);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    adapter_reason.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks "reasonlist"; the placeholder is
                    // not added then, so the spinners stay empty.
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to load reasons", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure only this toast appears and the reason lists stay empty.
                Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields of the POST; apptype and ftype go with every request.
                final Map<String, String> params = new Hashtable<>();
                String API_TYPE=pref.getString("ECAT_TYPE", null);
                params.put("apptype", API_TYPE);
                params.put("ftype", "1");

                // Type "1" also sends the database connection details from the preferences, type
                // "2" sends only ftppath, and other types send neither.
                if(API_TYPE.equals("1")){
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String ipusername = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }
                else if(API_TYPE.equals("2")){

                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue rQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Holds the views of one single_checkout row; AdapterFeature looks up the same ids in the same
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_duedate, txt_sold, txt_disp, txt_item;
        Spinner spinner_reason;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txt_duedate = itemView.findViewById(R.id.txt_duedate);
            this.spinner_reason = itemView.findViewById(R.id.spinner_reason);
            this.txt_sold = itemView.findViewById(R.id.txt_sold);
            this.txt_disp = itemView.findViewById(R.id.txt_disp);
            this.txt_item = itemView.findViewById(R.id.txt_item);
        }
    }

    /**
     * Builds a fresh list on each call from the rows bound so far, keeping only rows whose sold
     * value is "0"; each kept row adds five entries: sold, reason, enquiry, "" and ":". Example:
     * two bound rows with sold "0" and "1" give five entries, all from the first row.
     */
    public List<String> get_item_sold() {
        list_itemarray_sold = new ArrayList<String>();

        for (int i = 0; i < array_item.size(); i++) {
            // A row whose values throw, for example a null sold on equals, is skipped instead of
            // stopping the loop.
            try {
                String sold = array_sold.get(i);
                String reason = array_reason.get(i);
                String enq = array_enq.get(i);

                if (sold.equals("0")) {
                    list_itemarray_sold.add(sold);
                    list_itemarray_sold.add(reason);
                    list_itemarray_sold.add(enq);
                    list_itemarray_sold.add("");
                    list_itemarray_sold.add(":");
                }
            } catch (Exception ignored) {
            }
        }
        return list_itemarray_sold;

    }

    /**
     * Like get_item_sold but for every bound row, adding nine entries each: item, disp, sold, due
     * date, reason, ino, enquiry, "" and ":". Rows that were never bound are not included.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<String>();

        for (int i = 0; i < array_item.size(); i++) {
            // All values are read before anything is added, so a failing read skips the whole row
            // and leaves the groups of nine intact.
            try {

                String item = array_item.get(i);
                String disc = array_disc.get(i);
                String sold = array_sold.get(i);
                String dedate = array_dedate.get(i);
                String reason = array_reason.get(i);
                String ino = array_ino.get(i);
                String enq = array_enq.get(i);

                list_itemarray.add(item);
                list_itemarray.add(disc);
                list_itemarray.add(sold);
                list_itemarray.add(dedate);
                list_itemarray.add(reason);
                list_itemarray.add(ino);
                list_itemarray.add(enq);
                list_itemarray.add("");
                list_itemarray.add(":");

            } catch (Exception ignored) {
            }
        }
        return list_itemarray;
    }
}
