/*
 * Turns a JSON command string into an Intent for SimpleAudioPlayerService and starts that service,
 * or reports the problem through SimpleAudioBroadcast.broadcastError with the command's sessionId
 * and newsId. handleCommand reads type, sessionId and newsId and dispatches on type. play and
 * append first build a SimpleAudioSource from audioInfo: a URL is passed through as is, while
 * base64 data, given inline or taken once from HybridKeyValueMemoryManager, is decoded and written
 * to a file in the cache directory. Control commands forward only the ids and any numeric
 * argument. play also dismisses the audio player float window, stops AudioPlayerService and opens
 * a float session before PLAY is sent.
 */
package com.tencent.portfolio.router.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.audioplayer.AudioPlayerService;
import com.tencent.portfolio.audioplayer.simple.SimpleAudioBroadcast;
import com.tencent.portfolio.audioplayer.simple.SimpleAudioFloatSession;
import com.tencent.portfolio.audioplayer.simple.SimpleAudioPlayerService;
import com.tencent.portfolio.audioplayer.simple.SimpleAudioSource;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class GlobalSimpleAudio {
    /**
     * Counter shared by all threads and appended to every cache file name, so two writes for the
     * same session in the same millisecond still get different names; the first write in the
     * process gets 1.
     */
    private static final AtomicLong fileSequence = new AtomicLong(0);

    /**
     * Entry point that needs no caller context: it uses the current top activity and passes its
     * application context on, and it drops the command when the arguments are empty or no activity
     * is on top.
     */
    public void handleWithTopActivity(String str, String arguments) {
        if (TextUtils.isEmpty(arguments)) return;
        Context context = TPActivityUtil.getSingleton().getTopActivity();
        if (context == null) {
            Log.e("GlobalSimpleAudio", "no context available");
            return;
        }
        handleCommand(context.getApplicationContext(), arguments);
    }

    /**
     * Checks the command in three stages. A null context or empty string returns silently. An
     * empty or unrecognised type is reported with error code 1004. Everything else is handed to a
     * helper that builds and sends the matching service Intent. For example,
     * {"type":"pause","sessionId":"s1"} sends the PAUSE action with sessionId "s1" and an empty
     * newsId, because optString returns "" for a missing key.
     */
    public static void handleCommand(Context context, String jsonString) {
        if (context == null || TextUtils.isEmpty(jsonString)) return;
        try {
            JSONObject cmd = new JSONObject(jsonString);
            String type = cmd.optString("type");
            String sessionId = cmd.optString("sessionId");
            String newsId = cmd.optString("newsId");
            if (TextUtils.isEmpty(type)) {
                SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1004, "type is empty");
                return;
            }
            switch (type) {
                case "play":
                    startPlay(context, cmd, sessionId, newsId);
                    break;
                case "append":
                    appendSource(context, cmd, sessionId, newsId);
                    break;
                case "pause":
                    sendAction(context, "com.tencent.portfolio.simple_audio.PAUSE", sessionId, newsId, null);
                    break;
                case "resume":
                    sendAction(context, "com.tencent.portfolio.simple_audio.RESUME", sessionId, newsId, null);
                    break;
                case "stop":
                    sendAction(context, "com.tencent.portfolio.simple_audio.STOP", sessionId, newsId, null);
                    break;
                case "seekTo":
                    sendSeek(context, cmd, sessionId, newsId);
                    break;
                case "setSpeed":
                    sendSetSpeed(context, cmd, sessionId, newsId);
                    break;
                case "setVolume":
                    sendSetVolume(context, cmd, sessionId, newsId);
                    break;
                case "clear":
                    sendAction(context, "com.tencent.portfolio.simple_audio.CLEAR", sessionId, newsId, null);
                    break;
                case "getStatus":
                    sendAction(context, "com.tencent.portfolio.simple_audio.GET_STATUS", sessionId, newsId, null);
                    break;
                default:
                    SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1004, "unknown type: " + type);
                    break;
            }
        } catch (Exception e) {
            // Catches malformed JSON from the JSONObject constructor and any other failure, and
            // reports it with empty ids because they may not have been parsed yet; a failure of
            // that broadcast is swallowed too, so this method never throws.
            Log.e("GlobalSimpleAudio", "handle error", e);
            try {
                SimpleAudioBroadcast.broadcastError("", "", 1004, e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The source is built before anything else, so an invalid audioInfo reports its error and
     * leaves the current playback, the float window and the other player service untouched.
     */
    private static void startPlay(Context context, JSONObject cmd, String sessionId, String newsId) {
        SimpleAudioSource source = buildSource(context, cmd.optJSONObject("audioInfo"), sessionId, newsId);
        if (source == null) return;
        // Shuts down the other audio player, with its float window and AudioPlayerService, before
        // the float session is started and PLAY is sent.
        hideAudioPlayer(context);
        String pageRoute = cmd.optString("pageRoute", "");
        SimpleAudioFloatSession.getInstance().startSession(pageRoute);
        Intent intent = new Intent(context, SimpleAudioPlayerService.class);
        intent.setAction("com.tencent.portfolio.simple_audio.PLAY");
        intent.putExtra("source", source);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("newsId", newsId);
        // Speed and volume are added only when the command has the key. A present but non-numeric
        // value falls back to 1.0 through optDouble.
        if (cmd.has("speed")) {
            intent.putExtra("speed", (float) cmd.optDouble("speed", 1.0));
        }
        if (cmd.has("volume")) {
            intent.putExtra("volume", (float) cmd.optDouble("volume", 1.0));
        }
        startAudioService(context, intent);
    }

    /**
     * Same source building as play, but it neither hides the other player nor starts a float
     * session; it only sends APPEND with the new source.
     */
    private static void appendSource(Context context, JSONObject cmd, String sessionId, String newsId) {
        SimpleAudioSource source = buildSource(context, cmd.optJSONObject("audioInfo"), sessionId, newsId);
        if (source == null) return;
        Intent intent = new Intent(context, SimpleAudioPlayerService.class);
        intent.setAction("com.tencent.portfolio.simple_audio.APPEND");
        intent.putExtra("source", source);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("newsId", newsId);
        startAudioService(context, intent);
    }

    private static void sendSeek(Context context, JSONObject cmd, String sessionId, String newsId) {
        // A missing or non-numeric timeMs seeks to 0.
        int timeMs = cmd.optInt("timeMs", 0);
        Intent intent = new Intent(context, SimpleAudioPlayerService.class);
        intent.setAction("com.tencent.portfolio.simple_audio.SEEK_TO");
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("newsId", newsId);
        intent.putExtra("timeMs", timeMs);
        startAudioService(context, intent);
    }

    private static void sendSetSpeed(Context context, JSONObject cmd, String sessionId, String newsId) {
        // A missing or non-numeric speed is sent as 1.0; the cast narrows the JSON double to the
        // float extra the intent carries.
        float speed = (float) cmd.optDouble("speed", 1.0);
        Intent intent = new Intent(context, SimpleAudioPlayerService.class);
        intent.setAction("com.tencent.portfolio.simple_audio.SET_SPEED");
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("newsId", newsId);
        intent.putExtra("speed", speed);
        startAudioService(context, intent);
    }

    private static void sendSetVolume(Context context, JSONObject cmd, String sessionId, String newsId) {
        float volume = (float) cmd.optDouble("volume", 1.0);
        Intent intent = new Intent(context, SimpleAudioPlayerService.class);
        intent.setAction("com.tencent.portfolio.simple_audio.SET_VOLUME");
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("newsId", newsId);
        intent.putExtra("volume", volume);
        startAudioService(context, intent);
    }

    /**
     * Sends an action that carries only the two ids. The optional Runnable runs just before the
     * service start, and every call in this class passes null.
     */
    private static void sendAction(Context context, String action, String sessionId, String newsId, Runnable ignored) {
        Intent intent = new Intent(context, SimpleAudioPlayerService.class);
        intent.setAction(action);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("newsId", newsId);
        if (ignored != null) ignored.run();
        startAudioService(context, intent);
    }

    /**
     * Returns null after broadcasting error 1004 when audioInfo is missing, its data is empty or
     * its type is none of url, base64 or memory (the type match ignores case). A url source is
     * built with 0 and the raw data string. base64 and memory sources are built with 1 and the
     * path of the decoded file. Errors inside the decode or write steps are broadcast by
     * writeBase64ToFile, so callers only check for null.
     */
    private static SimpleAudioSource buildSource(Context context, JSONObject audioInfo, String sessionId, String newsId) {
        if (audioInfo == null) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1004, "audioInfo is null");
            return null;
        }
        String type = audioInfo.optString("type");
        String data = audioInfo.optString("data");
        String mime = audioInfo.optString("mime");
        String title = audioInfo.optString("title");
        if (TextUtils.isEmpty(data)) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1004, "audioInfo.data is empty");
            return null;
        }
        if ("url".equalsIgnoreCase(type)) {
            return new SimpleAudioSource(0, data, title, sessionId, newsId, mime);
        }
        if ("base64".equalsIgnoreCase(type)) {
            String path = writeBase64ToFile(context, data, sessionId, newsId, mime);
            if (path == null) return null;
            return new SimpleAudioSource(1, path, title, sessionId, newsId, mime);
        }
        if ("memory".equalsIgnoreCase(type)) {
            String memoryValue = loadMemoryAudio(data, sessionId, newsId);
            if (memoryValue == null) return null;
            String path = writeBase64ToFile(context, memoryValue, sessionId, newsId, mime);
            if (path == null) return null;
            return new SimpleAudioSource(1, path, title, sessionId, newsId, mime);
        }
        SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1004, "unknown audioInfo.type: " + type);
        return null;
    }

    /**
     * Removes the key before checking the value, so each key can be used only once: a second play
     * or append with the same key gets the not-found error even if the first one failed later.
     */
    private static String loadMemoryAudio(String key, String sessionId, String newsId) {
        String value = HybridKeyValueMemoryManager.getInstance().getValue(key);
        HybridKeyValueMemoryManager.getInstance().remove(key);
        if (TextUtils.isEmpty(value)) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1004, "memory base64 not found for key: " + key);
            return null;
        }
        return value;
    }

    /**
     * Validates in a fixed order: a decode failure or empty result gives 1001, more than 5242880
     * bytes (5 MiB) gives 1003, and an I/O failure gives 1002. On success it returns the absolute
     * path of a new file under cacheDir/simple_audio.
     */
    private static String writeBase64ToFile(Context context, String base64, String sessionId, String newsId, String mime) {
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1001, "base64 decode fail: " + e.getMessage());
            return null;
        }
        if (bytes == null || bytes.length == 0) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1001, "base64 empty");
            return null;
        }
        // The size is checked on the decoded bytes, not on the base64 text, which is about a third
        // longer.
        if (bytes.length > 5242880) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1003, "base64 size " + bytes.length + " > 5242880");
            return null;
        }
        try {
            File dir = new File(context.getCacheDir(), "simple_audio");
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            String ext = audioExtension(mime);
            // Characters outside letters, digits, '_' and '-' become '_'. For example, sessionId
            // "news:42" with mime "audio/aac" gives "news_42_<millis>_1.m4a" on the first write,
            // and an empty sessionId uses "nosid".
            String safeSid = TextUtils.isEmpty(sessionId) ? "nosid" : sessionId.replaceAll("[^a-zA-Z0-9_-]", "_");
            String fileName = safeSid + "_" + System.currentTimeMillis() + "_" + fileSequence.incrementAndGet() + ext;
            File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            SimpleAudioBroadcast.broadcastError(sessionId, newsId, 1002, "write file fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Picks the file suffix by substring, in order. "audio/mpeg" and "audio/mp3" give .mp3,
     * "audio/aac" and "audio/x-m4a" give .m4a, then wav and ogg are checked. An empty or unmatched
     * type such as "audio/flac" falls back to .mp3.
     */
    private static String audioExtension(String mime) {
        if (TextUtils.isEmpty(mime)) return ".mp3";
        String lower = mime.toLowerCase();
        if (lower.contains("mpeg") || lower.contains("mp3")) return ".mp3";
        if (lower.contains("aac") || lower.contains("m4a")) return ".m4a";
        if (lower.contains("wav")) return ".wav";
        if (lower.contains("ogg")) return ".ogg";
        return ".mp3";
    }

    /**
     * From API 26 the start goes through startForegroundService, which Android requires the
     * started service to follow with startForeground. Any exception from starting is only logged,
     * and no error is broadcast to the caller.
     */
    private static void startAudioService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e("GlobalSimpleAudio", "startService fail", e);
        }
    }

    /**
     * Each step has its own try, so a failure to dismiss the float window still lets
     * AudioPlayerService be stopped.
     */
    private static void hideAudioPlayer(Context context) {
        try {
            FloatActionController.getInstance().dismissFloatWindow(context, FloatWindowManager.FloatInfoType.AUDIOPLAYER);
        } catch (Exception ignored) {
        }
        try {
            context.stopService(new Intent(context, AudioPlayerService.class));
        } catch (Exception ignored) {
        }
    }
}
