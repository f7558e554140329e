package com.bravelia.jwelly_customer.tmp;

import android.view.View;
import android.view.ViewGroup;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class ProbeCustomerTest extends JobTest {
    void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + " top=" + v.getTop());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    void clickRow(String text) throws Exception {
        androidx.recyclerview.widget.RecyclerView rv = app.current().findViewById(com.bravelia.jwelly_customer.R.id.recycle);
        for (int k = 0; k < rv.getAdapter().getItemCount(); k++) {
            rv.scrollToPosition(k);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
          for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            android.widget.TextView t = row.findViewById(com.bravelia.jwelly_customer.R.id.txt_username);
            if (t.getText().toString().equals(text)) { row.findViewById(com.bravelia.jwelly_customer.R.id.ll).performClick(); app.settle(); System.out.println(app.screen()); return; }
        } }
        throw new AssertionError("no row " + text);
    }
    @Test
    public void probe() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap User Updation Entry");
        System.out.println(app.screen());
        clickRow("Ravi Shah");
        app.run("type user_profile_name Ravi K Shah\ntap Save\ndialog Yes");
        System.out.println(app.output());
        app.run("tap User Updation Entry");
        System.out.println(app.screen());
        clickRow("Asha Mehta");
        app.run("back\nback\ntap Customer Visit");
        clickRow("Asha Mehta");
    }
}
