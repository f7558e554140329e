/*
 * Shows candidate products for one of two kinds of request and sends the user's selection back to
 * the server. The "act" extra picks the mode. With "form", products are loaded by item number,
 * weight range and amount range, and the selection is saved with savetag. Any other value loads by
 * item and grade and saves through save_approval, together with remark, dates and hour. Toggling
 * the checkbox reruns the same query and passes its state to a new AdapterProduct. On OK, the
 * adapter's selected values are joined into a comma list, which the save methods trim and submit.
 */
package com.bravelia.jwelly_customer.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Adapter.AdapterProduct;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.Model.Model;
import com.bravelia.jwelly_customer.Model.ModelProduct;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductList extends AppCompatActivity {

    ProgressDialog pdialog;
    APiInterface apiInterface;
    ArrayList<ModelProduct.StockValue> stockList;
    AdapterProduct adapter;
    /**
     * Filled from intent extras. Which of them are set depends on act, so the fields of the other
     * mode stay null.
     */
    String ino, wtf, wtt, amtf, amtt, id,item,category,remark,dfrom,
            dto,hour,mobile,act;
    Button btnOk;
    RecyclerView recyclerView;
    /**
     * Replaced by the adapter's selection on each OK tap.
     */
    List<String> p_list;
    int f=0;
    /**
     * Comma-terminated selection string built in the OK handler and trimmed by save and
     * saveapproval.
     */
    String list="";
    CheckBox check_item;
    /**
     * Checkbox state as "1" or "0", handed to each new adapter; it starts at "0".
     */
    String check1 ="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        btnOk=findViewById(R.id.btnOk);
        recyclerView=findViewById(R.id.recycler);
        check_item=findViewById(R.id.check_item);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        p_list = new ArrayList<>();
        Intent intent=getIntent();
        // Any act value other than "form" selects the item-and-grade mode.
        act=intent.getStringExtra("act");

        if(act.equals("form")){
            ino=intent.getStringExtra("ino");
            wtf=intent.getStringExtra("wtf");
            wtt=intent.getStringExtra("wtt");
            amtf=intent.getStringExtra("amtf");
            amtt=intent.getStringExtra("amtt");
            id=intent.getStringExtra("id");
            mobile=intent.getStringExtra("mobile");
            product();
        }else {
            item=intent.getStringExtra("item");
            category=intent.getStringExtra("grade");
            remark=intent.getStringExtra("remark");
            dfrom=intent.getStringExtra("dfrom");
            dto=intent.getStringExtra("dto");
            hour=intent.getStringExtra("hour");
            mobile=intent.getStringExtra("mobile");
            productBycateg();

        }

        // Both branches rerun the current mode's query; only check1 differs. The new adapter built
        // by that reload is the one that receives the new value.
        check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(check_item.isChecked()){
                    check1 ="1";

                   if(act.equals("form")){
                       product();
                   }else {
                       productBycateg();
                   }
                }
                else {
                    check1 ="0";

                    if(act.equals("form")){
                        product();
                    }else {
                        productBycateg();
                    }
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // No adapter exists until a product query has succeeded, so OK does nothing before
                // then.
                AdapterProduct ad = (AdapterProduct) recyclerView.getAdapter();
                if (ad == null) {
                    return;
                }
                p_list=ad.gtProduct();

                // Each selected value is followed by a comma, so ["A","B"] becomes "A,B,". list is
                // reset on every tap, so each tap sends only the current selection.
                list="";
                for(int i=0; i<p_list.size();i++){
                    list+=p_list.get(i)+",";
                }

                // Saving follows the same mode that chose the loading query.
                if(act.equals("form")) {
                    save();
                }else {
                    saveapproval();
                }


            }
        });
    }

    /**
     * Queries products by item number, weight range and amount range, then installs a new adapter
     * with the current check1. A missing body throws inside the try, which only dismisses the
     * progress dialog and leaves the previous list in place.
     */
    public void product() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelProduct> call = apiInterface.getProduct(ino, wtf,wtt,amtf,amtt);
        call.enqueue(new Callback<ModelProduct>() {
            @Override
            public void onResponse(Call<ModelProduct> call, Response<ModelProduct> response) {

                ModelProduct model = response.body();


                try {

                        stockList = model.getStockList();
                        adapter = new AdapterProduct(stockList, ProductList.this,check1);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        pdialog.dismiss();



                } catch (Exception ex) {
                    pdialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ModelProduct> call, Throwable t) {
                pdialog.dismiss();
            }
        });
    }

    /**
     * Works like product but queries by item and grade. Remark, dates and hour are not sent here;
     * they are used only when saving.
     */
    public void productBycateg(){

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        apiInterface = APIClient.getApiClient().create(APiInterface.class);

        Call<ModelProduct> call = apiInterface.getProductbtcategory(item,category);
        call.enqueue(new Callback<ModelProduct>() {
            @Override
            public void onResponse(Call<ModelProduct> call, Response<ModelProduct> response) {

                ModelProduct model = response.body();


                try {

                    stockList = model.getStockList();
                            adapter = new AdapterProduct(stockList, ProductList.this,check1);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            pdialog.dismiss();



                } catch (Exception ex) {
                    pdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelProduct> call, Throwable t) {
                pdialog.dismiss();
            }
        });

    }

    /**
     * Sends the approval request with the selection minus its trailing comma. When the status is
     * "1", OK returns to the previous screen. Any other status just closes the message and keeps
     * this list.
     */
    public void saveapproval(){

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        apiInterface = APIClient.getApiClient().create(APiInterface.class);

        // Deleting the last character strips the trailing comma, so "A,B," becomes "A,B". The
        // length check leaves an empty selection as an empty string.
        StringBuffer stringBuffer = new StringBuffer(list);
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        Call<Model> call = apiInterface.save_approval(item,remark,dfrom,dto,hour,mobile,category,stringBuffer.toString());
        call.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {

                Model model = response.body();
                try {
                    // A null body makes getStatus throw. The catch only dismisses the progress
                    // dialog, so no message appears.
                    pdialog.dismiss();
                    String status = model.getStatus();
                    String message = model.getMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductList.this);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();

                                    if(status.equals("1")){
                                        onBackPressed();
                                    }
                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    // Outside taps cannot close the reply, but back can, which skips the status
                    // handling in the OK button.
                    alert.setCanceledOnTouchOutside(false);
                }
                catch (Exception ex){
                    pdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                pdialog.dismiss();
            }
        });

    }



    /**
     * Sends the trimmed selection with the id and mobile taken from the intent.
     */
    public void save(){

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        apiInterface = APIClient.getApiClient().create(APiInterface.class);

        StringBuffer stringBuffer = new StringBuffer(list);
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        Call<Model> call = apiInterface.savetag(stringBuffer.toString(),id,mobile);
        call.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {

                Model model = response.body();
                try {
                    pdialog.dismiss();
                    String status = model.getStatus();
                    String message = model.getMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductList.this);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    // On status "1", the app restarts at MainActivity with
                                    // activity set to "Product". The new-task and clear-task flags
                                    // empty the back stack, so back does not return here.
                                    if (status.equals("1")) {
                                        p_list.clear();
                                        list = "";
                                        Intent in = new Intent(ProductList.this, MainActivity.class);
                                        in.putExtra("activity", "Product");
                                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(in);
                                        finish();

                                    } else {
                                        // On any other status, the stored selection is cleared and
                                        // the screen stays, so the user can choose again and tap
                                        // OK.
                                        p_list.clear();
                                        list = "";

                                    }

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    alert.setCanceledOnTouchOutside(false);
                }catch (Exception ex){
                    pdialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                pdialog.dismiss();
            }
        });

    }
}
