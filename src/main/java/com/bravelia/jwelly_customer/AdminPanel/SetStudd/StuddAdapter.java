package com.bravelia.jwelly_customer.AdminPanel.SetStudd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class StuddAdapter extends RecyclerView.Adapter<StuddAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ModelStudd> DataList;

    private Activity activity;

    customButtonListener customListner;
    ArrayList<String> array_fieldname,array_caption,array_srno,array_width,list_itemarray;

    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> pos, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }


    ProgressDialog pdialog;

    public StuddAdapter(Activity activity, ArrayList<ModelStudd> list) {
        this.activity = activity;
        DataList = list;
        array_fieldname=new ArrayList<String>();
        array_caption=new ArrayList<String>();
        array_srno=new ArrayList<String>();
        array_width=new ArrayList<String>();
        list_itemarray=new ArrayList<String>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.singlematerial_mobile, viewgroup,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        System.out.println("abc: test");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final ModelStudd objItem = DataList.get(position);
        try {
            array_fieldname.add(objItem.getFieldname());
            array_caption.add(objItem.getCaption());
            array_srno.add(objItem.getSrno());
            array_width.add(objItem.getWidth());

            holder.txtfieldname.setText(objItem.getFieldname());
            holder.txtcaption.setText(objItem.getCaption());
            holder.txt_position.setText(objItem.getSrno());
            holder.txt_width.setText(objItem.getWidth());

            holder.txtcaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    array_caption.set(position,holder.txtcaption.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            holder.txt_position.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    array_srno.set(position,holder.txt_position.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            holder.txt_width.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    array_width.set(position,holder.txt_width.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }catch (Exception e)
        {

        }

    }

    @Override
    public int getItemCount()
    {
        return DataList.size();
    }

    // Flattens every row into fieldname, caption, srno, width, "" and ":" entries
    public List<String> get_item()
    {
        list_itemarray=new ArrayList<String>();
        for (int i=0; i<array_fieldname.size(); i++)
        {
            try {
                String fieldname = array_fieldname.get(i);
                String caption = array_caption.get(i);
                String srno = array_srno.get(i);
                String width = array_width.get(i);

                list_itemarray.add(fieldname);
                list_itemarray.add(caption);
                list_itemarray.add(srno);
                list_itemarray.add(width);

                list_itemarray.add("");
                list_itemarray.add(":");
            }catch (Exception e)
            {

            }
        }
        return list_itemarray;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtfieldname;
        EditText txtcaption, txt_position, txt_width;

        public ViewHolder(View itemView) {
            super(itemView);

            txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            txtcaption = (EditText) itemView.findViewById(R.id.txtcaption);
            txt_position = (EditText) itemView.findViewById(R.id.txt_position);
            txt_width = (EditText) itemView.findViewById(R.id.txt_width);
        }
    }
}
