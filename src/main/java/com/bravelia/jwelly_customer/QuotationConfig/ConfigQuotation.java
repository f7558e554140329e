/*
 * Shows the quotation column names in a RecyclerView, each row with a checkbox state. onCreate
 * attaches the adapter to an empty list first. It then fills that same list with one Q_Config per
 * entry of col_array, each unchecked ("0"), and tells the adapter to redraw.
 */
package com.bravelia.jwelly_customer.QuotationConfig;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigQuotation extends AppCompatActivity {


    List<String> list;
    RecyclerView listview;
    RecyclerView.Adapter adapter;
    ArrayList<Q_Config> q_list;
    ArrayList<String> temp_array;

    /**
     * The order of this array is the order of the rows on screen.
     */
    public String[] col_array = {"Tag No.","Bill Amount","Gross Weight","Net Weight","Diamond weight","Stone Weight","Rate","Labour","GST"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_quotation);
        listview = (RecyclerView) findViewById(R.id.lstview);

        q_list = new ArrayList<>();
        // The adapter holds this same list object, so rows added to q_list below reach it once it
        // is notified.
        adapter = new Quotation_Adapter(q_list, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);

        for (int i=0;i<col_array.length;i++)
        {
            Q_Config model = new Q_Config();
            model.setName_column(col_array[i]);
            model.setCheck("0");
            q_list.add(model);
        }
        // Needed because the rows were added after setAdapter; without it the list stays empty on
        // screen.
        adapter.notifyDataSetChanged();
    }

}
