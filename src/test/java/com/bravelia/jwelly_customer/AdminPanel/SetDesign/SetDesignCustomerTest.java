package com.bravelia.jwelly_customer.AdminPanel.SetDesign;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class SetDesignCustomerTest extends JobTest {

    @Test
    public void adminShowsAFieldUnderItsOwnCaption() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Set Design\nexpect txtcaption= MRP\ntap Check item\ntype txtcaption Price\nclick btn_save\ndialog Yes");
        assertEquals("Price|1|4", db("SELECT caption||'|'||selected||'|'||(SELECT COUNT(*) FROM set_design WHERE selected='1') FROM set_design WHERE itemname='mrp'"));
        app.run("back\ntap Set Design\nexpect txtcaption= Price");
        assertEquals("SetDesignActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aFifthFieldIsRefused() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.server().db().createStatement().executeUpdate("UPDATE set_design SET selected='1' WHERE itemname='sdiawt'");
        app.run("tap Set Design\ntap Check item\nexpect You are not checked more\ndialog OK\nclick btn_save\ndialog Yes");
        assertEquals("0", db("SELECT selected FROM set_design WHERE itemname='mrp'"));
    }
}
