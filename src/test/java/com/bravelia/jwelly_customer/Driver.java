/*
 * Runs the app's activities under Robolectric as a stack of screens it keeps itself: start opens
 * the launcher activity, and exec performs one scripted action and then calls settle. settle runs
 * the main looper and calls follow, which turns the activity and service starts Robolectric
 * recorded into new Screen entries or service runs, removes finished screens and resumes the one
 * below, delivering results. Views are found by id name, by visible text or by scrolling lists,
 * with the current screen's open dialog searched before the screen. screen() renders visible
 * texts, the dialog, a new toast and the menu as lines, which exec prints and expect searches.
 */
package com.bravelia.jwelly_customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.StandInServer;

/**
 * Runs the app under Robolectric from its launcher, driven by typed lines (one action a line), and prints what the
 * screen then shows. Used by the start command (StartApp) and by the job tests.
 */
public class Driver {

    /**
     * One opened activity: its controller, the intent it was built from (used for CLEAR_TOP
     * matching and for result delivery), its request code (-1 for a plain start), and whether it
     * is resumed, a flag that open, cover and follow keep in step with the lifecycle calls they
     * make.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean resumed;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Newest screen at the head; current() and every view lookup use the head.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Holds everything printed since construction, so run returns the whole history, not just the
     * part printed by the latest script.
     */
    private final StringBuilder out = new StringBuilder();
    private final boolean echo;
    /**
     * The toast already reported, so each toast is listed by screen() only once.
     */
    private android.widget.Toast lastToast;
    /**
     * The screen printed after the last action. expect searches it together with the present
     * screen, so a toast reported once, right after an action, still matches a later expect.
     */
    private String lastScreen = "";
    /**
     * Lets pick target the field that was typed into even after focus has moved elsewhere.
     */
    private AutoCompleteTextView typedIn;   // the suggestion field last typed into
    private StandInServer server;

    public Driver(boolean echo) {
        this.echo = echo;
    }

    /** Starts the stand-in server on the port of BuildConfig.SERVER, and the launcher activity. */
    public Driver start() throws Exception {
        // Retrofit hands its replies to the main thread on Android only, which it tells by the VM's name
        String vm = System.getProperty("java.vm.name");
        // Building one Retrofit.Builder while the name reads Dalvik makes Retrofit settle on its
        // platform then; the real name is restored straight after so other code sees it.
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        server = StandInServer.start(java.net.URI.create(BuildConfig.SERVER).getPort());
        Application app = RuntimeEnvironment.getApplication();
        // as a person would allow each permission the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // For an activity-alias the target activity's class is built, since the alias has no class
        // of its own.
        String name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        main.setClassName(app, name);
        // -1 marks a plain start, so no result is ever delivered for the launcher screen.
        open(main, -1);
        settle();
        return this;
    }

    public StandInServer server() {
        return server;
    }

