/*
 * Lists the customer's demands (item, weight range, amount range and approval state) in a
 * RecyclerView. Tapping a row with a non-empty tsnolist calls UPDATE_CDTIME with that row's demid
 * through Retrofit while a progress dialog shows. When the reply's success is "1" or "0", the
 * row's flag picks the screen that receives tsnolist: ProductGalleryActivity for "1",
 * ShowitemActivity otherwise, both tagged with activity "CDemand". Any other success value shows
 * the server's message in an alert. The preference, dialog and API fields belong to the adapter,
 * so all rows share them.
 */
package com.bravelia.jwelly_customer.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Item_Activity.ShowitemActivity;
import com.bravelia.jwelly_customer.Model.Model;
import com.bravelia.jwelly_customer.Model.ModelMyDemand;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterMyDemand  extends RecyclerView.Adapter<AdapterMyDemand.viewHolder> {

    /**
     * Opened once from the "MyPref" preferences of the application context, so it does not depend
     * on the lifetime of the passed context.
     */
    SharedPreferences pref;
    /**
     * One dialog field for the whole adapter; each tap replaces it with a new dialog before its
     * request starts.
     */
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    String mobilenew;
    APiInterface apiInterface;
    ArrayList<ModelMyDemand.StockValue> stockList;
    Context context;

    public AdapterMyDemand(ArrayList<ModelMyDemand.StockValue> Data, Context context) {
        this.stockList = Data;
        this.context = context;
        pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Read once at construction; an absent key gives the empty string.
        mobilenew = pref.getString("mobile","");
    }
    @Override
    public AdapterMyDemand.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_demand, parent, false);
        return new viewHolder(listItem );
    }

    @Override
    public void onBindViewHolder(AdapterMyDemand.viewHolder holder, final int position) {
        final ModelMyDemand.StockValue recyclerModel = stockList.get(position);
        holder.txt_AmtFrom.setText(recyclerModel.getAmtf());
        holder.txt_AmtTo.setText(recyclerModel.getAmtt());
        holder.txt_item.setText(recyclerModel.getIno());

        // approved is a string flag: only "0" is shown as pending, and any other value is shown as
        // approved.
        if (recyclerModel.getApproved().equals("0"))
        {
            holder.txt_status.setText("Pending");
            holder.txt_status.setTextColor(Color.parseColor("#8B0000"));
        }
        else
        {
            holder.txt_status.setText("Approved ");
            holder.txt_status.setTextColor(Color.parseColor("#32CD32"));
        }
        holder.txt_wtFrom.setText(recyclerModel.getWtf());
        holder.txt_wtto.setText(recyclerModel.getWtt());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty tsnolist means there is nothing to open, so no request is sent;
                // length() needs tsnolist to be non-null.
                if (recyclerModel.getTsnolist().length()==0)
                {
                    Toast.makeText(context,"Detail not found",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    CDemanTimeAPI();
                }
            }

            // Shows a cancelable progress dialog, then sends the request asynchronously; Retrofit
            // runs the callbacks on the main thread, and each of them dismisses the dialog.
            public void CDemanTimeAPI() {
                pdialog = new ProgressDialog(context);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                pref.getString("mobile","");
                apiInterface = APIClient.getApiClient().create(APiInterface.class);
                Call<Model> call = apiInterface.UPDATE_CDTIME(recyclerModel.getDemid());
                call.enqueue(new Callback<Model>() {
                    @Override
                    public void onResponse(Call<Model> call, Response<Model> response) {
                        // body() is null for an unsuccessful HTTP reply, so result.getSuccess()
                        // throws and the catch below just closes the dialog.
                        Model result = response.body();
                        try {
                            pdialog.dismiss();
                            String success = result.getSuccess();
                            String message = result.getMessage();
                            // Both "1" and "0" go on to the item screens; only other codes stop
                            // here. For example, success "2" with a message shows that message in
                            // the alert.
                            if(success.equals("1") || success.equals("0")) {
                                if (recyclerModel.getFlag().equals("1"))
                                {
                                    Intent intent=new Intent(context, ProductGalleryActivity.class);
                                    intent.putExtra("tsnolist",recyclerModel.getTsnolist());
                                    intent.putExtra("activity","CDemand");
                                    context.startActivity(intent);
                                }
                                else {
                                    Intent intent=new Intent(context, ShowitemActivity.class);
                                    intent.putExtra("tsnolist",recyclerModel.getTsnolist());
                                    intent.putExtra("activity","CDemand");
                                    context.startActivity(intent);
                                }
                            }
                            else {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // Setting Dialog Message
                                builder.setMessage(message);

                                builder.setCancelable(true);

                                // The OK button only closes the alert; its listener does nothing
                                // else.
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // Set after show(), so a touch outside no longer closes the alert,
                                // but back still can because it is cancelable.
                                alertDialog.setCanceledOnTouchOutside(false);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply or starting an activity only
                            // closes the dialog, and the user sees no message.
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Model> call, Throwable t) {
                        // On a network failure the dialog is closed and a short message is shown.
                        pdialog.dismiss();
                        Toast.makeText(context,"Network error, please try again",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
    @Override
    public int getItemCount() {

        return stockList.size();
    }

    /**
     * Caches the row's views; llDemand is the container that takes the row tap.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txt_item,txt_wtFrom,txt_wtto,txt_AmtFrom,txt_AmtTo,txt_status;
        LinearLayout linearLayout;
        public viewHolder(View itemView) {
            super(itemView);

            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            txt_wtFrom = (TextView) itemView.findViewById(R.id.txt_wtFrom);
            txt_wtto = (TextView) itemView.findViewById(R.id.txt_wtto);
            txt_AmtFrom = (TextView) itemView.findViewById(R.id.txt_AmtFrom);
            txt_AmtTo = (TextView) itemView.findViewById(R.id.txt_AmtTo);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.llDemand);
        }

    }
}
