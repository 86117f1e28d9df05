/*
 * Dumps the debug switches of PConfigurationCore to a text file. getConfigContent reflects over
 * the class's public fields and writes one name=value line for each static boolean that is not
 * final. writeConfig saves that content to a given directory, while saveConfig writes caller-given
 * text under getConfigPath. Both go through write, which creates a missing directory and encodes
 * the text as UTF-8.
 */
package com.tencent.appconfig;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

/**
 * 调试配置读写：开发者选项里的开关（PConfigurationCore 的 boolean 开关）以 "名字=值" 一行一个写入配置文件
 */
public class ConfigIOUtil {

    /**
     * 配置文件所在目录：应用的外部文件目录，取不到时用内部文件目录
     */
    public static String getConfigPath() {
        Context context = PConfigurationCore.sApplicationContext;
        // The external app directory is null when shared storage is unavailable, hence the
        // fallback to internal storage.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 当前配置内容
     */
    public static String getConfigContent() {
        StringBuilder content = new StringBuilder();
        for (Field field : PConfigurationCore.class.getFields()) {
            int modifiers = field.getModifiers();
            // Final booleans are skipped because they cannot be toggled; getFields returns only
            // public fields, inherited ones included.
            if (field.getType() == boolean.class && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                try {
                    content.append(field.getName()).append('=').append(field.getBoolean(null)).append('\n');
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * 把内容写入配置目录下的 fileName
     */
    public static boolean saveConfig(String content, String fileName) {
        return write(new File(getConfigPath(), fileName), content);
    }

    /**
     * 把当前配置写入 path 目录下的 fileName
     */
    public static boolean writeConfig(String path, String fileName) {
        return write(new File(path, fileName), getConfigContent());
    }

    private static boolean write(File file, String content) {
        File dir = file.getParentFile();
        // Fails early when the directory is missing and cannot be created.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // FileOutputStream replaces any existing file, and try-with-resources closes it on success
        // and on error.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
