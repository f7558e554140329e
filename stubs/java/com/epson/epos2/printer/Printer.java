// Stand-in for the Epson ePOS2 SDK printer (com.epson.epos2.printer.Printer), which no registry serves.
// Only a network target works here: "TCP:host[:port]" (port 9100 when omitted) is taken as a raw printer socket, and
// sendData writes the buffered receipt there as UTF-8 text, each cut as ESC/POS "GS V 66 0". Text styles, sizes, fonts,
// alignment, images and the drawer pulse are accepted and not rendered. Other targets (BT:, USB:) have no device on this
// machine, so connect to them fails with ERR_CONNECT.
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_UNSPECIFIED = -1;
    public static final int PARAM_DEFAULT = -2;

    public static final int MODEL_ANK = 0;
    public static final int MODEL_JAPANESE = 1;
    public static final int MODEL_CHINESE = 2;
    public static final int MODEL_TAIWAN = 3;
    public static final int MODEL_KOREAN = 4;
    public static final int MODEL_THAI = 5;
    public static final int MODEL_SOUTHASIA = 6;

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int CUT_FEED = 1;
    public static final int COLOR_1 = 1;
    public static final int MODE_MONO = 0;
    public static final int HALFTONE_DITHER = 0;
    public static final int COMPRESS_AUTO = 2;
    public static final int BARCODE_UPC_A = 0;
    public static final int BARCODE_CODE39 = 4;
    public static final int HRI_BELOW = 2;
    public static final int FONT_A = 0;

    public static final int PAPER_OK = 0;
    public static final int PAPER_NEAR_END = 1;
    public static final int PAPER_EMPTY = 2;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int NO_ERR = 0;
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    public static final int HEAD_OVERHEAT = 1;
    public static final int MOTOR_OVERHEAT = 2;
    public static final int BATTERY_OVERHEAT = 3;
    public static final int WRONG_PAPER = 4;
    public static final int BATTERY_LEVEL_0 = 0;
    public static final int BATTERY_LEVEL_1 = 1;

    private static final int DEFAULT_PORT = 9100;
    private static final int DEFAULT_TIMEOUT = 15000;
    private static final int DOTS_PER_CHAR = 12;
    private static final byte[] CUT = {0x1d, 0x56, 0x42, 0x00};

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int column;
    private ReceiveListener listener;
    private Socket socket;
    private volatile boolean busy;

    public Printer(int printerSeries, int lang, Context context) throws Epos2Exception {
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public synchronized void addText(String data) throws Epos2Exception {
        if (data == null) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        byte[] b = data.getBytes(StandardCharsets.UTF_8);
        buffer.write(b, 0, b.length);
        int nl = data.lastIndexOf('\n');
        column = nl < 0 ? column + data.length() : data.length() - nl - 1;
    }

    public synchronized void addHPosition(int x) throws Epos2Exception {
        // The stub turns the dot position into a text column at 12 dots a character and pads with
        // spaces (x 120 from column 4 gives 6 spaces), adding one space when that column is
        // already reached mid-line; the SDK sets the print position in dots instead.
        int target = Math.max(x, 0) / DOTS_PER_CHAR;
        StringBuilder pad = new StringBuilder();
        for (int c = column; c < target; c++) pad.append(' ');
        if (pad.length() == 0 && column > 0) pad.append(' ');
        addText(pad.toString());
    }

    public synchronized void addFeedLine(int line) throws Epos2Exception {
        for (int i = 0; i < line; i++) addText("\n");
    }

    public synchronized void addBarcode(String data, int type, int hri, int font, int width, int height) throws Epos2Exception {
        // Only the data is written, as a text line, and type, HRI, font and size are ignored,
        // where the SDK prints the barcode symbol.
        addText(data + "\n");
    }

    public synchronized void addCut(int type) throws Epos2Exception {
        if (column > 0) addText("\n");
        // The cut type is ignored here, while the SDK uses it to decide whether to feed before
        // cutting.
        buffer.write(CUT, 0, CUT.length);
    }

    public void addTextAlign(int align) throws Epos2Exception {
    }

    public void addTextSize(int width, int height) throws Epos2Exception {
    }

    public void addTextFont(int font) throws Epos2Exception {
    }

    public void addTextStyle(int reverse, int ul, int em, int color) throws Epos2Exception {
    }

    public void addTextSmooth(int smooth) throws Epos2Exception {
    }

    public void addPulse(int drawer, int time) throws Epos2Exception {
    }

    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode, int halftone,
                         double brightness, int compress) throws Epos2Exception {
        if (data == null) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
    }

    public synchronized void clearCommandBuffer() {
        buffer.reset();
        column = 0;
    }

    public synchronized void connect(String target, int timeout) throws Epos2Exception {
        if (socket != null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        if (target == null || !target.startsWith("TCP:")) throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        String address = target.substring(4).trim();
        int port = DEFAULT_PORT;
        int colon = address.lastIndexOf(':');
        try {
            if (colon > 0) {
                port = Integer.parseInt(address.substring(colon + 1));
                address = address.substring(0, colon);
            }
            Socket s = new Socket();
            s.connect(new InetSocketAddress(address, port), timeout == PARAM_DEFAULT ? DEFAULT_TIMEOUT : timeout);
            socket = s;
        } catch (NumberFormatException e) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM, e);
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT, e);
        }
    }

    /** Sends the buffer on a worker thread and reports the result through onPtrReceive. */
    public synchronized void sendData(int timeout) throws Epos2Exception {
        if (socket == null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        if (busy) throw new Epos2Exception(Epos2Exception.ERR_PROCESSING);
        busy = true;
        final byte[] data = buffer.toByteArray();
        final Socket s = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                    sent = true;
                } catch (IOException e) {
                    sent = false;
                }
                busy = false;
                ReceiveListener l = listener;
                if (l != null) {
                    l.onPtrReceive(Printer.this, sent ? Epos2CallbackCode.CODE_SUCCESS : Epos2CallbackCode.CODE_ERR_FAILURE,
                            new PrinterStatusInfo(sent), "");
                }
            }
        }, "Printer-send").start();
    }

    public synchronized void disconnect() throws Epos2Exception {
        if (socket == null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        if (busy) throw new Epos2Exception(Epos2Exception.ERR_PROCESSING);
        try {
            socket.close();
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_DISCONNECT, e);
        } finally {
            socket = null;
        }
    }

    public synchronized PrinterStatusInfo getStatus() {
        // The stub reports only whether a socket is open; the SDK returns the printer's own
        // status.
        return new PrinterStatusInfo(socket != null);
    }
}
