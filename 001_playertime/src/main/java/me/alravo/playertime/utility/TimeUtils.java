/*
 * Expands %d, %h, %m and %s in a format string from a count of seconds, with an overload that
 * first divides milliseconds by 1000.
 */
package me.alravo.playertime.utility;

public class TimeUtils {
    public static String formatTime(String format, int time, boolean millis) {
        return formatTime(format, millis ? time / 1000 : time);
    }

    public static String formatTime(String format, int time) {
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        // A unit is split off only when its token is present, so larger amounts roll into the next
        // one: "%h:%m:%s" with 90061 gives 25 hours, 61 left, then 1 minute and 1 second,
        // "25:1:1".
        if (format.contains("%d") && time >= 86400) {

            days = getDifference(time, 86400);
            time -= 86400 * days;
        }

        if (format.contains("%h") && time >= 3600) {
            hours = getDifference(time, 3600);
            time -= 3600 * hours;
        }

        if (format.contains("%m") && time >= 60) {
            minutes = getDifference(time, 60);
            time -= 60 * minutes;
        }
        seconds = time;
        format = format.replace("%d", Integer.valueOf(days).toString());

        format = format.replace("%h", Integer.valueOf(hours).toString());
        format = format.replace("%m", Integer.valueOf(minutes).toString());
        format = format.replace("%s", Integer.valueOf(seconds).toString());

        return format;
    }


    private static int getDifference(int time, int secDiff) {
        int newTime = time / secDiff;
        return newTime;
    }
}
