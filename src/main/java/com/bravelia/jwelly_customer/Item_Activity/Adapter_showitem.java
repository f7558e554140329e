/*
 * Binds a list of Object_showitem records into catalogue rows and lets the user add, update or
 * remove each row's item in a server-side cart. The constructor reads configuration flags from the
 * "MyPref" shared preferences, and getView uses them to decide which row buttons appear and
 * whether the plus button posts at once or first opens a quantity and weight dialog. Adds and
 * removes are Volley POST requests. Their responses update the row's model object, the running
 * cart counter and the registered customButtonListener. The pending item values live in shared
 * adapter fields: they are filled just before Save_itemAPI, then read again in its getParams and
 * onResponse callbacks. When savechqty is "3", the constructor also fetches a stamp list that the
 * add dialog shows in a spinner.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_showitem extends BaseAdapter {
	/**
	 * Static, so each adapter instance overwrites it in its constructor; both row inflation and
	 * the add dialogs inflate through it.
	 */
	private static LayoutInflater inflater;
	private Activity activity;
	/**
	 * Backing rows for the list. setFilter replaces this reference with a new list, so positions
	 * always index whichever list is current.
	 */
	List<Object_showitem> DataList;
	ArrayList<String> array_idesc = new ArrayList<String>();
	SharedPreferences sp, pref;
	SharedPreferences.Editor editor;
	/**
	 * name and firmname are both loaded from the "username" key. item2 to item4 are labels placed
	 * before the matching row values in the form "label - value".
	 */
	String name, firmname, category, mobilenew,ECAT_TYPE, URL_ip,
			item1,item2,item3,item4;
	/**
	 * These lists, together with array_idesc, are parallel lists read index by index in get_item.
	 * In this class only array_qty is written: the constructor and each successful add or remove
	 * insert the current counter as a string at index 0, so index 0 holds the latest count.
	 */
	ArrayList<String> array_tpre = new ArrayList<String>();
	ArrayList<String> array_tgno = new ArrayList<String>();
	ArrayList<String> array_qty = new ArrayList<String>();
	ArrayList<String> array_gwt = new ArrayList<String>();
	ArrayList<String> array_design = new ArrayList<String>();
	/**
	 * Pending values for the next add request. Each plus-button path fills them, then
	 * Save_itemAPI's getParams sends them and its onResponse copies some back into the row model.
	 */
	String str_idesc_pop, str_tgno_pop, str_tpre_pop, str_gwt_popup,
			str_design_popup, strqty_pop, salemrp, str_stamp,tsno,str_rlid,str_remarks,
	str_remarks1,str_remarks2;
	ArrayList<String> array_tsno = new ArrayList<String>();
	/**
	 * tgstatus "1" turns on the stock status label; instk and outstk are the texts shown for
	 * in-stock and other rows.
	 */
	String tgstatus = "0", instk, outstk;
	int resultcount = 0;
	/**
	 * Cart item count, seeded from the "counter" preference. It is incremented after each
	 * successful add and decremented after each successful remove, and it is compared against a
	 * row's shpc limit when rlid is not "0".
	 */
	int counter;
	customButtonListener customListner;
	customButtonListener1 customListner1;
	ArrayList<String> list_array;
	ProgressDialog pdialog;
	ArrayList<Uri> img_files;
	/**
	 * savechqty selects the add mode: "1" and "2" post immediately, any other value opens a
	 * dialog, and "3" also enables the stamp spinner. saveqty "1" shows the weight section,
	 * savergap is the dialog's quantity step, wtgap is the weight step ("0" or "00" means
	 * free-text weight), and wtdec "0" formats weights with no decimals instead of three. wt is
	 * the pending weight sent with an add.
	 */
	String saveqty,savergap,savechqty,savesorder,branchid,wt,wtgap,wtdec;
	/**
	 * Filled asynchronously by GET_STAMPS, with "Select Stamp" as the first entry followed by the
	 * server's stamps.
	 */
	ArrayList<String> array_stamp;
	JSONArray result_stamp;

	/**
	 * Receives array_qty, whose index 0 is the new cart count, after every successful add or
	 * remove; the second argument is always the fixed string "valeu".
	 */
	public interface customButtonListener {
		public void onButtonClickListner(ArrayList<String> qtyList, String valeu);
	}
	/**
	 * Fired when a row's share checkbox changes. On check it receives the row's image and item1 to
	 * item4 with "check"; on uncheck it receives the image with empty item strings and "uncheck".
	 */
	public interface customButtonListener1 {
		public void onButtonClickListner1(int position,String Imgvalue,String item1,String item2,
										  String item3,String item4, String valeu);
	}
	
	/**
	 * Optional: while no listener is set, the add and remove callbacks are skipped.
	 */
	public void setCustomButtonListner(customButtonListener listener) {
		this.customListner = listener;
	}
	public void setCustomButtonListner1(customButtonListener1 listener1) {
		this.customListner1 = listener1;
	}

	/**
	 * Must be built with a live Activity, because it immediately asks it for the inflater and the
	 * preferences. When savechqty is "3" the stamp request starts here, and its reply arrives
	 * later. A dialog opened before that reply therefore sees an empty stamp list, since
	 * GET_STAMPS creates the list before sending.
	 */
	public Adapter_showitem(Activity a, List<Object_showitem> d) {
		activity = a;
		DataList = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pref = activity.getApplicationContext().getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		editor = pref.edit();

		name = pref.getString("username", "");
		firmname = pref.getString("username", "");
		category = pref.getString("category", "");
		mobilenew = pref.getString("mobile", "");
		ECAT_TYPE = pref.getString("ECAT_TYPE", "");
		URL_ip = pref.getString("ip", "");
		item1 = pref.getString("item1", "");
		item2 = pref.getString("item2", "");
		item3 = pref.getString("item3", "");
		item4 = pref.getString("item4", "");
		counter = pref.getInt("counter", 0);
		tgstatus = pref.getString("tgstatus", "0");
		instk = pref.getString("instk", "");
		outstk = pref.getString("outstk", "");
		String strcount = String.valueOf(counter);
		// Seeds index 0 with the starting count, so a listener reading index 0 gets a value even
		// before the first add.
		array_qty.add(0, strcount);
		saveqty = pref.getString("saveqty", "");
		savergap = pref.getString("savergap", "");
		savechqty = pref.getString("savechqty", "");
		savesorder = pref.getString("savesorder", "");
		branchid = pref.getString("branchid", "0");
		wtgap = pref.getString("wtgap", "0");
		wtdec = pref.getString("wtdec", "0");

		// Only the stamp-spinner mode needs the stamp list, so other modes make no extra request.
		if (savechqty.equals("3")) {
			GET_STAMPS();
		}

	}

	@Override
	public int getCount() {
		// Row count follows the current DataList, including after setFilter swaps it.
		return DataList.size();
	}

	@Override
	public Object getItem(int i) {
		return DataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position itself serves as the id, so ids are not stable across setFilter.
		return i;
	}

	/**
	 * Builds a row for the model at position and wires its share, thumbnail, minus and plus
	 * handlers. Every handler closes over this call's position, model m and holder.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View rowView;
		// A fresh row is inflated on every call and convertView is never reused, so listeners
		// attached below can never belong to an earlier position.
		rowView = inflater.inflate(R.layout.single_showitem, null);

		holder.txt_idesc = (TextView) rowView.findViewById(R.id.txt_idesc);
		holder.thumbnail = (ImageView) rowView.findViewById(R.id.thumbnail);
		holder.txt_tgno = (TextView) rowView.findViewById(R.id.txt_tgno);
		holder.txt_gwt = (TextView) rowView.findViewById(R.id.txt_gwt);
		holder.txt_qty = (TextView) rowView.findViewById(R.id.txt_qty);
		holder.txt_stamp = (TextView) rowView.findViewById(R.id.txt_stamp);
		holder.btn_pluscart = (Button) rowView.findViewById(R.id.btn_pluscart);
		holder.btn_minuscart = (Button) rowView
				.findViewById(R.id.btn_minuscart);
		holder.txt_salemrp = (TextView) rowView.findViewById(R.id.txt_salemrp);
		holder.btn_share = (CheckBox) rowView.findViewById(R.id.btn_share);
		holder.txt_status = (TextView) rowView.findViewById(R.id.txt_status);

		// Only ECAT_TYPE "3" changes the share checkbox's visibility: it is shown for category
		// "Admin" or "5". Other types keep the layout's default.
		if (ECAT_TYPE.equals("3")) {
			if (category.equals("Admin") || category.equals("5")) {
				holder.btn_share.setVisibility(View.VISIBLE);
			} else {
				holder.btn_share.setVisibility(View.GONE);
			}
		}

		final Object_showitem m = DataList.get(position);
		// The checked state is restored before the change listener is attached further down, so
		// this restore does not fire the share callback.
		if (m.getSelected()) {
			holder.btn_share.setChecked(true);
		} else {
			holder.btn_share.setChecked(false);
		}

		// The status label appears only when tgstatus is "1". An exact "IN STOCK" status shows
		// instk in a fixed color; any other status, including a differently cased one, shows
		// outstk in red.
		if (tgstatus.equals("1")) {
			holder.txt_status.setVisibility(View.VISIBLE);
			String strstatus = m.getStatus();
			if (strstatus.equals("IN STOCK")) {
				holder.txt_status.setText(instk);
				int	color = Color.parseColor("#66038007");
				holder.txt_status.setTextColor(color);
			} else {
				holder.txt_status.setText(outstk);
				holder.txt_status.setTextColor(Color.RED);
			}
		}

		String curr_qty = m.getQty();
		// A quantity of "0" means the item is not in the cart: the count is blank and only plus
		// shows. Otherwise mode "2" shows only minus, so the item can only be removed, while other
		// modes keep plus so the quantity can be changed. For example, qty "2" in mode "1" shows
		// "2" with the plus button.
		if (curr_qty.equals("0")) {
			holder.txt_qty.setText("");
			holder.btn_minuscart.setVisibility(View.GONE);
			holder.btn_pluscart.setVisibility(View.VISIBLE);
		} else {
			holder.txt_qty.setText(curr_qty);

			if (savechqty.equals("2")) {
				holder.btn_minuscart.setVisibility(View.VISIBLE);
				holder.btn_pluscart.setVisibility(View.GONE);
			} else {
				holder.btn_minuscart.setVisibility(View.GONE);
				holder.btn_pluscart.setVisibility(View.VISIBLE);
			}

		}

		// The stamp label is hidden on every row regardless of data.
		holder.txt_stamp.setVisibility(View.GONE);
		holder.txt_idesc.setText(m.getItem1());

		// Empty values are shown without their label, which avoids a dangling "label - ". For
		// example, label "Wt" with value "12.5" gives "Wt - 12.5", and value "" gives "".
		if (m.getItem2().isEmpty()) {
			holder.txt_gwt.setText(m.getItem2());
		} else {
			holder.txt_gwt.setText(item2 + " - " + m.getItem2());
		}
		if (m.getItem3().isEmpty()) {
			holder.txt_tgno.setText(m.getItem3());
		} else {
			holder.txt_tgno.setText(item3 + " - " + m.getItem3());
		}
		if (m.getItem4().isEmpty()) {
			holder.txt_salemrp.setText(m.getItem4());
		} else {
			holder.txt_salemrp.setText(item4 + " - " + m.getItem4());
		}
		// Rows without an image path fall back to the app icon, so the thumbnail is never left
		// blank.
		if (m.getItemimage().isEmpty()) {

			Picasso.with(activity)
					.load(R.drawable.appicon).into(holder.thumbnail);
		} else {

			Picasso.with(activity)
					.load(m.getItemimage()).into(holder.thumbnail);
		}
		// Final copy of the holder so the asynchronous add and remove callbacks can update this
		// row's views.
		final Holder finalholder = holder;
		
		// Stores the selection in the model so that it survives re-binding. notifyDataSetChanged
		// redraws every row, and each redrawn row restores its checkbox from getSelected.
		holder.btn_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m.setSelected(isChecked);
				if (isChecked){
					m.setSelected(true);
					if (customListner1 != null) {
						customListner1.onButtonClickListner1(position,m.getItemimage(),m.getItem1(),
								m.getItem2(),m.getItem3(),m.getItem4(),"check");
					}
					notifyDataSetChanged();
				}
				else{
					m.setSelected(false);
					if (customListner1 != null) {
						customListner1.onButtonClickListner1(position,m.getItemimage(),"","",
								"","","uncheck");
					}
					notifyDataSetChanged();
				}
			}		
		});

		// Tapping the thumbnail opens ItemDetActivity, passing the row's fields as string extras;
		// "actvity" is sent empty.
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent singleactivity = new Intent(activity,
						ItemDetActivity.class);
				singleactivity.putExtra("idesc", m.getIdesc());
				singleactivity.putExtra("image", m.getItemimage());
				singleactivity.putExtra("image2", m.getItemimage2());
				singleactivity.putExtra("image3", m.getItemimage3());
				singleactivity.putExtra("image4", m.getItemimage4());
				singleactivity.putExtra("image5", m.getItemimage5());
				singleactivity.putExtra("tagno", m.getTgno());
				singleactivity.putExtra("gwt", m.getGwt());
				singleactivity.putExtra("qty", m.getQty());
				singleactivity.putExtra("tpre", m.getTpre());
				singleactivity.putExtra("design", m.getDesign());
				singleactivity.putExtra("salemrp", m.getSalemrp());
				singleactivity.putExtra("tsno", m.getTsno());
				singleactivity.putExtra("item1", m.getItem1());
				singleactivity.putExtra("item2", m.getItem2());
				singleactivity.putExtra("item3", m.getItem3());
				singleactivity.putExtra("item4", m.getItem4());
				singleactivity.putExtra("rlid", m.getRlid());
				singleactivity.putExtra("remarks", m.getRemarks());				
				singleactivity.putExtra("shpc", m.getShpc());
				singleactivity.putExtra("stamp", m.getStamp());
				singleactivity.putExtra("tgimage", m.getTgimage());
				singleactivity.putExtra("wt1", m.getWt1());
				singleactivity.putExtra("status", m.getStatus());
				singleactivity.putExtra("actvity", "");
				singleactivity.putExtra("rlid", m.getRlid());
				activity.startActivity(singleactivity);
			}
		});

		// Removing asks for confirmation first; only "Yes" sends the delete request.
		holder.btn_minuscart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Do you want Remove it?");
				builder.setMessage("");
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								DeleteApi();
							}

							private void DeleteApi() {

								String DELETE_CARTITEM_API;
								// ECAT_TYPE "2" builds the endpoint from the stored ip, and every
								// other type uses the fixed WebServices address. Save_itemAPI and
								// GET_STAMPS choose their endpoints the same way.
								if (pref.getString("ECAT_TYPE", "").equals("2")) {
									DELETE_CARTITEM_API = "http://" + URL_ip + "/jwelly_customer/delete_cart_item.php";
								} else {
									DELETE_CARTITEM_API = WebServices.DELETE_CARTITEM_API;
								}

								StringRequest MyStringRequest = new StringRequest(Request.Method.POST, DELETE_CARTITEM_API,
										new Response.Listener<String>() {
											@Override
											public void onResponse(String response) {
												try {
													JSONObject jsonObj = new JSONObject(response);
													String success = jsonObj.getString("success");
													String message = jsonObj.getString("message");

													// Only success "1" changes anything: the row goes
													// back to the not-in-cart look, the model quantity
													// becomes "0", the counter drops by one and the
													// listener receives the new count. Other replies
													// show nothing, and a malformed reply is only
													// logged.
													if (success.equals("1")) {
														Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
														finalholder.txt_qty.setText("");
														counter = counter - 1;
														String newCount = String.valueOf(counter);
														finalholder.btn_minuscart.setVisibility(View.GONE);
														finalholder.btn_pluscart.setVisibility(View.VISIBLE);
														m.setQty("0");

														array_qty.add(0, newCount);

														if (customListner != null) {
															customListner.onButtonClickListner(array_qty, "valeu");
														}

													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Toast.makeText(activity, "Unable to remove item, please try again.", Toast.LENGTH_SHORT).show();
									}
								}) {
									@Override
									protected Map<String, String> getParams() throws AuthFailureError {
										Map<String, String> params = new HashMap<String, String>();

										String userid = pref.getString("userid", "");
										String appcat = pref.getString("ECAT_TYPE", "");

										params.put("userid", (userid));
										params.put("apptype", (appcat));
										if (appcat.equals("1")) {
											String ip = pref.getString("ip", "");
											String db = pref.getString("db", "");
											String ipusername = pref.getString("ipusername", "");
											String password = pref.getString("pswd", "");
											String ftppath = pref.getString("ftppath", "");

											params.put("ip", (ip));
											params.put("ipusername", (ipusername));
											params.put("password", (password));
											params.put("dbname", (db));
											params.put("ftppath", (ftppath));

										} else if (appcat.equals("2")) {
											String ftppath = pref.getString("ftppath", "");
											params.put("ftppath", (ftppath));
										}

										params.put("mobile", mobilenew);
										params.put("tgno", m.getTgno());

										return params;
									}
								};
								RequestQueue MyRequestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
								// Ten-second timeout, using Volley's default retry count and
								// backoff multiplier.
								MyStringRequest
										.setRetryPolicy(new DefaultRetryPolicy(
												10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
												DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
								MyRequestQueue.add(MyStringRequest);
							}

						});
				builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.cancel();
					}
				});

				builder.show();
			}
		});

		// The branch depends on rlid. For "0" there is no count limit; for any other value the add
		// is allowed only while counter is below the row's shpc. Within each branch savechqty
		// picks immediate posting or the dialog.
		holder.btn_pluscart.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (m.getRlid().equals("0")) {

					// Mode "1" adds one to the current quantity (for example "2" becomes "3"),
					// shows it at once before the server replies, and sends it with empty weight
					// and empty remarks1 and remarks2. A non-numeric model quantity makes parseInt
					// throw here.
					if (savechqty.equals("1")) {
						int quantity = Integer.parseInt(m.getQty());
						int quantity_added = quantity + 1;

						strqty_pop = Integer.toString(quantity_added);
						str_idesc_pop = DataList.get(position).getIdesc();
						str_tgno_pop = DataList.get(position).getTgno();
						str_tpre_pop = DataList.get(position).getTpre();
						str_gwt_popup = DataList.get(position).getGwt();
						str_design_popup = DataList.get(position).getDesign();
						salemrp = DataList.get(position).getSalemrp();
						tsno = DataList.get(position).getTsno();
						str_stamp = DataList.get(position).getStamp();
						str_rlid = DataList.get(position).getRlid();
						str_remarks = DataList.get(position).getRemarks();
						str_remarks2 = "";
						str_remarks1 = "";
						finalholder.txt_qty.setText(strqty_pop);
						wt = "";

						Save_itemAPI();
					} else if (savechqty.equals("2")) {

						int quantity = Integer.parseInt(m.getQty());
						int quantity_added = quantity + 1;

						strqty_pop = Integer.toString(quantity_added);
						str_idesc_pop = DataList.get(position).getIdesc();
						str_tgno_pop = DataList.get(position).getTgno();
						str_tpre_pop = DataList.get(position).getTpre();
						str_gwt_popup = DataList.get(position).getGwt();
						str_design_popup = DataList.get(position).getDesign();
						salemrp = DataList.get(position).getSalemrp();
						tsno = DataList.get(position).getTsno();
						str_stamp = DataList.get(position).getStamp();
						str_rlid = DataList.get(position).getRlid();
						str_remarks = DataList.get(position).getRemarks();
						str_remarks2 = "";
						str_remarks1 = "";
						wt = "";

						Save_itemAPI();
					} else {


						// All other modes open the add dialog. The user sets quantity, weight,
						// remarks and possibly a stamp, and Apply sends them.
						final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						View dialogView = inflater.inflate(R.layout.popup_addtocart, null);
						builder.setView(dialogView);
						final AlertDialog alert = builder.create();

						final Button btncancel = (Button) dialogView.findViewById(R.id.btncancel);
						final Button btn_apply = (Button) dialogView.findViewById(R.id.btn_apply);
						final TextView txt_qty = (TextView) dialogView.findViewById(R.id.txt_qty_pop);
						final TextView txt_remarks = (TextView) dialogView.findViewById(R.id.txt_remarks);
						final EditText txt_remarks1 = (EditText) dialogView.findViewById(R.id.txt_remarks1);
						final EditText txt_remarks2 = (EditText) dialogView.findViewById(R.id.txt_remarks2);
						final EditText txt_wt = (EditText) dialogView.findViewById(R.id.txt_wt);
						final Spinner sp_stamp = (Spinner) dialogView.findViewById(R.id.sp_stamp);
						final LinearLayout linear_wt = (LinearLayout) dialogView.findViewById(R.id.linear_wt);
						final LinearLayout linear_or = (LinearLayout) dialogView.findViewById(R.id.linear_or);
						final LinearLayout linear_stamp = (LinearLayout) dialogView.findViewById(R.id.linear_stamp);
						final Button btn_minus = (Button) dialogView.findViewById(R.id.btn_minus);
						final Button btn_plus = (Button) dialogView.findViewById(R.id.btn_plus);

						final Button btn_minus_wt = (Button) dialogView.findViewById(R.id.btn_minus_wt);
						final Button btn_plus_wt = (Button) dialogView.findViewById(R.id.btn_plus_wt);
						final TextView txt_qty_pop_wt = (TextView) dialogView.findViewById(R.id.txt_qty_pop_wt);

						// The "or" separator is hidden by default and shown below only together
						// with the weight section.
						linear_or.setVisibility(View.GONE);
						txt_remarks.setText(m.getRemarks());
						txt_remarks1.setText(m.getRemarks1());
						txt_remarks2.setText(m.getRemarksize());


						// A row with min_stock "1" offers only its own stamp. Otherwise mode "3"
						// offers the fetched list and preselects the row's current stamp.
						if (m.getMin_stock().equals("1")) {
							linear_stamp.setVisibility(View.VISIBLE);
							sp_stamp.setPrompt(m.getStamp());
							String[] growItemStamp = new String[]{m.getStamp()};
							ArrayAdapter Stamp_adapter = new ArrayAdapter(activity, R.layout.spinner_center_item, growItemStamp);
							sp_stamp.setAdapter(Stamp_adapter);
						} else {
							if (savechqty.equals("3")) {
								linear_stamp.setVisibility(View.VISIBLE);
								ArrayAdapter adapter_item = new ArrayAdapter(activity, R.layout.spinner_center_item, array_stamp);
								sp_stamp.setAdapter(adapter_item);
								int stampselect = ((ArrayAdapter<String>) sp_stamp.getAdapter()).getPosition(m.getStamp());
								sp_stamp.setSelection(stampselect);
							}
						}

						LinearLayout lly_wt = (LinearLayout) dialogView.findViewById(R.id.lly_wt);

						// saveqty "1" shows the weight section. A wtgap of "0" or "00" gives a
						// free-text weight field, prefilled with the saved weight unless that is
						// "0"; any other wtgap gives the plus and minus weight stepper.
						if (saveqty.equals("1")) {

							if (wtgap.equals("0") || wtgap.equals("00")) {
								lly_wt.setVisibility(View.GONE);
								txt_wt.setVisibility(View.VISIBLE);
								if (!m.getWt1().equals("0")) {
									txt_wt.setText(m.getWt1());
								}
							} else {
								lly_wt.setVisibility(View.VISIBLE);
								txt_wt.setVisibility(View.GONE);
							}

							linear_wt.setVisibility(View.VISIBLE);
							linear_or.setVisibility(View.VISIBLE);
						} else {
							linear_wt.setVisibility(View.GONE);
							linear_or.setVisibility(View.GONE);
						}

						// The dialog starts at 1 for an item not yet in the cart, otherwise at the
						// cart quantity.
						String curr_qty = m.getQty();
						if (curr_qty.equals("0")) {
							txt_qty.setText("1");
						} else {
							txt_qty.setText(curr_qty);
						}

						// With no saved weight, the stepper starts at one step. For example, wtgap
						// "5" shows "5".
						String curr_qty_wt = DataList.get(position).getWt1();
						if (curr_qty_wt.equals("0")) {
							txt_qty_pop_wt.setText(wtgap);
						} else {
							txt_qty_pop_wt.setText(curr_qty_wt);
						}

						// First resets the quantity text to the cart quantity (or 1), then adds
						// one wtgap step. For example, "5" with wtgap "5" becomes "10" when wtdec
						// is "0", or "10.000" otherwise. The step is parsed as an integer, so
						// wtgap must be a whole number.
						btn_plus_wt.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if (curr_qty.equals("0")) {
									txt_qty.setText("1");
								} else {
									txt_qty.setText(curr_qty);
								}
								float qtywt = Float.parseFloat(txt_qty_pop_wt.getText().toString());
								qtywt += Integer.parseInt(wtgap);

								if (wtdec.equals("0")) {
									txt_qty_pop_wt.setText(String.format("%.0f", qtywt));
								} else {
									txt_qty_pop_wt.setText(String.format("%.3f", qtywt));
								}
							}
						});

						// Steps down only while the value is above 1. For example, "10" with wtgap
						// "5" becomes "5".
						btn_minus_wt.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								float qtywt = Float.parseFloat(txt_qty_pop_wt.getText().toString());
								if (qtywt > 1) {
									qtywt -= Integer.parseInt(wtgap);
									if (wtdec.equals("0")) {
										txt_qty_pop_wt.setText(String.format("%.0f", qtywt));
									} else {
										txt_qty_pop_wt.setText(String.format("%.3f", qtywt));
									}
								}
							}
						});

						// Per-piece gross weight, parsed once when the dialog opens; a non-numeric
						// gwt throws before the dialog is shown.
						final float fl_gwt = Float.parseFloat(DataList.get(position).getGwt());

						// Adds one savergap step and sets the weight to the per-piece weight times
						// the new quantity. For example, qty 1, savergap "1" and gwt 2.5 give qty
						// 2 and weight "5" (wtdec "0") or "5.000".
						btn_plus.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								int qty = Integer.parseInt(txt_qty.getText().toString());
								qty += Integer.parseInt(savergap);
								String strqty = Integer.toString(qty);
								txt_qty.setText(strqty);

								float strnewgwt = fl_gwt * qty;
								if (wtdec.equals("0")) {
									txt_qty_pop_wt.setText(String.format("%.0f", strnewgwt));
								} else {
									txt_qty_pop_wt.setText(String.format("%.3f", strnewgwt));
								}
							}
						});

						// Subtracts a step only while the quantity is above 1. The weight is
						// recomputed even when the quantity did not change.
						btn_minus.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								int qty = Integer.parseInt(txt_qty.getText().toString());
								if (qty > 1) {
									qty -= Integer.parseInt(savergap);
									String strqty = Integer.toString(qty);
									txt_qty.setText(strqty);
								}
								float strnewgwt = fl_gwt * qty;
								if (wtdec.equals("0")) {
									txt_qty_pop_wt.setText(String.format("%.0f", strnewgwt));
								} else {
									txt_qty_pop_wt.setText(String.format("%.3f", strnewgwt));
								}
							}
						});

						// Cancel and Apply get their listeners after show; this still works
						// because clicks are only delivered later on the main thread.
						alert.show();

						btncancel.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								alert.dismiss();
							}
						});

						btn_apply.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// Refuses to send only when the quantity is "0" and both weight
								// fields are empty. Otherwise the values are collected, and a
								// quantity of "0" is sent as "1".
								if (txt_qty.getText().toString().equals("0") && txt_wt.getText().toString().length() == 0 && txt_qty_pop_wt.getText().toString().length() == 0) {
									new AlertDialog.Builder(activity).setTitle(null)
											.setMessage("please add item qty or Wt.").setNegativeButton(android.R.string.ok, null)
											.setIcon(android.R.drawable.ic_dialog_alert).show();
								} else {
									strqty_pop = txt_qty.getText().toString();
									if (strqty_pop.equals("0")) {
										strqty_pop = "1";
									}
									str_idesc_pop = DataList.get(position).getIdesc();
									str_tgno_pop = DataList.get(position).getTgno();
									str_tpre_pop = DataList.get(position).getTpre();
									str_gwt_popup = DataList.get(position).getGwt();
									str_design_popup = DataList.get(position).getDesign();
									salemrp = DataList.get(position).getSalemrp();
									tsno = DataList.get(position).getTsno();
									str_rlid = DataList.get(position).getRlid();
									str_remarks = txt_remarks.getText().toString();
									str_remarks1 = txt_remarks1.getText().toString();
									str_remarks2 = txt_remarks2.getText().toString();
									// In mode "3" the stamp comes from the spinner, falling back
									// to the row's stamp when nothing is selected; other modes
									// keep the row's stamp.
									if (savechqty.equals("3")) {
										Object selStamp = sp_stamp.getSelectedItem();
										str_stamp = selStamp != null ? selStamp.toString() : DataList.get(position).getStamp();
									} else {
										str_stamp = DataList.get(position).getStamp();
									}

									// A free-text weight is used when wtgap is "0" or "00".
									// Otherwise a quantity of 1 takes the stepper value, and
									// larger quantities use quantity times gross weight. For
									// example, qty "3" and gwt "2.5" give "7.5".
									if (wtgap.equals("0") || wtgap.equals("00")) {
										wt = txt_wt.getText().toString();
									} else {
										if (strqty_pop.equals("1")) {
											wt = txt_qty_pop_wt.getText().toString();
										} else {
											float strQty = Float.parseFloat(strqty_pop);
											float strgwtpop = Float.parseFloat(str_gwt_popup);
											float wt1 = strQty * strgwtpop;
											wt = String.valueOf(wt1);
										}
									}

									// Both branches dismiss the dialog and send. In the second
									// branch, a weight or wtgap that cannot be parsed as a float
									// throws before the request is made.
									if (wt.length() == 0) {
										wt = "";
										alert.dismiss();
										Save_itemAPI();
									} else {
										float	setwt = Float.parseFloat(wt);
										float setwt_gap = Float.parseFloat(wtgap);
										Save_itemAPI();
										alert.dismiss();
									}
								}
							}
						});
					}
				} else {

					// shpc is the cart limit for items with a non-zero rlid. For example, counter
					// 4 with shpc "5" allows the add, while counter 5 shows the "can't add" toast.
					int rlid_shpc = Integer.parseInt(m.getShpc());

					if (counter < rlid_shpc) {
						if (savechqty.equals("1")) {
							int quantity = Integer.parseInt(m.getQty());
							int quantity_added = quantity + 1;

							strqty_pop = Integer.toString(quantity_added);
							str_idesc_pop = DataList.get(position).getIdesc();
							str_tgno_pop = DataList.get(position).getTgno();
							str_tpre_pop = DataList.get(position).getTpre();
							str_gwt_popup = DataList.get(position).getGwt();
							str_design_popup = DataList.get(position).getDesign();
							salemrp = DataList.get(position).getSalemrp();
							tsno = DataList.get(position).getTsno();
							str_stamp = DataList.get(position).getStamp();
							str_rlid = DataList.get(position).getRlid();
							str_remarks = DataList.get(position).getRemarks();
							finalholder.txt_qty.setText(strqty_pop);
							wt = "";
							str_remarks2 = "";
							str_remarks1 = "";

							Save_itemAPI();
						} else if (savechqty.equals("2")) {
							int quantity = Integer.parseInt(m.getQty());
							int quantity_added = quantity + 1;

							strqty_pop = Integer.toString(quantity_added);
							str_idesc_pop = DataList.get(position).getIdesc();
							str_tgno_pop = DataList.get(position).getTgno();
							str_tpre_pop = DataList.get(position).getTpre();
							str_gwt_popup = DataList.get(position).getGwt();
							str_design_popup = DataList.get(position).getDesign();
							salemrp = DataList.get(position).getSalemrp();
							tsno = DataList.get(position).getTsno();
							str_stamp = DataList.get(position).getStamp();
							str_rlid = DataList.get(position).getRlid();
							str_remarks = DataList.get(position).getRemarks();
							str_remarks2 = "";
							str_remarks1 = "";
							wt = "";

							Save_itemAPI();
						} else {

							// Same dialog flow as the rlid "0" case, built with the androidx
							// dialog, without a stamp spinner; the stamp always comes from the
							// row.
							final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
									activity);
							View dialogView = inflater.inflate(
									R.layout.popup_addtocart, null);
							builder.setView(dialogView);
							final androidx.appcompat.app.AlertDialog alert = builder.create();
							final Button btncancel = (Button) dialogView
									.findViewById(R.id.btncancel);
							final Button btn_apply = (Button) dialogView
									.findViewById(R.id.btn_apply);
							final TextView txt_qty = (TextView) dialogView
									.findViewById(R.id.txt_qty_pop);
							final TextView txt_remarks = (TextView) dialogView.findViewById(R.id.txt_remarks);
							final EditText txt_remarks1 = (EditText) dialogView.findViewById(R.id.txt_remarks1);
							final EditText txt_remarks2 = (EditText) dialogView.findViewById(R.id.txt_remarks2);

							final EditText txt_wt = (EditText) dialogView.findViewById(R.id.txt_wt);

							final LinearLayout linear_wt = (LinearLayout) dialogView
									.findViewById(R.id.linear_wt);
							final LinearLayout linear_or = (LinearLayout) dialogView
									.findViewById(R.id.linear_or);
							linear_or.setVisibility(View.GONE);
							txt_remarks.setText(m.getRemarks());
							txt_remarks1.setText(m.getRemarks1());
							txt_remarks2.setText(m.getRemarksize());
							final Button btn_minus_wt = (Button) dialogView
									.findViewById(R.id.btn_minus_wt);
							final Button btn_plus_wt = (Button) dialogView
									.findViewById(R.id.btn_plus_wt);
							final TextView txt_qty_pop_wt = (TextView) dialogView
									.findViewById(R.id.txt_qty_pop_wt);

							LinearLayout lly_wt = (LinearLayout) dialogView.findViewById(R.id.lly_wt);

							if (saveqty.equals("1")) {

								if (wtgap.equals("0") || wtgap.equals("00")) {
									lly_wt.setVisibility(View.GONE);
									txt_wt.setVisibility(View.VISIBLE);
									if (!m.getWt1().equals("0")) {
										txt_wt.setText(m.getWt1());
									}
								} else {
									lly_wt.setVisibility(View.VISIBLE);
									txt_wt.setVisibility(View.GONE);
								}

								linear_wt.setVisibility(View.VISIBLE);
								linear_or.setVisibility(View.VISIBLE);
							} else {
								linear_wt.setVisibility(View.GONE);
								linear_or.setVisibility(View.GONE);
							}

							String curr_qty_wt = DataList.get(position).getWt1();
							if (curr_qty_wt.equals("0")) {
								txt_qty_pop_wt.setText(wtgap);
							} else {
								txt_qty_pop_wt.setText(curr_qty_wt);
							}

							// Unlike the other dialog's weight plus, this one leaves the quantity
							// text alone and only adds one wtgap step.
							btn_plus_wt.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									float qtywt = Float.parseFloat(txt_qty_pop_wt.getText().toString());
									qtywt += Integer.parseInt(wtgap);

									if (wtdec.equals("0")) {
										txt_qty_pop_wt.setText(String.format("%.0f", qtywt));
									} else {
										txt_qty_pop_wt.setText(String.format("%.3f", qtywt));
									}
								}
							});

							btn_minus_wt.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									float qtywt = Float.parseFloat(txt_qty_pop_wt.getText().toString());
									if (qtywt > 1) {
										qtywt -= Integer.parseInt(wtgap);
										if (wtdec.equals("0")) {
											txt_qty_pop_wt.setText(String.format("%.0f", qtywt));
										} else {
											txt_qty_pop_wt.setText(String.format("%.3f", qtywt));
										}
									}
								}
							});

							final Button btn_minus = (Button) dialogView.findViewById(R.id.btn_minus);
							final Button btn_plus = (Button) dialogView.findViewById(R.id.btn_plus);
							String curr_qty = m.getQty();
							if (curr_qty.equals("0")) {
								txt_qty.setText("1");
							} else {
								txt_qty.setText(curr_qty);
							}

							final float fl_gwt = Float.parseFloat(DataList.get(position).getGwt());

							btn_plus.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									int qty = Integer.parseInt(txt_qty.getText().toString());
									qty += Integer.parseInt(savergap);
									String strqty = Integer.toString(qty);
									txt_qty.setText(strqty);

									float strnewgwt = fl_gwt * qty;
									if (wtdec.equals("0")) {
										txt_qty_pop_wt.setText(String.format("%.0f", strnewgwt));
									} else {
										txt_qty_pop_wt.setText(String.format("%.3f", strnewgwt));
									}
								}
							});

							// Here the weight is recomputed only when the quantity actually
							// decreases.
							btn_minus.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									int qty = Integer.parseInt(txt_qty.getText().toString());
									if (qty > 1) {
										qty -= Integer.parseInt(savergap);
										String strqty = Integer.toString(qty);
										txt_qty.setText(strqty);
										float strnewgwt = fl_gwt * qty;
										if (wtdec.equals("0")) {
											txt_qty_pop_wt.setText(String.format("%.0f", strnewgwt));
										} else {
											txt_qty_pop_wt.setText(String.format("%.3f", strnewgwt));
										}
									}
								}
							});

							alert.show();

							btncancel.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									alert.dismiss();
								}
							});

							// Same validation and weight rules as the other dialog's Apply, except
							// that the stamp is always the row's own.
							btn_apply.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									if (txt_qty.getText().toString().equals("0") && txt_wt.getText().toString().length() == 0 && txt_qty_pop_wt.getText().toString().length() == 0) {
										new AlertDialog.Builder(activity).setTitle(null)
												.setMessage("please add item qty or Wt.").setNegativeButton(android.R.string.ok, null)
												.setIcon(android.R.drawable.ic_dialog_alert).show();
									} else {
										strqty_pop = txt_qty.getText()
												.toString();
										if (strqty_pop.equals("0")) {
											strqty_pop = "1";
										}
										str_idesc_pop = DataList.get(position).getIdesc();
										str_tgno_pop = DataList.get(position).getTgno();
										str_tpre_pop = DataList.get(position).getTpre();
										str_gwt_popup = DataList.get(position).getGwt();
										str_design_popup = DataList.get(position).getDesign();
										salemrp = DataList.get(position).getSalemrp();
										tsno = DataList.get(position).getTsno();
										str_stamp = DataList.get(position).getStamp();
										str_rlid = DataList.get(position).getRlid();
										str_remarks = txt_remarks.getText().toString();
										str_remarks1 = txt_remarks1.getText().toString();
										str_remarks2 = txt_remarks2.getText().toString();

										if (wtgap.equals("0") || wtgap.equals("00")) {
											wt = txt_wt.getText().toString();
										} else {
											if (strqty_pop.equals("1")) {
												wt = txt_qty_pop_wt.getText().toString();
											} else {
												float strQty = Float.parseFloat(strqty_pop);
												float strgwtpop = Float.parseFloat(str_gwt_popup);
												float wt1 = strQty * strgwtpop;
												wt = String.valueOf(wt1);
											}
										}

										if (wt.length() == 0) {
											wt = "";
											alert.dismiss();
											Save_itemAPI();
										} else {
											float	setwt = Float.parseFloat(wt);
											float setwt_gap = Float.parseFloat(wtgap);
											Save_itemAPI();
											alert.dismiss();
										}
									}
								}
							});
						}
					} else {
						// Shown when counter has reached the row's shpc limit; nothing is sent.
						Toast.makeText(activity,
								"you can't add more item in cart",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			// Declared inside the plus listener, so each row's copy closes over that row's model m
			// and finalholder. It shows a cancelable progress dialog, picks the endpoint, and
			// posts the pending adapter fields through Volley.
			private void Save_itemAPI() {
				pdialog = new ProgressDialog(activity);
				pdialog.setCancelable(true);
				pdialog.setMessage("Loading...");
				pdialog.setIndeterminate(false);
				pdialog.show();

				String INSERT_ITEM;
				if (pref.getString("ECAT_TYPE", "").equals("2")) {
					INSERT_ITEM = "http://" + URL_ip + "/jwelly_customer/insert_singleitem_android.php";
				} else {
					INSERT_ITEM = WebServices.INSERT_ITEM;
				}

				StringRequest MyStringRequest = new StringRequest(Request.Method.POST,
						INSERT_ITEM, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.d("insert_singleitem", "********************** onResponse: " + response);
							pdialog.dismiss();
							JSONObject jsonObj = new JSONObject(response);
							String success = jsonObj.getString("success");

							// On success, remarks are stored first. Mode "3" then stores the
							// weight and quantity directly. Other modes with no weight store the
							// quantity and derive wt1 as quantity times gwt (2 × 2.5 gives "5.0").
							// With a weight of at least gwt, the quantity becomes the whole number
							// of pieces (7.5 / 2.5 gives 3); a weight below gwt leaves the
							// quantity unchanged.
							if (success.equals("1")) {

								m.setRemarks1(str_remarks1);
								m.setRemarksize(str_remarks2);

								if (savechqty.equals("3")) {
									m.setWt1(wt);
									finalholder.txt_qty.setText(strqty_pop);
									m.setQty(strqty_pop);
								} else {
									if (wt.length() == 0) {
										finalholder.txt_qty.setText(strqty_pop);
										m.setQty(strqty_pop);
										m.setWt1("");
										float strQty = Float.parseFloat(strqty_pop);
										float strgwtpop = Float.parseFloat(str_gwt_popup);
										float wt1 = strQty * strgwtpop;
										m.setWt1(String.valueOf(wt1));
									} else {
										float float_wt = Float.parseFloat(wt);
										float float_gwt = Float.parseFloat(str_gwt_popup);
										if (float_gwt <= float_wt) {
											int qty_from_wt = (int) (float_wt / float_gwt);
											finalholder.txt_qty.setText(String.valueOf(qty_from_wt));
											m.setQty(String.valueOf(qty_from_wt));
											m.setWt1(String.valueOf(float_wt));

										}
									}
								}

								// A real weight, meaning neither empty nor "0", always overrides
								// the wt1 derived above.
								if (wt.length() != 0 && !wt.equals("0")) {
									m.setWt1(wt);
								}

								// Counts every successful add, including a quantity change to an
								// item already in the cart.
								counter = counter + 1;
								String strcount = String.valueOf(counter);

								array_qty.add(0, strcount);

								if (customListner != null) {
									customListner.onButtonClickListner(array_qty,
											"valeu");
								}

								// Mode "2" swaps to the minus button; notifyDataSetChanged then
								// redraws all rows from the updated models.
								if (savechqty.equals("2")) {
									finalholder.btn_minuscart
											.setVisibility(View.VISIBLE);
									finalholder.btn_pluscart
											.setVisibility(View.GONE);
								}
								notifyDataSetChanged();
							} else {
								// Any other success value shows the server's "message" text.
								String message = jsonObj.getString("message");
								Toast.makeText(activity, message,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON, or lacks "success", shows the
							// parser's message instead.
							e.printStackTrace();
							Toast.makeText(activity, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network or HTTP failures show Volley's error message in an alert
								// and close the progress dialog.
								AlertDialog.Builder builder = new AlertDialog.Builder(activity);
								builder.setMessage(error.getMessage()).setCancelable(true);
								AlertDialog alert = builder.create();
								alert.setTitle("Error!!!");
								alert.show();
								pdialog.dismiss();
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();

						String appcat = pref.getString("ECAT_TYPE", "");
						String userid = pref.getString("userid", "");
						params.put("userid", (userid));
						params.put("apptype", (appcat));
						if (appcat.equals("1")) {
							String ip = pref.getString("ip", "");
							String db = pref.getString("db", "");
							String ipusername = pref.getString("ipusername", "");
							String password = pref.getString("pswd", "");
							String ftppath = pref.getString("ftppath", "");
							params.put("ip", (ip));
							params.put("ipusername", (ipusername));
							params.put("password", (password));
							params.put("dbname", (db));
							params.put("ftppath", (ftppath));
						} else if (appcat.equals("2")) {
							String ftppath = pref.getString("ftppath", "");
							params.put("ftppath", (ftppath));
						} else {
							params.put("category", (category));
						}

						params.put("str_qty", strqty_pop);
						params.put("str_idesc", str_idesc_pop);
						params.put("str_tgno", str_tgno_pop);
						params.put("str_tpre", str_tpre_pop);
						params.put("str_gwt", str_gwt_popup);
						params.put("str_design", str_design_popup);
						params.put("mobile", mobilenew);
						params.put("firmname", firmname);
						params.put("name", name);
						params.put("salemrp", salemrp);
						// The weight is sent as is when wtgap is "00" or in mode "3"; otherwise
						// only for quantity "1". For other quantities an empty weight is sent and
						// wt is cleared. getParams runs before the reply, so onResponse then takes
						// its empty-weight branch and derives wt1 from quantity times gwt.
						if (wtgap.equals("00") || savechqty.equals("3")) {
							params.put("wt", wt);
						} else {

							if (strqty_pop.equals("1")) {
								params.put("wt", wt);
							} else {
								params.put("wt", "");
								wt = "";
							}
						}

						params.put("tsno", tsno);
						params.put("stamp", str_stamp);
						params.put("branchid", branchid);
						params.put("rlid", str_rlid);
						params.put("remarks", str_remarks);
						params.put("remarks1", str_remarks1);
						params.put("remarks2", str_remarks2);
						params.put("wtgap", wtgap);

						return params;
					}
				};
				RequestQueue MyRequestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
				MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
						10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				MyRequestQueue.add(MyStringRequest);
			}

		});

		return rowView;
	}

	/**
	 * Views of one row, filled in getView and captured by its callbacks.
	 */
	public class Holder {
		ImageView thumbnail;
		TextView txt_idesc, txt_tgno, txt_gwt, txt_qty, txt_stamp, txt_salemrp,txt_status;
		Button btn_minuscart, btn_pluscart;
		CheckBox btn_share;
	}

	/**
	 * Builds a flat list with eight strings per index of array_tgno: tag, description, prefix,
	 * quantity, gross weight, design, an empty string and ":". If an index is missing from another
	 * list, the exception is swallowed and that index is skipped, so an empty array_tgno yields an
	 * empty list.
	 */
	public List<String> get_item() {
		list_array = new ArrayList<String>();

		for (int i = 0; i < array_tgno.size(); i++) {

			try {
				String tagno = array_tgno.get(i);
				String idesc = array_idesc.get(i);
				String tpre = array_tpre.get(i);
				String qty = array_qty.get(i);
				String gwt = array_gwt.get(i);
				String design = array_design.get(i);
				list_array.add(tagno);
				list_array.add(idesc);
				list_array.add(tpre);
				list_array.add(qty);
				list_array.add(gwt);
				list_array.add(design);
				list_array.add("");
				list_array.add(":");

			} catch (Exception e) {
			}

		}
		return list_array;
	}

	/**
	 * Recreates array_stamp empty, then fills it when the reply arrives: "Select Stamp" first,
	 * then each entry's "stamp". An unreadable entry is skipped. A failed request or malformed
	 * reply leaves the list empty or partly filled.
	 */
	private void GET_STAMPS() {
		array_stamp = new ArrayList<>();
		String GET_STAMP;
		if (pref.getString("ECAT_TYPE", null).equals("2")) {
			GET_STAMP = "http://" + pref.getString("ip", null) + "/jwelly_customer/get_stamp.php";
		}else {
			GET_STAMP = WebServices.GET_STAMP;
		}

		StringRequest MyStringRequest = new StringRequest(Request.Method.POST, GET_STAMP,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObj = new JSONObject(response);
							result_stamp = jsonObj.getJSONArray("stamplist");
							array_stamp.add("Select Stamp");
							for (int i = 0; i < result_stamp.length(); i++) {
								try {
									JSONObject jsonObject1 = result_stamp.getJSONObject(i);
									final String stamp = jsonObject1.getString("stamp");
									array_stamp.add(stamp);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// Hashtable rejects null values; every value here comes from getString with a ""
				// default.
				Hashtable<String, String> params = new Hashtable<String, String>();

				String appcat = pref.getString("ECAT_TYPE", "");
				params.put("apptype", (appcat));

				if (appcat.equals("1")) {
					String ip = pref.getString("ip", "");
					String db = pref.getString("db", "");
					String ipusername = pref.getString("ipusername", "");
					String password = pref.getString("pswd", "");
					String ftppath = pref.getString("ftppath", "");
					params.put("ip", (ip));
					params.put("ipusername", (ipusername));
					params.put("password", (password));
					params.put("dbname", (db));
					params.put("ftppath", (ftppath));
				} else if (appcat.equals("2")) {
					String ftppath = pref.getString("ftppath", "");
					params.put("ftppath", (ftppath));
				}

				return params;
			}
		};
		RequestQueue MyRequestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
		MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
				10000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MyRequestQueue.add(MyStringRequest);
	}


	/**
	 * Copies the given rows into a new ArrayList, so later structural changes to the caller's list
	 * do not affect the adapter. It then redraws all rows.
	 */
	public void setFilter(List<Object_showitem> selectiveArrayList) {
		DataList = new ArrayList<>();
		DataList.addAll(selectiveArrayList);
		notifyDataSetChanged();
	}
}
