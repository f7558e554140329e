/*
 * Supplies a RecyclerView of home-panel tiles, each showing a caption and an image loaded with
 * Picasso, and turns a tap on a tile into a launch of a feature screen. The tile's type string
 * selects the screen. One character of the rights string given to the constructor gates it: "0" at
 * that index launches the screen, and any other character shows a refusal dialog instead.
 * onCreateViewHolder loads the "MyPref" preferences that the click handler later reads for the
 * Product Gallery choice. setFilter replaces the displayed list and redraws every tile.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AddDemandActivity.AddDemandActivity;
import com.bravelia.jwelly_customer.CartItemActivity.CartitemActivity;
import com.bravelia.jwelly_customer.CustomerForm.CustomerForm;
import com.bravelia.jwelly_customer.FeedbackApp.FeedbackLoginActivity;
import com.bravelia.jwelly_customer.MMIPanel.CustomerVisit.CustomerVisit;
import com.bravelia.jwelly_customer.MMIPanel.PhysicalStock.PhysicalStock;
import com.bravelia.jwelly_customer.MMIPanel.Undelivered.Undelivered;
import com.bravelia.jwelly_customer.MyOrderActivity.CartShowActivity;
import com.bravelia.jwelly_customer.Outstading.OutStanding;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ProductGroup;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.TagCalculator.TagCalculator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rights string positions used by the click handler: 0 Product Gallery, 1 Tag Calculator, 2
 * Quotation, 3 My Order, 4 Physical Stock, 5 Customer Visit, 6 Outstanding, 7 Customer Feedback, 8
 * Add Your Demand, 9 Customer Entry, 10 Undelivered.
 */
public class AdapterHomePanel extends RecyclerView.Adapter<AdapterHomePanel.MyViewHolder> {

    private Activity activity;
    /**
     * After the first setFilter call this is the adapter's own list, no longer the one passed to
     * the constructor.
     */
    ArrayList<ModelHomePanel.Ledger_Value> myList;


    String mobile,rights;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * rights needs at least 11 characters, because the highest index checked is 10. A shorter
     * string makes substring throw StringIndexOutOfBoundsException only when a tile whose index
     * lies past its end is tapped.
     */
    public AdapterHomePanel(ArrayList<ModelHomePanel.Ledger_Value> myList,String rights,Activity activity) {
        this.myList = myList;
        this.activity = activity;
        this.rights = rights;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_latestdesign, parent, false);

        // These fields are filled when the first holder is created, and taps can only happen on
        // bound holders, so pref is set by the time the click handler reads it.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The listener below closes over this model item, so a tap acts on the item that was bound
        // here, even if the list changes later without a rebind.
        final ModelHomePanel.Ledger_Value homePanel = myList.get(position);

        holder.mrptext.setText(homePanel.getCaption());
        // Picasso loads the image asynchronously into the recycled ImageView and handles a view
        // being rebound before an earlier load finishes.
        Picasso.with(activity).load(homePanel.getImgurl()).into(holder.thumbnail);


        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = homePanel.getType();

                // A switch on a String compares with equals. A type that matches no case makes the
                // tap do nothing, and a null type throws NullPointerException.
                switch (type) {

                    case "Customer Entry":
                        // Example: rights "00000000001" has "0" at index 9, so Customer Entry
                        // opens, while index 10 is "1", so Undelivered shows the refusal dialog.
                        if (rights.substring(9, 10).equals("0")) {
                            Intent intent = new Intent(activity, CustomerForm.class);
                            activity.startActivity(intent);
                        } else {
                            // Each case builds this same refusal dialog, with an empty title and a
                            // single OK button that only closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Customer Visit":
                        if (rights.substring(5, 6).equals("0")) {
                            Intent intent = new Intent(activity, CustomerVisit.class);
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Product Gallery":
                        if (rights.substring(0, 1).equals("0")) {
                            // "displayby" equal to "1" opens the product group screen. Any other
                            // value, including the default "" when the key is missing, opens the
                            // gallery. Both screens get the same two extras.
                            if (pref.getString("displayby", "").equals("1")) {
                                Intent intent = new Intent(activity, ProductGroup.class);
                                intent.putExtra("tsnolist", "");
                                intent.putExtra("activity","MMI HOME");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, ProductGalleryActivity.class);
                                intent.putExtra("tsnolist", "");
                                intent.putExtra("activity","MMI HOME");
                                activity.startActivity(intent);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "My Order":
                        if (rights.substring(3, 4).equals("0")) {
                            Intent intent = new Intent(activity, CartShowActivity.class);
                            // My Order passes "MMI" as idesc and "0" as karigarid to the order
                            // screen, plus an empty activity extra.
                            intent.putExtra("idesc","MMI");
                            intent.putExtra("activity","");
                            intent.putExtra("karigarid","0");
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Quotation":
                        if (rights.substring(2, 3).equals("0")) {
                            // The Quotation tile opens the cart item screen with rlid "0" and
                            // marks the caller as "MMI HOME".
                            Intent intent = new Intent(activity, CartitemActivity.class);
                            intent.putExtra("activity", "MMI HOME");
                            intent.putExtra("rlid", "0");
                            intent.putExtra("idesc","MMI");
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Tag Calculator":
                        if (rights.substring(1, 2).equals("0")) {
                            Intent intent = new Intent(activity, TagCalculator.class);
                            // Unlike the gallery and quotation tiles, this one passes "Home" as
                            // the activity extra.
                            intent.putExtra("activity","Home");
                            intent.putExtra("idesc","MMI");
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Physical Stock":
                        if (rights.substring(4, 5).equals("0")) {
                            // Physical Stock passes only the idesc extra.
                            Intent intent = new Intent(activity, PhysicalStock.class);
                            intent.putExtra("idesc","MMI");
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Customer Feedback":
                        if (rights.substring(7, 8).equals("0")) {
                            Intent intent = new Intent(activity, FeedbackLoginActivity.class);
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Outstanding":
                        if (rights.substring(6, 7).equals("0")) {
                            Intent intent = new Intent(activity, OutStanding.class);
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Undelivered":
                        // Index 10 is the highest position checked, and it is what sets the
                        // 11-character minimum for rights.
                        if (rights.substring(10, 11).equals("0")) {
                            Intent intent = new Intent(activity, Undelivered.class);
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                    case "Add Your Demand":
                        if (rights.substring(8, 9).equals("0")) {
                            Intent intent = new Intent(activity, AddDemandActivity.class);
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("Sorry! you are not permission to use");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        break;

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after setFilter is the copied one.
        return myList.size();
    }

    /**
     * Looks up the tile's three views once per holder, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mrptext;
        public ImageView thumbnail;
        /**
         * Root layout of the tile; onBindViewHolder sets the click listener on it.
         */
        RelativeLayout ll;
        public MyViewHolder(View view) {
            super(view);
            thumbnail=(ImageView)view.findViewById(R.id.thumbnail);
            mrptext=(TextView)view.findViewById(R.id.mrptext);
            ll=(RelativeLayout)view.findViewById(R.id.ll);
        }
    }


    /**
     * Copies newList into a fresh list, so later changes to the caller's list do not reach the
     * adapter without another call. notifyDataSetChanged then rebinds every visible tile.
     */
    public void setFilter(ArrayList<ModelHomePanel.Ledger_Value> newList){
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
