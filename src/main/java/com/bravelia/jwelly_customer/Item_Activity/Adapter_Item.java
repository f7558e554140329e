/*
 * Supplies one row per ModelItem to a list widget, each row being a single_studdlist layout with
 * twenty text cells. getView inflates a row or reuses a recycled one, then writes item fields 0 to
 * 19 into cells dt1 to dt20 in that order. It then sizes each cell from a pixel width stored as
 * text under the keys itemwidth0 to itemwidth19 in the "MyPref" shared preferences. Those widths
 * are read again on every bind, so they must be saved before the list first draws, and changes to
 * them take effect on later redraws. The cell references, current item and position are fields
 * that getView overwrites, so they only reflect the most recent row bound.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bravelia.jwelly_customer.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_Item extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored by reference and not copied, so every count and lookup reads
     * whatever the list holds at the moment of the call.
     */
    public List<ModelItem> collection_list;
    /**
     * Both fields are overwritten at the start of each getView call and keep the values for the
     * last row bound, not for any particular row.
     */
    ModelItem currentItem;
    int position;
    /**
     * Each call to getView points these cells into the row view it is binding, so after the call
     * they refer to that row's cells only.
     */
    TextView itemText1,
            itemText2,
            itemText3,
            itemText4,
            itemText5,
            itemText6,
            itemText7,
            itemText8,
            itemText9,
            itemText10,
            itemText11,
            itemText12,
            itemText13,
            itemText14,
            itemText15,
            itemText16,
            itemText17,
            itemText18,
            itemText19,
            itemText20;

    JSONObject jsonObject;
    JSONArray jsonArray;

    String serialNo, weight, fee, col;
    String weight1, fee1, weight2, fee2, weight3, fee3, weight4, fee4, weight5, fee5, weight6, fee6,weight7, fee7,
            weight8, fee8, weight9, fee9, weight10, fee10, weight11, fee11, weight12, fee12, weight13, fee13,
            weight14, fee14, weight15, fee15,weight16, fee16,
            weight17, fee17, weight18, fee18, weight19, fee19, weight20, fee20, weight21, fee21;
    ProgressDialog pdialog_studd;
   /**
    * Read once, at construction, from the "mobile" key, with an empty string when the key is
    * absent; later edits to that preference are not seen by this adapter.
    */
   String mobilenew;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Opens preferences through the application context rather than through the activity itself.
     * An editor is created here, but this constructor writes nothing through it.
     */
    public Adapter_Item(Activity activity, List<ModelItem> collection_list) {
        this.activity = activity;
        this.collection_list = collection_list;

        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
    }

    @Override
    public int getCount() {
        // Row count follows the list's current size, so adding or removing items changes it on the
        // next call.
        return collection_list.size();
    }

    @Override
    public Object getItem(int position) {
        return collection_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        // Kept in a field as well as used directly below; it is replaced on every bind.
        this.position = pos;

        // The inflater is fetched from the activity on the first bind and reused for every later
        // row.
        if (inflater == null) inflater =
                (LayoutInflater) activity
                 .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, and a new row is inflated only when the list supplies
        // none, so all the code below must fully rewrite each cell.
        if (view == null) {
            view = inflater.inflate(R.layout.single_studdlist, null);
        }

        // The cells are looked up again on every call, for new and recycled rows alike, because no
        // holder object is attached to the row.
        itemText1 = (TextView) view.findViewById(R.id.dt1);
        itemText2 = (TextView) view.findViewById(R.id.dt2);
        itemText3 = (TextView) view.findViewById(R.id.dt3);
        itemText4 = (TextView) view.findViewById(R.id.dt4);
        itemText5 = (TextView) view.findViewById(R.id.dt5);
        itemText6 = (TextView) view.findViewById(R.id.dt6);
        itemText7 = (TextView) view.findViewById(R.id.dt7);
        itemText8 = (TextView) view.findViewById(R.id.dt8);
        itemText9 = (TextView) view.findViewById(R.id.dt9);
        itemText10 = (TextView) view.findViewById(R.id.dt10);
        itemText11 = (TextView) view.findViewById(R.id.dt11);
        itemText12 = (TextView) view.findViewById(R.id.dt12);
        itemText13 = (TextView) view.findViewById(R.id.dt13);
        itemText14 = (TextView) view.findViewById(R.id.dt14);
        itemText15 = (TextView) view.findViewById(R.id.dt15);
        itemText16 = (TextView) view.findViewById(R.id.dt16);
        itemText17 = (TextView) view.findViewById(R.id.dt17);
        itemText18 = (TextView) view.findViewById(R.id.dt18);
        itemText19 = (TextView) view.findViewById(R.id.dt19);
        itemText20 = (TextView) view.findViewById(R.id.dt20);

        // pos must lie between 0 and getCount() - 1; any other value makes List.get throw
        // IndexOutOfBoundsException.
        currentItem = collection_list.get( pos );

        // Field k of the item fills cell dt(k+1): getItem0 goes to dt1 and getItem19 goes to dt20.
        itemText1.setText( currentItem.getItem0() );
        itemText2.setText( currentItem.getItem1() );
        itemText3.setText( currentItem.getItem2() );
        itemText4.setText( currentItem.getItem3() );
        itemText5.setText( currentItem.getItem4() );
        itemText6.setText( currentItem.getItem5() );
        itemText7.setText( currentItem.getItem6() );
        itemText8.setText( currentItem.getItem7() );
        itemText9.setText( currentItem.getItem8() );
        itemText10.setText( currentItem.getItem9() );
        itemText11.setText( currentItem.getItem10() );
        itemText12.setText( currentItem.getItem11() );
        itemText13.setText( currentItem.getItem12() );
        itemText14.setText( currentItem.getItem13() );
        itemText15.setText( currentItem.getItem14() );
        itemText16.setText( currentItem.getItem15() );
        itemText17.setText( currentItem.getItem16() );
        itemText18.setText( currentItem.getItem17() );
        itemText19.setText( currentItem.getItem18() );
        itemText20.setText( currentItem.getItem19() );


        // All twenty widths come from preferences on every bind; a missing key gives the empty
        // string as its default.
        final String itwid0 = pref.getString("itemwidth0", "");
        final String itwid1 = pref.getString("itemwidth1", "");
        final String itwid2 = pref.getString("itemwidth2", "");
        final String itwid3 = pref.getString("itemwidth3", "");
        final String itwid4 = pref.getString("itemwidth4", "");
        final String itwid5 = pref.getString("itemwidth5", "");
        final String itwid6 = pref.getString("itemwidth6", "");
        final String itwid7 = pref.getString("itemwidth7", "");
        final String itwid8 = pref.getString("itemwidth8", "");
        final String itwid9 = pref.getString("itemwidth9", "");
        final String itwid10 = pref.getString("itemwidth10", "");
        final String itwid11 = pref.getString("itemwidth11", "");
        final String itwid12 = pref.getString("itemwidth12", "");
        final String itwid13 = pref.getString("itemwidth13", "");
        final String itwid14 = pref.getString("itemwidth14", "");
        final String itwid15 = pref.getString("itemwidth15", "");
        final String itwid16 = pref.getString("itemwidth16", "");
        final String itwid17 = pref.getString("itemwidth17", "");
        final String itwid18 = pref.getString("itemwidth18", "");
        final String itwid19 = pref.getString("itemwidth19", "");

        // The ActionBar params are copied into LinearLayout params, giving width 0, height
        // WRAP_CONTENT and weight 0. The width is then replaced with the stored value in pixels,
        // so if itemwidth0 holds "150" the first cell is 150 px wide. An empty or non-numeric
        // value makes Integer.parseInt throw NumberFormatException, so every itemwidth key must
        // hold integer text before any row is bound.
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params.width = Integer.parseInt(itwid0);
        itemText1.setLayoutParams(params);
        // Each cell is made visible on every bind, whether the row is new or recycled.
        itemText1.setVisibility(View.VISIBLE);

        // The same pattern repeats for each remaining cell: params k takes its width from
        // itemwidth k and is applied to cell dt(k+1). A separate params object for each cell keeps
        // the widths independent, since sharing one object would give every cell the last width
        // set.
        LinearLayout.LayoutParams params1 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params1.width = Integer.parseInt(itwid1);
        itemText2.setLayoutParams(params1);
        itemText2.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params2 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params2.width = Integer.parseInt(itwid2);
        itemText3.setLayoutParams(params2);
        itemText3.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params3 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params3.width = Integer.parseInt(itwid3);
        itemText4.setLayoutParams(params3);
        itemText4.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params4 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params4.width = Integer.parseInt(itwid4);
        itemText5.setLayoutParams(params4);
        itemText5.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params5 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params5.width = Integer.parseInt(itwid5);
        itemText6.setLayoutParams(params5);
        itemText6.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params6 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params6.width = Integer.parseInt(itwid6);
        itemText7.setLayoutParams(params6);
        itemText7.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params7 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params7.width = Integer.parseInt(itwid7);
        itemText8.setLayoutParams(params7);
        itemText8.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params8 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params8.width = Integer.parseInt(itwid8);
        itemText9.setLayoutParams(params8);
        itemText9.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params9 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params9.width = Integer.parseInt(itwid9);
        itemText10.setLayoutParams(params9);
        itemText10.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params10 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params10.width = Integer.parseInt(itwid10);
        itemText11.setLayoutParams(params10);
        itemText11.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params11 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params11.width = Integer.parseInt(itwid11);
        itemText12.setLayoutParams(params11);
        itemText12.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params12 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params12.width = Integer.parseInt(itwid12);
        itemText13.setLayoutParams(params12);
        itemText13.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params13 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params13.width = Integer.parseInt(itwid13);
        itemText14.setLayoutParams(params13);
        itemText14.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params14 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params14.width = Integer.parseInt(itwid14);
        itemText15.setLayoutParams(params14);
        itemText15.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params15 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params15.width = Integer.parseInt(itwid15);
        itemText16.setLayoutParams(params15);
        itemText16.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params16 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params16.width = Integer.parseInt(itwid16);
        itemText17.setLayoutParams(params16);
        itemText17.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params17 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params17.width = Integer.parseInt(itwid17);
        itemText18.setLayoutParams(params17);
        itemText18.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params18 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params18.width = Integer.parseInt(itwid18);
        itemText19.setLayoutParams(params18);
        itemText19.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params19 = new  LinearLayout.LayoutParams(new ActionBar.LayoutParams(0,  ActionBar.LayoutParams.WRAP_CONTENT));
        params19.width = Integer.parseInt(itwid19);
        itemText20.setLayoutParams(params19);
        itemText20.setVisibility(View.VISIBLE);

        // The returned row is either the recycled view passed in or the one inflated above, now
        // filled and sized for this position.
        return view;
    }


}
