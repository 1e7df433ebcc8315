package com.mivorio.dev706158.app774394;

import android.graphics.Color;

/** ColorUtils implements color difference and brightness helpers, together with
 *  common view state sets
 */
@SuppressWarnings({"unused", "PointlessArithmeticExpression", "WeakerAccess"})
public final class ColorUtils {
    /**
     * A disabled state
     */
    static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};

    /**
     * A focused state
     */
    static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};

    /**
     * An activated state
     */
    static final int[] ACTIVATED_STATE_SET = {android.R.attr.state_activated};

    /**
     * A pressed state
     */
    static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};

    /**
     * A checked state
     */
    static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * A selected state
     */
    static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};

    /**
     * An unpressed, unfocused state
     */
    static final int[] UNPRESSED_UNFOCUSED_STATE_SET = {
            -android.R.attr.state_pressed, -android.R.attr.state_focused};

    /**
     * An empty state set
     */
    static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * An enabled, pressed state
     */
    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed,
            android.R.attr.state_enabled};

    /**
     * An enabled, focused state
     */
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused,
            android.R.attr.state_enabled};

    /**
     * An enabled, checked state
     */
    static final int[] CHECKED_ENABLED_STATE_SET = {android.R.attr.state_checked,
            android.R.attr.state_enabled};

    /**
     * An enabled, selected state
     */
    static final int[] SELECTED_ENABLED_STATE_SET = {android.R.attr.state_selected,
            android.R.attr.state_enabled};

    /**
     * Calculate CIEDE2000 score from L*a*b and L*a*b
     *
     * @param lab1 the L*a*b array in range L[0 - 100], a[-128 - 127], b[-128 - 127]
     * @param lab2 the L*a*b array in range L[0 - 100], a[-128 - 127], b[-128 - 127]
     * @return the color difference
     */
    public static double cieDeltaE2000(double[] lab1, double[] lab2) {

        final double pi = Math.PI;
        final double kl = 1.0;
        final double kh = 1.0;
        final double kc = 1.0;

        // Each array needs at least three entries, in the order L*, a*, b*.
        double L1 = lab1[0], a1 = lab1[1], b1 = lab1[2];
        double L2 = lab2[0], a2 = lab2[1], b2 = lab2[2];

        double avgLp = (L1 + L2) / (2.0 * 1.0);
        double c1 = Math.sqrt(a1 * a1 + b1 * b1);
        double c2 = Math.sqrt(a2 * a2 + b2 * b2);
        double avgc = (c1 + c2) / (2.0 * 1.0);
        double avgc7 = Math.pow(avgc, 7.0);
        // gc goes from 0 for neutral colors toward 1 for highly saturated ones; 25^7 = 6103515625.
        double gc = Math.sqrt(avgc7 / (avgc7 + Math.pow(25.0, 7.0)));

        double N = 0.5 * (1.0 - gc * 1.0);
        // a* is stretched by 1 + N, with N between 0.5 and 0. For example, a1 = 10 with avgc = 0
        // becomes 15.
        double a1p = a1 * (1.0 + N);
        double a2p = a2 * (1.0 + N);

        c1 = Math.sqrt(a1p * a1p + b1 * b1);
        c2 = Math.sqrt(a2p * a2p + b2 * b2);
        double c1p = c1;
        double c2p = c2;
        double avgcp = (c1p + c2p) / 2.0;

        // Hue angles are shifted into [0, 2*pi). atan2(0, 0) gives 0 for a neutral color.
        double h1p = Math.atan2(b1, a1p) + (Math.atan2(b1, a1p) < 0.0 ? 1 : 0) * 2.0 * pi;
        double h2p = Math.atan2(b2, a2p) + (Math.atan2(b2, a2p) < 0.0 ? 1 : 0) * 2.0 * pi;
        double avghp = Math.abs(h1p - h2p) > pi ? (h1p + h2p + 2.0 * pi) / 2.0 : (h1p + h2p) / 2.0;

        double T = 1.0 - 0.17 * Math.cos(avghp - pi / 6.0) + 0.24 * Math.cos(2.0 * avghp)
                + 0.32 * Math.cos(3.0 * avghp + pi / 30.0) -
                0.20 * Math.cos(4.0 * avghp - 21.0 * pi / 60.0);

        double hp_diff = h2p - h1p;
        double delta_hp;
        // delta_hp is wrapped into [-pi, pi] so hues on either side of 0 count as close. For
        // example, h1 = 350 and h2 = 10 degrees give +20 degrees.
        if (Math.abs(hp_diff) <= pi) {
            delta_hp = h2p - h1p;
        } else if (h2p <= h1p) {
            delta_hp = h2p - h1p + 2.0 * pi;
        } else {
            // implies h2p>h1p
            delta_hp = h2p - h1p - 2.0 * pi;
        }
        double delLp = L2 - L1;
        double delCp = c2p - c1p;
        double delHp = 2.0 * Math.sqrt(c1p * c2p) * Math.sin(delta_hp / 2.0);

        // Sl is 1 at L = 50 and grows away from it. For example, avgLp = 100 gives 1 + 37.5 /
        // 50.2, about 1.75.
        double Sl = 1.0 + 0.015 * (avgLp - 50.0) * (avgLp - 50.0) / Math.sqrt(20.0 +
                (avgLp - 50.0) * (avgLp - 50.0));
        double Sc = 1.0 + 0.045 * avgcp;
        double Sh = 1.0 + 0.015 * avgcp * T;
        // 30 degrees in radians.
        double dthetad = 30.0 * pi / 180.0;

        // delta_theta peaks at 30 degrees for an average hue of 275 degrees and falls off with a
        // width of 25 degrees.
        double detax = -(avghp * (180.0 / pi) - 275.0) / 25.0;
        double delta_theta = dthetad * Math.exp(detax * -detax);
        double Rc = -2.0
                * Math.sqrt(Math.pow(avgcp, 7.0) / (Math.pow(avgcp, 7.0) + Math.pow(25.0, 7.0)));
        double RT = Math.sin(2.0 * delta_theta) * Rc;

        // kl, kc and kh are all 1, so the three terms are unweighted. Equal inputs give 0.
        return Math.sqrt((delLp / (kl * Sl) * (delLp / (kl * Sl)))
                + (delCp / (kc * Sc) * (delCp / (kc * Sc)))
                + (delHp / (kh * Sh) * (delHp / (kh * Sh))) + RT * (delCp / (kc * Sc)) *
                (delHp / (kh * Sh)));

    }

    /**
     * Darken a colour by reducing its HSV value to 80%
     *
     * @param colorToDarken the colour
     * @return the darkened colour
     */
    public static int darkenColor(int colorToDarken) {
        float[] hsv = new float[3];
        Color.colorToHSV(colorToDarken, hsv);
        hsv[2] *= 0.8F;
        // HSVToColor(float[]) returns an opaque color, so any input alpha is dropped. White
        // 0xFFFFFFFF becomes 0xFFCCCCCC (0.8 * 255 = 204).
        return Color.HSVToColor(hsv);
    }

    /**
     * Static utility method to determine whether a colour is regarded as LIGHT or DARK
     *
     * @param color the colour
     * @return false if the colour is light, and true if it is dark
     */
    public static boolean isDarkColor(int color) {

        // Alpha is ignored.
        int red = Color.red(color);
        int green = Color.green(color);
        // The threshold 16900 is 130 squared and the weights sum to 1. Gray 128 gives 16384 and
        // counts as dark; gray 131 gives 17161 and counts as light.
        int blue = Color.blue(color);

        // weighted squared brightness
        int brightness =
                (int) (green * green * .691 + red * red * .241 + blue * blue * .068);

        // hardcoded squared brightness threshold to differentiate between light and dark colors
        return brightness < 16900;
    }
}
