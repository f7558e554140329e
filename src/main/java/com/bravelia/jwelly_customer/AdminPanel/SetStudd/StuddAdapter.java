/*
 * Binds each ModelStudd row to a layout with a field-name text and three editable texts for
 * caption, srno and width, and writes every edit straight back into that row's object. The row
 * list is the caller's own list, so the activity's changes show here once it notifies, and the
 * activity sees edits made here without any copying. get_item turns the current rows into a flat
 * string list for saving.
 */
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
    /**
     * The same ArrayList object the activity passed in, not a copy.
     */
    private List<ModelStudd> DataList;

    private Activity activity;

    customButtonListener customListner;
    ArrayList<String> list_itemarray;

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
            // setText on the three EditTexts also fires the holder's text watchers.
            holder.txtfieldname.setText(objItem.getFieldname());
            holder.txtcaption.setText(objItem.getCaption());
            holder.txt_position.setText(objItem.getSrno());
            holder.txt_width.setText(objItem.getWidth());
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
        // Builds a new list on every call, so repeated saves don't carry over entries from earlier
        // calls. Each row adds six entries, so three rows give 18.
        list_itemarray=new ArrayList<String>();
        for (int i=0; i<DataList.size(); i++)
        {
            try {
                String fieldname = DataList.get(i).getFieldname();
                String caption = DataList.get(i).getCaption();
                String srno = DataList.get(i).getSrno();
                String width = DataList.get(i).getWidth();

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

    /**
     * Watchers are attached once per holder here rather than in onBindViewHolder, so a recycled
     * holder never gains extra watchers. Each watcher looks up its row at change time through
     * getAdapterPosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtfieldname;
        EditText txtcaption, txt_position, txt_width;

        public ViewHolder(View itemView) {
            super(itemView);

            txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            txtcaption = (EditText) itemView.findViewById(R.id.txtcaption);
            txt_position = (EditText) itemView.findViewById(R.id.txt_position);
            txt_width = (EditText) itemView.findViewById(R.id.txt_width);

            txtcaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // NO_POSITION means the holder is not tied to a row at the moment, for example
                    // while it is being removed; the edit is then dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    DataList.get(getAdapterPosition()).setCaption(txtcaption.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            txt_position.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    DataList.get(getAdapterPosition()).setSrno(txt_position.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            txt_width.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    DataList.get(getAdapterPosition()).setWidth(txt_width.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
