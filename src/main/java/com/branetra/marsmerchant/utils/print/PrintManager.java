package com.branetra.marsmerchant.utils.print;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS receipt writer for a 58 mm Bluetooth printer (32 columns; a Chinese character takes two).
 * setOutputStream first, then commands and text; text is sent in GBK, the printers' encoding.
 */
public class PrintManager {
    /** Columns of one line. */
    private static final int LINE_BYTE_SIZE = 32;
    private static final Charset GBK = Charset.forName("GBK");

    /** ESC @: initialise the printer. */
    public static final byte[] RESET = {0x1b, 0x40};
    /** ESC 2: default line spacing. */
    public static final byte[] LINE_SPACING_DEFAULT = {0x1b, 0x32};
    /** ESC a n: alignment. */
    public static final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};
    /** ESC E n: bold on / off. */
    public static final byte[] BOLD = {0x1b, 0x45, 0x01};
    public static final byte[] BOLD_CANCEL = {0x1b, 0x45, 0x00};
    /** GS ! n: character size. */
    public static final byte[] DOUBLE_HEIGHT_WIDTH = {0x1d, 0x21, 0x11};
    public static final byte[] NORMAL = {0x1d, 0x21, 0x00};

    private static OutputStream outputStream;

    public static void setOutputStream(OutputStream stream) {
        outputStream = stream;
    }

    public static void selectCommand(byte[] command) {
        write(command);
    }

    public static void printText(String text) {
        if (text != null) {
            write(text.getBytes(GBK));
        }
    }

    private static void write(byte[] data) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Printed width in columns; line breaks take none. */
    private static int width(String text) {
        if (text == null) {
            return 0;
        }
        return text.replace("\n", "").replace("\r", "").getBytes(GBK).length;
    }

    private static String spaces(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.max(1, count); i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** One line: left text at the left edge, right text at the right edge. */
    public static String printTwoData(String leftText, String rightText) {
        return leftText + spaces(LINE_BYTE_SIZE - width(leftText) - width(rightText)) + rightText;
    }

    /** One line: left text at the left, middle text centred, right text at the right edge. */
    public static String printThreeData(String leftText, String middleText, String rightText) {
        int left = width(leftText);
        int middle = width(middleText);
        int right = width(rightText);
        return leftText + spaces(LINE_BYTE_SIZE / 2 - left - middle / 2) + middleText
                + spaces(LINE_BYTE_SIZE - LINE_BYTE_SIZE / 2 - (middle - middle / 2) - right) + rightText;
    }
}
