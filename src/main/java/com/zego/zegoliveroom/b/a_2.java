/*
 * Holds video settings derived from a quality level from 0 to 5: two width and height pairs, a
 * frame rate and a bitrate. The constructor fills every value from a preset for that level, after
 * which the setters override single values and the getters read them back. Both size pairs start
 * equal, but a(int, int) changes only e and f while b(int, int) changes only g and h, so they can
 * drift apart.
 */
package com.zego.zegoliveroom.b;

public final class a_2 {

    public static final int[] a = {5, 10, 15, 20, 25, 30};

    /**
     * Indexed by level in the constructor, so it needs one entry for each level from 0 through 5.
     */
    public static final int [] b = {300000, 400000, 600000, 1200000, 1500000, 3000000};

    private int e;
    private int f;
    private int g;
    private int h;
    private int c;
    private int d;

    public a_2(int level) {
        // out-of-range levels fall back to level 2
        if (level < 0 || level > 5) {
            level = 2;
        }

        // Example: level 9 becomes 2, giving 360 and 640 for both size pairs, frame rate 15 and
        // bitrate b[2] = 600000.
        switch (level) {
            case 0:
                e = 180;
                f = 320;
                g = 180;
                h = 320;
                break;
            case 1:
                e = 270;
                f = 480;
                g = 270;
                h = 480;
                break;
            case 2:
                e = 360;
                f = 640;
                g = 360;
                h = 640;
                break;
            case 3:
                e = 540;
                f = 960;
                g = 540;
                h = 960;
                break;
            case 4:
                e = 720;
                f = 1280;
                g = 720;
                h = 1280;
                break;
            case 5:
                e = 1080;
                f = 1920;
                g = 1080;
                h = 1920;
                break;
        }

        // The frame rate starts at 15 whatever the level, while the bitrate follows the level, so
        // level 4 gives 1500000.
        c = 15;
        d = b[level];
    }

    /**
     * No range check is made; any value, zero or negative included, is stored as given.
     */
    public void a(int frameRate) {
        this.c = frameRate;
    }

    public void b(int bitrate) {
        this.d = bitrate;
    }

    public int a() {
        return c;
    }

    public int b() {
        return d;
    }

    /**
     * Changes only the first size pair; g and h keep their preset or earlier values.
     */
    public void a(int width, int height) {
        this.e = width;
        this.f = height;
    }

    public void b(int width, int height) {
        this.g = width;
        this.h = height;
    }

    public int c() {
        return e;
    }

    public int d() {
        return f;
    }

    public int e() {
        return g;
    }

    public int f() {
        return h;
    }

}
