/*
 * Tells a file's type by comparing its first bytes with fixed signatures. Two signatures need a
 * second look. A zip is opened, and its entry names decide whether it is a Word, Excel or
 * PowerPoint Open XML file. A compound file is searched for the name of its main stream. A file
 * that is unreadable or matches nothing gives an empty string.
 */
package com.tencent.foundation.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The type of a downloaded file told from its content, for files saved without an extension.
 */
public class TPFileTypeUtils {

    /**
     * The extension that fits the file's content ("pdf", "doc", "xls", "ppt", "docx", "xlsx",
     * "pptx", "zip", "png", "jpg", "gif"); "" when it is none of these or cannot be read.
     */
    public static String getFileType(String filePath) {
        // Eight bytes are enough for every signature checked. A file shorter than four bytes is
        // rejected here, even though the jpg signature needs only three.
        byte[] head = readHead(filePath, 8);
        if (head == null || head.length < 4) {
            return "";
        }
        if (startsWith(head, 0x25, 0x50, 0x44, 0x46)) {
            return "pdf";
        }
        if (startsWith(head, 0x89, 0x50, 0x4E, 0x47)) {
            return "png";
        }
        if (startsWith(head, 0xFF, 0xD8, 0xFF)) {
            return "jpg";
        }
        if (startsWith(head, 0x47, 0x49, 0x46, 0x38)) {
            return "gif";
        }
        if (startsWith(head, 0x50, 0x4B, 0x03, 0x04)) {
            return zipType(filePath);
        }
        if (startsWith(head, 0xD0, 0xCF, 0x11, 0xE0)) {
            return oleType(filePath);
        }
        return "";
    }

    /**
     * Each byte is masked with 0xFF so that a negative Java byte compares equal to the unsigned
     * value listed in magic; for example, byte -1 becomes 255.
     */
    private static boolean startsWith(byte[] data, int... magic) {
        if (data.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((data[i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readHead(String filePath, int max) {
        InputStream in = null;
        try {
            File file = new File(filePath);
            // The array is sized from the file length, so a file smaller than max gives a shorter
            // array. A missing file makes the FileInputStream constructor throw, which gives null.
            int size = (int) Math.min(file.length(), max);
            byte[] data = new byte[size];
            in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than requested, so the loop keeps filling until size
            // bytes arrive or the stream ends. If it ends early, the rest of the array stays zero.
            while (read < size) {
                int n = in.read(data, read, size - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Office Open XML files are zips whose entries start with word/, xl/ or ppt/. */
    private static String zipType(String filePath) {
        ZipFile zip = null;
        try {
            // The first entry whose name starts with one of the three folder prefixes decides the
            // type. A zip with none of them is reported as zip.
            zip = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("word/")) {
                    return "docx";
                } else if (name.startsWith("xl/")) {
                    return "xlsx";
                } else if (name.startsWith("ppt/")) {
                    return "pptx";
                }
            }
            return "zip";
        } catch (IOException e) {
            return "";
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Old Office files are compound files; their main stream's name tells the program. */
    private static String oleType(String filePath) {
        // Reads up to 4 MB and decodes it as UTF-16LE, so stream names stored in that encoding can
        // be found as text.
        byte[] data = readHead(filePath, 4 * 1024 * 1024);
        if (data == null) {
            return "";
        }
        String text = new String(data, StandardCharsets.UTF_16LE);
        // The checks run in this order, so a file containing both WordDocument and Workbook is
        // reported as doc.
        if (text.contains("WordDocument")) {
            return "doc";
        } else if (text.contains("Workbook") || text.contains("Book")) {
            return "xls";
        } else if (text.contains("PowerPoint Document")) {
            return "ppt";
        }
        return "";
    }
}
