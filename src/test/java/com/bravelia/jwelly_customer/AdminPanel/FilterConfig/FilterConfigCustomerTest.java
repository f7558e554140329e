package com.bravelia.jwelly_customer.AdminPanel.FilterConfig;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class FilterConfigCustomerTest extends JobTest {

    @Test
    public void adminTurnsAFilterOffAndRenamesIt() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Filter Config\nexpect txtcaption= Design\ntap Check item\ntype txtcaption Design No\nclick btn_save\ndialog Yes");
        assertEquals("Design No|0", db("SELECT caption||'|'||checked FROM filter_config WHERE itemname='design'"));
        app.run("back\ntap Filter Config\nexpect txtcaption= Design No");
        assertEquals(false, ((CheckBox) app.current().findViewById(R.id.check_item)).isChecked());
    }
}
