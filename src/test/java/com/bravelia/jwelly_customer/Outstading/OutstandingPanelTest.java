package com.bravelia.jwelly_customer.Outstading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class OutstandingPanelTest extends JobTest {

    private int rows() {
        return ((RecyclerView) app.current().findViewById(R.id.recycle)).getAdapter().getItemCount();
    }

    @Test
    public void aCallIsLoggedWithItsStatusAndTheListFiltersByIt() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Outstanding\nexpect Ravi Shah\nexpect Promised to pay");
        assertEquals(3, rows());
        // a call dials the customer; ending it records the status and remark
        app.run("tap Call\nexpect End Call");
        assertTrue(app.output().contains("DIAL tel:9000000002"));
        app.run("tap End Call"
                + "\nselect spinner_status Not reachable\ntype txt_remark Phone switched off\nclick btn_apply\nexpect Phone switched off");
        assertEquals("1|Not reachable|Phone switched off",
                db("SELECT calltype || '|' || narr || '|' || remarks FROM todolist WHERE acno='A102' ORDER BY trnid DESC"));
        app.run("tap History\nexpect Shah Jewellers A102\nexpect Done\nexpect Promised to pay\ndialog Cancel"
                + "\nclick filter_status\ntap Not reachable");
        // Choosing Not reachable in the status filter leaves the one account whose last call got
        // that status.
        assertEquals(1, rows());
        // payment due: the pay date has passed
        app.run("tap Paymentdue\nexpect Asha Mehta");
        assertEquals(1, rows());
        RecyclerView.ViewHolder row = ((RecyclerView) app.current().findViewById(R.id.recycle)).findViewHolderForAdapterPosition(0);
        // Both amounts on the payment-due row are shown with three decimals.
        assertEquals("6.600", ((TextView) row.itemView.findViewById(R.id.fine1)).getText().toString());
        assertEquals("150.000", ((TextView) row.itemView.findViewById(R.id.fine2)).getText().toString());
    }

    @Test
    public void aCallDialsItsCustomerWhenASearchNarrowsTheListBeforeTheServerAnswers() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Outstanding\nexpect Ravi Shah");
        View row = ((RecyclerView) app.current().findViewById(R.id.recycle)).getChildAt(0);
        assertEquals("Ravi Shah", ((TextView) row.findViewById(R.id.cname)).getText().toString());
        // Call is clicked on row 0, Ravi Shah, and the search for Asha then narrows the list
        // before app.settle lets the pending work finish. The dial must still go to Ravi Shah's
        // number, so the call stays bound to the row that was tapped, not to whatever row sits at
        // that position after filtering.
        row.findViewById(R.id.call).performClick();
        ((OutStanding) app.current()).onQueryTextChange("Asha");
        app.settle();
        assertTrue(app.output().contains("DIAL tel:9000000002"));
        assertEquals("0", db("SELECT calltype FROM todolist WHERE acno='A102' ORDER BY trnid DESC"));
    }

    @Test
    public void theSortButtonsKeepTheScreenOpenWhenTheListFailedToLoad() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        // Renaming the table makes the server's outstanding query fail, so the screen opens with a
        // Network Issues message and no list.
        app.server().db().createStatement().executeUpdate("ALTER TABLE outstanding RENAME TO outstanding_gone");   // an error status
        app.run("dialog OK\ntap Outstanding\nexpect Network Issues\nclick up\nclick down");
        assertEquals("OutStanding", app.current().getClass().getSimpleName());
        // After both sort clicks, the screen is still OutStanding and the "stockorder" preference
        // holds "0".
        assertEquals("0", pref("stockorder"));
    }
}
