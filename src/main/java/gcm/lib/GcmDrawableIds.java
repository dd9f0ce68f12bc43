/*
 * Holds fixed integer resource ids for notification icons and sounds, each assigned once in the
 * static initialiser. GcmIntentService passes the ic_ values to setSmallIcon when a push message
 * names a matching icon. Each value must therefore equal the id that the app's resource table
 * gives that drawable.
 */
package gcm.lib;

public final class GcmDrawableIds {
    public static final int ic_facebook;
    public static final int ic_instagram;
    public static final int ic_line;
    public static final int ic_twitter;
    public static final int ic_whatsapp;

    public static final int sound_demonstrative;
    public static final int sound_here_i_am;
    public static final int sound_pack_nine;
    public static final int sound_please_answer;
    public static final int sound_ringing_bells;
    public static final int sound_short_notice;
    public static final int sound_ti_na;


    static {
        ic_facebook = 2131034112;
        ic_instagram = 2131034113;
        ic_line = 2131034114;
        ic_twitter = 2131034115;
        ic_whatsapp = 2131034116;

        sound_demonstrative = 2131034117;
        sound_here_i_am = 2131034118;
        sound_pack_nine = 2131034119;
        sound_please_answer = 2131034120;
        sound_ringing_bells = 2131034121;
        sound_short_notice = 2131034122;
        sound_ti_na = 2131034123;
    }
}
