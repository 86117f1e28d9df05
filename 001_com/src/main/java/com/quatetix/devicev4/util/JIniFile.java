/*
 * Holds an INI-style text file in memory as a list with one element per line, and reads and edits
 * keys and sections by scanning that list. A section is a line of the form "[name]" plus the lines
 * after it up to the next such header, and a key is found by the line prefix "key=". The
 * constructor loads the lines from a stream, the Read and Write methods find lines through
 * SectionPosition and ValuePosition, and store writes the list out, so edits exist only in memory
 * until store is called.
 */
package com.quatetix.devicev4.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Because the object is itself the list, callers can also add or remove lines directly, and every
 * lookup rescans the list, so such changes are seen at once.
 */
public class JIniFile extends ArrayList<String> {

    private static final long serialVersionUID = -870925351083480703L;

    public JIniFile(InputStream in) {
        clear();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                // Turning " = " into "=" lets a line written as "port = 80" match the "port="
                // prefix lookups; only one space on each side of the sign is removed.
                add(line.replace(" = ", "="));
            }
            // Closing the reader also closes the stream passed in.
            br.close();
        } catch (java.io.IOException e) {
            // On a read error the stream is closed and the object keeps whatever lines were read
            // before the failure.
            try {
                in.close();
            } catch (java.io.IOException ignored) {
            }
            return;
        }
    }

    /**
     * 读取Section列表
     */
    public ArrayList ReadSections() {
        ArrayList Result = new ArrayList();
        for (int i = 0; i < this.size(); i++) {
            String temp = this.get(i).toString();
            // A header is any line that both starts with "[" and ends with "]"; the brackets are
            // cut off, so "[net]" gives "net".
            if (temp.startsWith("[") && temp.endsWith("]")) {
                Result.add(temp.substring(1, temp.length() - 1));
            }
        }
        return Result;
    }

    /**
     * 读取String值
     */
    public String ReadString(String SectionName, String ValueName,
                             String DefaultValue) {
        String Result;
        Result = DefaultValue;
        if (ValuePosition(SectionName, ValueName) > 0) {
            // Skipping ValueName.length()+1 characters drops the "key=" prefix, e.g. "port=8080"
            // with key "port" gives substring(5), which is "8080".
            Result = this
                    .get(ValuePosition(SectionName, ValueName))
                    .toString()
                    .substring(
                            ValueName.length() + 1,
                            this.get(ValuePosition(SectionName, ValueName))
                                    .toString().length()).trim();
            // A key that is present with an empty or blank value returns null, not DefaultValue.
            if (Result.length() == 0) {
                Result = null;
            }
        }
        return Result;
    }

    /**
     * 读Section所有值列表
     */
    public ArrayList ReadSectionValues(String SectionName) {
        ArrayList Result = new ArrayList();
        String temp = null;
        int i = SectionPosition(SectionName) + 1;
        if (SectionPosition(SectionName) > -1) {
            while (i < this.size()) {
                temp = this.get(i).toString();
                // The text after the first "=" is kept; a line with no "=" is kept whole, because
                // indexOf gives -1 and the cut starts at 0.
                temp = temp.substring(temp.indexOf("=") + 1, temp.length());
                // A header line without "=" is unchanged by the cut above, so this test still
                // stops at the next section.
                if (temp.startsWith("[") && temp.endsWith("]")) {
                    break;
                } else {
                    Result.add(temp);
                }
                i++;
            }
        }
        return Result;
    }

    /**
     * 读Integer
     */
    public int ReadInteger(String SectionName, String ValueName,
                           int DefaultValue) {
        int Result;
        Result = DefaultValue;
        // Like ReadString the value is trimmed, so trailing spaces do not make parseInt throw
        // NumberFormatException.
        if (ValuePosition(SectionName, ValueName) > 0) {
            // The default is used only when the key is missing; text that is not an integer, such
            // as "80x", makes parseInt throw NumberFormatException.
            Result = Integer.parseInt(this
                    .get(ValuePosition(SectionName, ValueName))
                    .toString()
                    .substring(
                            ValueName.length() + 1,
                            this.get(ValuePosition(SectionName, ValueName))
                                    .toString().length()).trim());
        }
        return Result;
    }

    /**
     * 读Float
     */
    public Float ReadFloat(String SectionName, String ValueName,
                           Float DefaultValue) {
        Float Result = new Float(0);
        Result = DefaultValue;
        if (ValuePosition(SectionName, ValueName) > 0) {
            // Float.valueOf ignores leading and trailing whitespace itself, so no trim is needed
            // here; text that is not a number throws NumberFormatException.
            Result = Float.valueOf(this
                    .get(ValuePosition(SectionName, ValueName))
                    .toString()
                    .substring(
                            ValueName.length() + 1,
                            this.get(ValuePosition(SectionName, ValueName))
                                    .toString().length()));
        }
        return Result;
    }

    /**
     * 读Bool
     */
    public boolean ReadBool(String SectionName, String ValueName,
                            boolean DefaultValue) {
        boolean Result;
        Result = DefaultValue;
        if (ValuePosition(SectionName, ValueName) > 0) {
            // parseBoolean gives true only for "true" in any letter case; any other text, such as
            // "yes" or "1", gives false rather than the default.
            Result = Boolean.parseBoolean(this
                    .get(ValuePosition(SectionName, ValueName))
                    .toString()
                    .substring(
                            ValueName.length() + 1,
                            this.get(ValuePosition(SectionName, ValueName))
                                    .toString().length()));
        }
        return Result;
    }

    /**
     * 定位某Section的行号
     */
    private int SectionPosition(String SectionName) {
        int Result;
        Result = -1; // 如果小于0，说明SectionName不存在
        for (int i = 0; i < this.size(); i++) {
            // The whole line must equal the header exactly, so "[net] " or "[ net ]" do not match
            // "net"; with duplicate headers the first one wins.
            if (this.get(i).toString().equals("[" + SectionName + "]") == true) {
                Result = i;
                break;
            }
        }
        return Result;
    }

    /**
     * 判断section是否存在
     */
    public boolean SectionExist(String SectionName) {
        boolean Result;
        Result = false;
        for (int i = 0; i < this.size(); i++) {
            if (this.get(i).toString().equals("[" + SectionName + "]") == true) {
                Result = true;
                break;
            }
        }
        return Result;
    }

    /**
     * 删除某section及其内容
     */
    public void EraseSection(String SectionName) {
        int i = SectionPosition(SectionName) + 1;
        String temp = null;
        if (SectionPosition(SectionName) > -1) {
            while (i < this.size()) {
                temp = this.get(i).toString();
                if (temp.startsWith("[") && temp.endsWith("]")) {
                    break;
                } else {
                    // After line i is removed the next line moves into index i, and the decrement
                    // cancels the increment below so that line is checked next.
                    this.remove(i);
                    i--;
                }
                i++;
            }
            // Only lines after the header were removed, so the header is still at the index
            // SectionPosition finds again.
            this.remove(SectionPosition(SectionName));
        }
    }

    /**
     * 读取SectionName部分的key列表
     */
    public ArrayList ReadSection(String SectionName) {
        ArrayList Result = new ArrayList();
        String temp = null;
        int i = SectionPosition(SectionName) + 1;
        if (SectionPosition(SectionName) > -1) {
            while (i < this.size()) {
                temp = this.get(i).toString();
                if (temp.startsWith("[") && temp.endsWith("]")) {
                    break;
                } else if (temp.indexOf("=") > -1) {
                    // A line without "=" (blank or comment) is skipped, as it holds no key.
                    Result.add(temp.substring(0, temp.indexOf("=")));
                }
                i++;
            }
        }
        return Result;
    }

    /**
     * 判断某值是否存在
     */
    public boolean ValueExist(String SectionName, String ValueName) {
        // The scan returns true at the first "key=" line and false at the next header or the end
        // of the list; with the section absent, SectionPosition gives -1 and the scan starts at
        // the first line.
        int i = SectionPosition(SectionName) + 1;
        String temp = null;
        ValueName.length();
        while (i < this.size()) {
            temp = this.get(i).toString();
            if (temp.startsWith(ValueName + "=")) {
                return true;
            }
            if (temp.startsWith("[") && temp.endsWith("]")) {
                return false;
            }
            i++;
        }
        return false;
    }

    /**
     * 定位ValueName在Section中的行号位置
     */
    private int ValuePosition(String SectionName, String ValueName) {
        int i = SectionPosition(SectionName);
        ValueName.length();
        // i starts on the header and is incremented before each read, so the header itself is
        // never tested; the "=" in the prefix keeps key "port" from matching "portx=1".
        while ((i + 1) < this.size()) {
            i++;
            String temp = this.get(i).toString();
            if (temp.startsWith(ValueName + "=")) {
                return i;
            }
            if (temp.startsWith("[") && temp.endsWith("]")) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 删除Key
     */
    public void DeleteKey(String SectionName, String ValueName) {
        if (ValuePosition(SectionName, ValueName) > 0) {
            // Only the first matching line is removed; later lines with the same key stay.
            this.remove(ValuePosition(SectionName, ValueName));
        }
    }

    /**
     * 设置String
     */
    public void WriteString(String SectionName, String ValueName, String Value) {
        // A null Value is written by string concatenation as "key=null".
        addToList(SectionName, ValueName, ValueName + "=" + Value);
    }

    /**
     * 写Bool值
     */
    public void WriteBool(String SectionName, String ValueName, boolean Value) {
        addToList(SectionName, ValueName,
                ValueName + "=" + Boolean.toString(Value));
    }

    /**
     * 写Float值
     */
    public void WriteFloat(String SectionName, String ValueName, float Value) {
        addToList(SectionName, ValueName,
                ValueName + "=" + Float.toString(Value));
    }

    /**
     * 写Integer值
     */
    public void WriteInteger(String SectionName, String ValueName, int Value) {
        addToList(SectionName, ValueName,
                ValueName + "=" + Integer.toString(Value));
    }

    public void deleteSection(String section) {
        int begin = SectionPosition(section);
        // Once the header is removed, begin points at the section's first line, and each removal
        // shifts the next line into begin, so the index is never advanced.
        if (begin > -1) {
            remove(begin);
            while (begin < size()) {
                String line = get(begin).toString();
                if (line.startsWith("[") && line.endsWith("]")) {
                    break;
                } else {
                    remove(begin);
                }
            }
        }
    }

    private void addToList(String SectionName, String Key, String Value) {
        int position;
        if (SectionExist(SectionName)) {
            if (ValueExist(SectionName, Key)) {
                // An existing key is replaced at the same index, so it keeps its place in the
                // section.
                position = ValuePosition(SectionName, Key);
                remove(position);
                add(position, Value);
            } else {
                // A new key goes directly after the header, ahead of the section's other entries.
                position = SectionPosition(SectionName) + 1;
                add(position, Value);
            }
        } else {
            // A new section is appended at the end of the list together with its single entry.
            add("[" + SectionName + "]");
            add(Value);
        }
    }

    public void store(OutputStream out) throws IOException {
        // Written in UTF-8, the same charset used when reading.
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
        for (int i = 0; i < size(); i++) {
            bw.write(get(i).toString());
            // newLine writes the platform line separator, so line endings can differ from those of
            // the file that was read.
            bw.newLine();
        }
        bw.flush();
        // Closing the writer also closes the stream passed in.
        bw.close();
    }
}
