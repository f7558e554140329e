/*
 * Binds unassigned-order rows to cards and gives each card three actions: dial the customer, share
 * to WhatsApp, or open UnAsgnOrderDetailActivity with the row's fields as extras. To share,
 * shareImage(9 args) downloads the order image through a Picasso Target kept in shareTarget and
 * scales it with getResizedBitmap. ProcessingBitmap then stamps a white text header on top,
 * getImageUri stores the result in the MediaStore, and shareImage() sends the first stored Uri to
 * WhatsApp. img_files carries the Uri between these steps and is reset at the start of each share.
 * setFilter swaps in a copy of a new row list and redraws.
 */
package com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdapterUnAssignOrder extends RecyclerView.Adapter<AdapterUnAssignOrder.MyViewHolder> {
    /**
     * Rows currently shown; setFilter replaces it with a new ArrayList holding the given rows.
     */
    ArrayList<ObjectUnAssignOrder.Ledger_Value> myList;
    Context context;
    String mobile;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Uris prepared for sharing; shareImage() only sends the element at index 0.
     */
    ArrayList<Uri> img_files = new ArrayList<>();
    String fileUri;
    /**
     * Picasso keeps Targets only weakly, so this field holds a strong reference that keeps the
     * download callback from being lost before the image arrives.
     */
    Target shareTarget;

    public AdapterUnAssignOrder(ArrayList<ObjectUnAssignOrder.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);
        Context con = context.getApplicationContext();
        pref = con.getSharedPreferences("MyPref", con.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new AdapterUnAssignOrder.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Called for each visible row; every optional view is set in both branches, so a recycled
        // holder does not keep text or visibility from an earlier row.
        final ObjectUnAssignOrder.Ledger_Value model = myList.get(position);

        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());
        holder.txt_orderid.setText("Order ID : "+model.getCart_id());
        holder.txt_remarks1.setText("Remark : "+model.getRemarks1());
        holder.txt_remarksize.setText("Remark Size : "+model.getRemarksize());
        holder.txt_tagno.setText("Tag No. : "+model.getItem_tgno());

        // An empty stamp hides the line entirely instead of showing the bare "Stamp : " label.
        if(model.getStamp().isEmpty()){
            holder.txt_stamp.setText("");
            holder.txt_stamp.setVisibility(View.GONE);
        }else{
            holder.txt_stamp.setText("Stamp : "+model.getStamp());
            holder.txt_stamp.setVisibility(View.VISIBLE);
        }

        // Weight is shown only when it is non-null, non-empty and not the literal text "null" that
        // the server may send.
        if(model.getItemwt()!=null && !model.getItemwt().isEmpty() && !model.getItemwt().equals("null")){
            holder.txt_itemwt.setText("Item Wt. - "+model.getItemwt());
            holder.txt_itemwt.setVisibility(View.VISIBLE);
        }else{
            holder.txt_itemwt.setText("");
            holder.txt_itemwt.setVisibility(View.GONE);
        }

        // With no user name only the number is shown; otherwise it shows name and number, e.g.
        // "Ravi 98xxxx".
        if(model.getUsername().equals("")) {
            holder.txt_mobile.setText(model.getMobile());
        }else{
            holder.txt_mobile.setText(model.getUsername()+" "+model.getMobile());
        }

        // An empty due date hides the field.
        if(model.getDuedate().equals("")){
            holder.txt_duedate.setVisibility(View.GONE);
        }else{
            holder.txt_duedate.setText("Due Date - "+model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                String number = model.getMobile();
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + number));
                context.startActivity(i);
            }
        });

        holder.btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs an image URL; without one the user gets an alert instead.
                if (!model.getImgurl().isEmpty()) {
                    shareImage(model.getImgurl(), model.getOrderno(), model.getItem_idesc(), model.getItem_tgno(),
                            model.getItem_gwt(), model.getItem_qty(), model.getItemwt(), model.getItem_remarks(), model.getRemarks1());
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle(null)
                            .setMessage("Image not found")
                            .setNegativeButton(android.R.string.ok, null)
                            .setIcon(android.R.drawable.ic_dialog_alert).show();

                }
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen gets every value as a string extra. "designno" carries the
                // image URL and "activity" is sent empty.
                Intent intent = new Intent(context, UnAsgnOrderDetailActivity.class);
                intent.putExtra("idesc", model.getItem_idesc());
                intent.putExtra("designno", model.getImgurl());
                intent.putExtra("qty", model.getItem_qty());
                intent.putExtra("date", model.getOrderdate());
                intent.putExtra("duedate", model.getDuedate());
                intent.putExtra("status", model.getStatus());
                intent.putExtra("customermobile", model.getMobile());
                intent.putExtra("cart_id", model.getCart_id());
                intent.putExtra("orderno", model.getOrderno());
                intent.putExtra("gwt", model.getItem_gwt());
                intent.putExtra("color", model.getColor());
                intent.putExtra("mina", model.getMina());
                intent.putExtra("size", model.getSize());
                intent.putExtra("stones", model.getStones());
                intent.putExtra("remarks", model.getItem_remarks());
                intent.putExtra("customername",model.getUsername());
                intent.putExtra("karigarname",model.getKarigarname());
                intent.putExtra("activity","");
                intent.putExtra("tagno",model.getItem_tgno());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Caches the card's views once per holder. The remark, size, tag-number and WhatsApp views are
     * forced visible here whatever the layout's default is.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_itemname, txt_mobile, txt_tagno,txt_stamp, txt_duedate, txt_status,txt_orderid,txt_itemwt,txt_orderno,txt_remarks1,txt_remarksize;
        CardView card_view1;
        ImageView thumbnail;
        ImageButton call, btn_whatsapp;
        RelativeLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname = itemView.findViewById(R.id.txt_itemname);
            txt_mobile =  itemView.findViewById(R.id.txt_mobile);
            txt_tagno =  itemView.findViewById(R.id.txt_tagno);
            txt_stamp =  itemView.findViewById(R.id.txt_stamp);
            txt_duedate = itemView.findViewById(R.id.txt_duedate);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_orderid = itemView.findViewById(R.id.txt_orderid);
            txt_itemwt = itemView.findViewById(R.id.txt_itemwt);
            txt_orderno = itemView.findViewById(R.id.txt_orderno);
            txt_remarks1 = itemView.findViewById(R.id.txt_remarks1);
            txt_remarksize=itemView.findViewById(R.id.txt_remarksize);

            txt_remarks1.setVisibility(View.VISIBLE);
            txt_remarksize.setVisibility(View.VISIBLE);
            txt_tagno.setVisibility(View.VISIBLE);

            card_view1 =  itemView.findViewById(R.id.card_view1);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            call = itemView.findViewById(R.id.call);

            btn_whatsapp = itemView.findViewById(R.id.btn_whatsapp);
            btn_whatsapp.setVisibility(View.VISIBLE);

            ll = itemView.findViewById(R.id.ll);
        }
    }

    //on whatsapp share button click show this function
    public void shareImage(String link, String str_orderno, String str_idesc, String str_tagno,
                           String str_gwt, String str_qty,String wt,String remark1,String remark2) {
        // A fresh list for each share, so the Uri at index 0 belongs to this order.
        img_files = new ArrayList<>();
        try {
            Picasso.with(context.getApplicationContext())
                    .load(link)
                    .into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                // Writes a full-quality JPEG copy to the root of external storage,
                                // named by the current time in milliseconds. A write error is only
                                // printed, and the share continues with the in-memory bitmap.
                                File file = new File(Environment.getExternalStorageDirectory() + "/");
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                fileUri = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

                                FileOutputStream out = new FileOutputStream(fileUri);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The bitmap is scaled so its longer side is 500 px, then the text
                            // header is drawn and the result is stored and shared.
                            Bitmap bmp = getResizedBitmap(bitmap, 500);
                            if (bmp != null) {
                                img_files.add(getImageUri(context, ProcessingBitmap(bmp, str_orderno, str_idesc, str_tagno,
                                        str_gwt, str_qty,wt,remark1,remark2)));
                                shareImage();
                            }
                        }

                        // A failed download gives no feedback and nothing is shared.
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Sends img_files.get(0) straight to the WhatsApp package. The read-permission flag lets
     * WhatsApp open the content Uri, and NEW_TASK allows starting from a non-Activity context. If
     * WhatsApp is missing, a toast is shown.
     */
    public void shareImage() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, img_files.get(0));
        whatsappIntent.setType("image/jpeg");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts the bitmap into the device gallery under the title "Title" and returns its content
     * Uri, or null when the insert returns no path.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Builds a copy taller by 185 px (37*5), draws the image below that band and fills the band
     * white. Eight black 15 px text lines are drawn at x 10, y 25 to 165 in steps of 20. E.g. a
     * 500x400 input becomes 500x585.
     */
    private Bitmap ProcessingBitmap(Bitmap bmp, String str_orderno, String str_idesc, String str_tagno,
                                    String str_gwt, String str_qty,String wt,String remark1,String remark2) {
        Bitmap.Config bitmapConfig = bmp.getConfig();

        int extraHeight=0;

        // getConfig can return null; ARGB_8888 is used then so createBitmap gets a valid config.
        if(bitmapConfig == null){
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        extraHeight=37*5;

        int imageWidth = bmp.getWidth();
        int imageHeight = bmp.getHeight()+extraHeight;

        Bitmap newBitmap = Bitmap.createBitmap(imageWidth, imageHeight, bitmapConfig);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bmp, 0, 37*5, null);

        Paint bgPaint = new Paint();
        Path pathArc = new Path();
        pathArc.addRect(new RectF(0,0,bmp.getWidth(), 37*5), Path.Direction.CCW);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        bgPaint.setUnderlineText(false);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        canvas.drawPath(pathArc, bgPaint);
        paint.setTextSize(15);
        canvas.drawText("Order No : "+str_orderno, 10,  25, paint);
        canvas.drawText("Item Name : "+str_idesc, 10, 45, paint);
        canvas.drawText("Tag No : "+str_tagno, 10,  65, paint);
        canvas.drawText("Gross Wt : "+str_gwt, 10,  85, paint);
        canvas.drawText("Quantity : "+str_qty, 10,  105, paint);
        canvas.drawText("Wt. : "+wt, 10,  125, paint);
        canvas.drawText("Remark : "+remark1, 10,  145, paint);
        canvas.drawText("Remark : "+remark2, 10,  165, paint);
        return newBitmap;
    }

    /**
     * Scales so the longer side equals bitmapWidth and keeps the aspect ratio; smaller images are
     * enlarged too. E.g. 1000x800 gives ratio 1.25, so 500x400; 600x900 gives ratio 0.667, so
     * height 500 and width 333. A square image takes the else branch and becomes 500x500.
     */
    public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth) {
        float ratio = (float) image.getWidth() / (float) image.getHeight();
        int height, width;
        if (ratio > 1) {
            width = bitmapWidth;
            height = (int) (width / ratio);
        } else {
            height = bitmapWidth;
            width = (int) (height * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Used by search filtering; copies the given rows into a new list so later changes to the
     * caller's list do not affect the adapter.
     */
    public void setFilter(ArrayList<ObjectUnAssignOrder.Ledger_Value> list) {
        myList = new ArrayList<>();
        myList.addAll(list);
        notifyDataSetChanged();
    }
}