    public void stop() {
        if (server != null) server.stop();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    public String output() {
        return out.toString();
    }

    /** Runs each line of the script; returns what was printed. */
    public String run(String script) throws Exception {
        // Each line is trimmed, so indented scripts work; an exception stops the remaining lines.
        for (String line : script.split("\n")) exec(line.trim());
        return out.toString();
    }

    /**
     * Unlike run(String), a failing line is printed with "! " and the next line still runs;
     * checked exceptions still end the loop.
     */
    public void run(BufferedReader in) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            try {
                exec(line.trim());
            } catch (AssertionError | RuntimeException e) {
                print("! " + e);
            }
        }
    }

    /**
     * The first word picks the action and the rest is its argument. All actions except screen,
     * expect and shot end by settling the looper and printing the new screen, which is then kept
     * as lastScreen; blank lines and lines starting with # do nothing.
     */
    public void exec(String line) throws Exception {
        if (line.isEmpty() || line.startsWith("#")) return;
        if (echo) print("> " + line);
        String[] w = line.split(" ", 2);
        String arg = w.length > 1 ? w[1] : "";
        Activity a = current();
        switch (w[0]) {
            case "screen":
                print(screen());
                return;
            case "expect":
                String s = lastScreen + screen();
                if (!s.contains(arg)) throw new AssertionError("expected \"" + arg + "\" on the screen:\n" + s);
                return;
            case "type": {
                String[] p = arg.split(" ", 2);
                // A "-" in place of an id types into the open dialog's first EditText, for fields
                // that have no id.
                EditText e = p[0].equals("-") ? find(dialogView(), EditText.class) : (EditText) view(p[0]);
                e.setText(p.length > 1 ? p[1] : "");
                if (e instanceof AutoCompleteTextView) typedIn = (AutoCompleteTextView) e;
                break;
            }
            case "click":
                view(arg).performClick();
                break;
            case "select": {
                int at = arg.indexOf(" @ ");
                // Takes "id value" or "id value @ row text"; with the @ form, the spinner is the
                // one inside the list row that shows the row text.
                String[] p = (at < 0 ? arg : arg.substring(0, at)).split(" ", 2);
                Spinner sp = (Spinner) (at < 0 ? view(p[0]) : row(arg.substring(at + 3), id(p[0])).findViewById(id(p[0])));
                // Finds the first item whose string form equals the value exactly, with case.
                int i = 0;
                while (i < sp.getCount() && !String.valueOf(sp.getItemAtPosition(i)).equals(p[1])) i++;
                if (i == sp.getCount()) throw new AssertionError("no " + p[1] + " in " + p[0]);
                sp.setSelection(i);
                break;
            }
            case "tap":
                tap(arg);
                break;
            case "hold": {
                // a long press on a row by its text: the nearest view that takes one
                View v = shown(arg);
                // Falls back to scrolling lists when the text is not laid out yet, then climbs to
                // the first long-clickable ancestor.
                if (v == null) v = scrolledTo(arg, View.NO_ID);
                while (v != null && !v.isLongClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v == null) throw new AssertionError("nothing to hold at \"" + arg + "\"");
                v.performLongClick();
                break;
            }
            case "pick":
                pick(arg);
                break;
            case "image":
                image(arg);
                break;
            case "menu": {
                // an item with an action view (e.g. a cart badge) is clicked where its listener is: on that view
                Menu m = menu(a);
                View av = m != null && m.findItem(id(arg)) != null ? m.findItem(id(arg)).getActionView() : null;
                if (av != null && av.hasOnClickListeners()) av.performClick();
                else if (av != null && m.findItem(id(arg)).expandActionView()) av.requestFocus();   // a search box opens
                else shadowOf(a).clickMenuItem(id(arg));
                break;
            }
            case "drawer":
                // Only the first NavigationView in the window is used.
                NavigationView nv = find(a.getWindow().getDecorView(), NavigationView.class);
                nv.getMenu().performIdentifierAction(id(arg), 0);
                break;
            case "dialog":
                dialogButton(arg);
                break;
            case "back":
                // A dialog of the current screen takes the back press before its activity does.
                if (dialog() != null) dialog().onBackPressed();
                else a.onBackPressed();
                break;
            case "wait":
                // Advances the main looper's clock by the given milliseconds, firing delayed
                // posts, and then settles like the other actions.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "shot":
                shot(arg);
                // Returns before settle, so the screen is neither settled nor printed after a
                // screenshot.
                return;
            default:
                throw new IllegalArgumentException("unknown action: " + w[0]);
        }
        settle();
        print(lastScreen = screen());
    }

    private void print(String s) {
        out.append(s).append('\n');
        if (echo) {
            System.out.println(s);
            System.out.flush();
        }
    }

    /** Runs the main looper until nothing more happens for a while: replies arrive, started screens open. */
    public void settle() throws InterruptedException {
        // A pass counts as busy if the looper had work, follow changed the stack, or the server
        // reports busy. Once 700 ms pass without a busy pass, settle returns; 20 s is the overall
        // cap even if it never goes quiet. For example, a reply handled at 300 ms moves
        // quietSince, so settle ends no earlier than about 1000 ms.
        long quietSince = System.currentTimeMillis(), end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            if (server != null && server.busy()) busy = true;
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 700) return;
            // Sleeps between passes so that work on other threads, such as server replies, can
            // arrive.
            Thread.sleep(20);
        }
    }

    /** Opens the screens the app started, closes finished ones, and starts requested services. */
    private boolean follow() {
        // Returns true if it started a service, opened a screen or closed one, which keeps settle
        // going.
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // A service intent without a component is dropped, since there is no class to build.
            if (service.getComponent() == null) continue;
            startService(service);
            changed = true;
        }
        Screen top = stack.peek();
        if (top == null) return changed;
        // every start is logged with its request code (-1 for a plain start), the latest last
        java.util.List<ShadowActivity.IntentForResult> started = new java.util.ArrayList<>();
        // Each start is inserted at the front, which reverses the order it was polled in before
        // the screens are opened; the last one opened ends up on top.
        ShadowActivity.IntentForResult f;
        while ((f = shadowOf(top.controller.get()).getNextStartedActivityForResult()) != null) started.add(0, f);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        for (ShadowActivity.IntentForResult s : started) open(s.intent, s.requestCode);
        // screens that finished, wherever they stand
        top = stack.peek();
        boolean closed = false;
        for (java.util.Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen s = it.next();
            // Any screen that finishes is removed, not only the top one, and is destroyed after
            // pause and stop.
            if (s.controller.get().isFinishing()) {
                it.remove();
                close(s);
                closed = true;
            }
        }
        if (closed) {
            Screen below = stack.peek();
            if (below == null) {
                print("(the app has closed)");
            } else if (!below.resumed) {
                // A result is handed back only when the removed top was started for one (request
                // code >= 0), as onActivityResult would be on a device.
                if (top != below && top.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(top.intent,
                            shadowOf(top.controller.get()).getResultCode(), shadowOf(top.controller.get()).getResultIntent());
                }
                // restart then resume runs the start and resume steps again, matching the pause
                // and stop that cover made.
                below.controller.restart().resume();
                below.resumed = true;
            }
        }
        return changed || closed || !started.isEmpty();
    }

    /**
     * Pauses and stops only a resumed screen, so a covered screen is never stopped twice; the flag
     * ends false either way.
     */
    private static void cover(Screen s) {
        if (s.resumed) s.controller.pause().stop();
        s.resumed = false;
    }

    /**
     * Covers first, so destroy always comes after pause and stop.
     */
    private static void close(Screen s) {
        cover(s);
        s.controller.destroy();
    }

    /**
     * Creates the service and sends it one start command with flags 0 and start id 1; the
     * controller is not kept afterwards.
     */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            // An intent with no component is reported on the output, and no screen is opened for
            // it.
            print("(outside the app: " + intent.getAction() + " " + intent.getDataString() + ")");
            return;
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        // CLEAR_TOP counts only when an instance of the same activity is already on the stack;
        // otherwise the flag has no effect and the new screen goes on top.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(x -> x.intent.getComponent().equals(intent.getComponent()));
        // CLEAR_TASK closes every screen, and CLEAR_TOP pops down to and including the matching
        // screen. Example: with stack A, B, C and CLEAR_TOP for B, both C and B are closed and a
        // fresh B opens over A.
        while (!stack.isEmpty() && (clearTask || clearTop)) {
            Screen top = stack.pop();
            close(top);
            if (clearTop && top.intent.getComponent().equals(intent.getComponent())) break;
        }
        if (!stack.isEmpty()) cover(stack.peek());
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            Screen s = new Screen(c, intent, requestCode);
            // Pushed before setup, so the stack already holds the screen while setup runs its
            // create, start and resume.
            stack.push(s);
            c.setup();
            s.resumed = true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows: activity, visible texts, the open dialog and the last toast. */
    public String screen() {
        // Produces a header line, name and quoted title, then the screen's texts, then the
        // dialog's under "-- dialog", a new toast, and the menu titles.
        StringBuilder s = new StringBuilder();
        Activity a = current();
        if (a == null) return "(no screen)";
        s.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(a.getTitle()).append("\"\n");
        texts(a.getWindow().getDecorView(), s);
        Dialog d = dialog();
        if (d != null) {
            s.append("-- dialog\n");
            texts(d.getWindow().getDecorView(), s);
        }
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Reported only when it is a different toast object from the one last reported.
        if (t != null && t != lastToast) {
            lastToast = t;
            s.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Menu menu = menu(a);
        if (menu != null && menu.size() > 0) {
            s.append("-- menu:");
            // Hidden items are left out, but the "-- menu:" line appears whenever the menu has any
            // item at all.
            for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) s.append(" ").append(menu.getItem(i).getTitle());
            s.append('\n');
        }
        return s.toString();
    }

    /** The screen's options menu: the action bar's, or its toolbar's where the toolbar serves as one. */
    private static Menu menu(Activity a) {
        // The first Toolbar's menu is used only when the options menu is missing or empty.
        Menu m = shadowOf(a).getOptionsMenu();
        Toolbar tb = find(a.getWindow().getDecorView(), Toolbar.class);
        return (m == null || m.size() == 0) && tb != null ? tb.getMenu() : m;
    }

    /** The open dialog of the current screen, if any. */
    private Dialog dialog() {
        // the latest one still showing: a progress dialog over a form closes and leaves the form
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog and unwraps its context down to the activity. The newest
        // showing dialog decides alone: if it belongs to another activity, null is returned
        // without looking at older dialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (!d.isShowing()) continue;
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            return c == current() ? d : null;
        }
        return null;
    }

    private void texts(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) return;
        // A DrawerLayout child with a gravity is a drawer panel; its texts are skipped while it is
        // closed.
        if (v.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) v.getLayoutParams()).gravity != 0
                && !((DrawerLayout) v.getParent()).isDrawerOpen(v)) return;
        // EditTexts print as "id= text" ("-= " without an id) even when empty, with newlines
        // turned into " / " so each stays on one line. Other TextViews print only when they hold
        // text, and a clickable non-text view prints its content description in brackets.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String name = v instanceof EditText ? (v.getId() > 0 ? idName(v) : "-") + "= " : "";
            if (t.length() > 0 || !name.isEmpty()) s.append("  ").append(name).append(t.toString().replace("\n", " / ")).append('\n');
        } else if (v.getContentDescription() != null && v.hasOnClickListeners()) {
            s.append("  [").append(v.getContentDescription()).append("]\n");   // an icon, by what it says it does
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), s);
        }
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "?";
        }
    }

    private int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // getIdentifier returns 0 for an unknown name, which becomes an assertion, so a misspelt
        // id in a script fails at once.
        if (id == 0) throw new AssertionError("no id " + name);
        return id;
    }

    /** A view by id name: in the open dialog first, then on the screen. */
    private View view(String name) {
        int id = id(name);
        Dialog d = dialog();
        // The dialog is searched first, so an id shared by the dialog and the screen resolves to
        // the dialog's view.
        View v = d != null ? d.getWindow().getDecorView().findViewById(id) : null;
        if (v == null) v = current().getWindow().getDecorView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + name + " on the screen");
        return v;
    }

    /** The open dialog's window, for views that have no id there. */
    private View dialogView() {
        if (dialog() == null) throw new AssertionError("no dialog open");
        return dialog().getWindow().getDecorView();
    }

    /** A view with the text, in the open dialog first, then on the screen. */
    private View shown(String text) {
        Dialog d = dialog();
        View v = d != null ? withText(d.getWindow().getDecorView(), text) : null;
        return v != null ? v : withText(current().getWindow().getDecorView(), text);
    }

    /** Scrolls each list and grid (the dialog's first; with an id, those whose rows hold a view of it) row by row until a
     *  row with the text is laid out. */
    private View scrolledTo(String text, int id) {
        // Each list is scrolled through every adapter position from the first, and the first match
        // wins.
        java.util.List<ViewGroup> lists = new java.util.ArrayList<>();
        if (dialog() != null) lists(dialog().getWindow().getDecorView(), lists);
        lists(current().getWindow().getDecorView(), lists);
        for (ViewGroup g : lists) {
            RecyclerView rv = g instanceof RecyclerView ? (RecyclerView) g : null;
            // A RecyclerView without an adapter counts as empty.
            int n = rv != null ? (rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()) : ((AbsListView) g).getCount();
            for (int i = 0; i < n; i++) {
                if (rv != null) rv.scrollToPosition(i);
                else ((AbsListView) g).setSelection(i);
                // Measuring and laying out at the list's present size makes the newly selected
                // position bind its row views before the search.
                g.measure(View.MeasureSpec.makeMeasureSpec(g.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(g.getHeight(), View.MeasureSpec.EXACTLY));
                g.layout(g.getLeft(), g.getTop(), g.getRight(), g.getBottom());
                View v = withText(g, text);
                // With an id, the list must also hold a view with that id, which tells apart lists
                // that show the same text.
                if (v != null && (id == View.NO_ID || g.findViewById(id) != null)) return v;
            }
        }
        return null;
    }

    private static void lists(View v, java.util.List<ViewGroup> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Lists are collected depth first, and the walk continues inside each one, so a nested
        // list is searched after its parent.
        if (v instanceof AbsListView || v instanceof RecyclerView) found.add((ViewGroup) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) lists(g.getChildAt(i), found);
        }
    }

    private void tap(String text) {
        int at = text.indexOf(" @ ");
        // With "text @ row text", only the row showing the row text is searched; otherwise the
        // dialog and screen are searched, and lists are scrolled only if that fails.
        View v = at < 0 ? shown(text) : withText(row(text.substring(at + 3), View.NO_ID), text.substring(0, at));
        if (v == null && at < 0) v = scrolledTo(text, View.NO_ID);
        if (v == null) throw new AssertionError("no \"" + text + "\" on the screen");
        tap(v);
    }

    /** The row of a list or grid (with an id, one whose rows hold a view of it) that shows the text, scrolled into view. */
    private View row(String text, int id) {
        // Climbs from the matched text to the child sitting directly under the AdapterView or
        // RecyclerView, which is the whole row.
        View v = scrolledTo(text, id);
        while (v != null && !(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row shows \"" + text + "\"");
        return v;
    }

    /** Taps the picture of the row (or screen) that shows the text, where a finger would open an item's image. */
    private void image(String text) {
        View v = shown(text);
        if (v == null) v = scrolledTo(text, View.NO_ID);
        if (v == null) throw new AssertionError("no \"" + text + "\" on the screen");
        while (picture(v) == null && v.getParent() instanceof ViewGroup && !(v.getParent() instanceof AdapterView)
                && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The climb above stops below the list, so a picture from another row is never taken;
        // picture returns the first visible, clickable ImageView found depth first.
        View pic = picture(v);
        if (pic == null) throw new AssertionError("no picture to tap by \"" + text + "\"");
        pic.performClick();
    }

    private static View picture(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = picture(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the row of a shown suggestion of the text field being typed in, as a finger on its drop-down would. */
    private void pick(String text) {
        View root = dialog() != null ? dialogView() : current().getWindow().getDecorView();
        View f = root.findFocus();
        // Prefers the field last typed into while it is still shown in this window, then the
        // focused field, then the first AutoCompleteTextView in the window.
        AutoCompleteTextView t = typedIn != null && typedIn.getRootView() == root && typedIn.isShown() ? typedIn
                : f instanceof AutoCompleteTextView ? (AutoCompleteTextView) f : find(root, AutoCompleteTextView.class);
        if (t == null) throw new AssertionError("no text field with suggestions");
        // the drop-down opens only in a focused window, which a dialog under Robolectric never is
        if (!t.isPopupShowing()) t.showDropDown();
        // The application's latest popup window is taken to be this field's drop-down.
        shadowOf(Looper.getMainLooper()).idle();   // lays out its rows
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pw != null && pw.isShowing() ? withText(pw.getContentView(), text) : null;
        if (v == null) throw new AssertionError("no suggestion \"" + text + "\"");
        tap(v);
    }

    /**
     * Walks up to the first view that takes a tap. A view with a click listener, or a
     * CompoundButton, gets performClick; an AdapterView child gets performItemClick with its
     * position and id; a RecyclerView row gets performClick even without a listener. If the walk
     * reaches a parent that is not a View, nothing is clicked.
     */
    private void tap(View v) {
        while (v != null) {
            Object p = v.getParent();
            if (v.hasOnClickListeners() || v instanceof android.widget.CompoundButton) {
                v.performClick();
                return;
            }
            if (p instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) p;
                int pos = av.getPositionForView(v);
                av.performItemClick(v, pos, av.getItemIdAtPosition(pos));
                return;
            }
            if (p instanceof RecyclerView) {
                v.performClick();
                return;
            }
            v = p instanceof View ? (View) p : null;
        }
    }

    private View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole trimmed text, ignoring case, never a substring; content descriptions
        // match the same way, and the first match depth first is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v.getContentDescription() != null && v.getContentDescription().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = withText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void dialogButton(String text) {
        Dialog d = dialog();
        if (d == null) throw new AssertionError("no dialog open");
        // Buttons are found by their label with the same whole-text match, so "OK" and "Ok" both
        // work.
        View b = withText(d.getWindow().getDecorView(), text);
        if (b == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        b.performClick();
    }

    private static <T> T find(View v, Class<T> cls) {
        // Depth first, the view itself included; returns null when nothing matches.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = find(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Saves the screen as a PNG (needs Robolectric's NATIVE graphics, as StartApp runs). */
    private void shot(String file) throws IOException {
        View root = current().getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero width or height, for example before
        // layout.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        Dialog d = dialog();
        // The dialog is drawn after the screen onto the same bitmap, so it ends up on top.
        if (d != null) d.getWindow().getDecorView().draw(new Canvas(bmp));
        try (FileOutputStream f = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        print("(saved " + file + ")");
    }
}
