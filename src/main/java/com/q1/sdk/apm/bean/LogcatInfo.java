package com.q1.sdk.apm.bean;

/**
 * One logcat line, split into its parts ("threadtime" format).
 */
public class LogcatInfo {
    public String time;
    public int pid;
    public int tid;
    public String level;
    public String tag;
    public String content;

    /**
     * Parses "MM-dd HH:mm:ss.SSS  pid  tid L tag: content"; a line in another form is kept whole
     * as the content.
     */
    public static <T extends LogcatInfo> T parse(String line, T info) {
        String[] parts = line.trim().split("\\s+", 6);
        try {
            info.time = parts[0] + " " + parts[1];
            info.pid = Integer.parseInt(parts[2]);
            info.tid = Integer.parseInt(parts[3]);
            info.level = parts[4];
            String rest = parts[5];
            int colon = rest.indexOf(": ");
            info.tag = colon < 0 ? "" : rest.substring(0, colon);
            info.content = colon < 0 ? rest : rest.substring(colon + 2);
        } catch (RuntimeException e) {
            info.time = null;
            info.content = line;
        }
        return info;
    }

    @Override
    public String toString() {
        if (time == null) {
            return String.valueOf(content);
        }
        return time + " " + pid + " " + tid + " " + level + " " + tag + ": " + content;
    }
}
