// Stand-in for the libGDX engine: Color (real class name, obfuscated members). Components are
// J, K, L, M = red, green, blue, alpha, each 0..1.
package com.badlogic.gdx.graphics;

/**
 * Keeps an RGBA color in 0..1, because every setter, arithmetic and HSV method ends in clamp
 * except the copy m; equals and hashCode compare the components cut to 8 bits.
 */
public class Color {
    public static final Color a = new Color(1, 1, 1, 1); // white
    public static final Color c = new Color(0.5f, 0.5f, 0.5f, 1); // gray
    public static final Color d = new Color(0.25f, 0.25f, 0.25f, 1); // dark gray
    public static final Color e = new Color(0, 0, 0, 1); // black
    public static final Color h = new Color(0, 0, 1, 1); // blue
    public static final Color m = new Color(0, 1, 1, 1); // cyan
    public static final Color n = new Color(0, 0.5f, 0.5f, 1); // teal
    public static final Color t = new Color(1, 1, 0, 1); // yellow
    public static final Color x = new Color(0.545f, 0.271f, 0.075f, 1); // brown
    public static final Color A = new Color(1, 0, 0, 1); // red

    public static final Color BLUE = h;
    public static final Color BROWN = x;
    public static final Color CYAN = m;
    public static final Color GREEN = new Color(0, 1, 0, 1);
    public static final Color ORANGE = new Color(1, 0.647f, 0, 1);
    public static final Color PINK = new Color(1, 0.412f, 0.706f, 1);
    public static final Color RED = A;
    public static final Color YELLOW = t;

    public float J;
    public float K;
    public float L;
    public float M;

    public Color() {
    }

    public Color(Color color) {
        m(color);
    }

    public Color(float r, float g, float b, float a) {
        l(r, g, b, a);
    }

    /** Keeps every component within 0..1. */
    public Color clamp() {
        J = Math.max(0, Math.min(1, J));
        K = Math.max(0, Math.min(1, K));
        L = Math.max(0, Math.min(1, L));
        M = Math.max(0, Math.min(1, M));
        return this;
    }

    /** add(r, g, b, a) */
    public Color c(float r, float g, float b, float a) {
        J += r;
        K += g;
        L += b;
        M += a;
        return clamp();
    }

    /** cpy() */
    public Color e() {
        return new Color(this);
    }

    /** toHsv: hue in degrees 0..360, saturation and value 0..1, into hsv (length 3). */
    public float[] g(float[] hsv) {
        float max = Math.max(Math.max(J, K), L);
        float min = Math.min(Math.min(J, K), L);
        float range = max - min;
        float hue;
        if (range == 0) {
            hue = 0;
        } else if (max == J) {
            hue = (60 * (K - L) / range + 360) % 360;
        } else if (max == K) {
            hue = 60 * (L - J) / range + 120;
        } else {
            hue = 60 * (J - K) / range + 240;
        }
        hsv[0] = hue;
        hsv[1] = max > 0 ? 1 - min / max : 0;
        hsv[2] = max;
        return hsv;
    }

    /** mul(value): every component, alpha included. */
    public Color h(float value) {
        J *= value;
        K *= value;
        L *= value;
        M *= value;
        return clamp();
    }

    /** mul(color): component by component. */
    public Color i(Color color) {
        J *= color.J;
        K *= color.K;
        L *= color.L;
        M *= color.M;
        return clamp();
    }

    /** set(r, g, b, a) */
    public Color l(float r, float g, float b, float a) {
        J = r;
        K = g;
        L = b;
        M = a;
        return clamp();
    }

    /** set(color) */
    public Color m(Color color) {
        J = color.J;
        K = color.K;
        L = color.L;
        M = color.M;
        return this;
    }

    /** fromHsv: sets red, green and blue from hue (degrees), saturation and value; alpha stays. */
    public Color p(float[] hsv) {
        // Wrapping twice keeps the sector in 0..5 for any hue: -400 degrees gives sector 5 here,
        // while libGDX, which adds 6 only once, gets sector 0 with a negative f.
        float hue = ((hsv[0] / 60f) % 6 + 6) % 6;
        float s = hsv[1];
        float v = hsv[2];
        int sector = (int) hue;
        float f = hue - sector;
        float p = v * (1 - s);
        float q = v * (1 - s * f);
        float t = v * (1 - s * (1 - f));
        switch (sector) {
            case 0: J = v; K = t; L = p; break;
            case 1: J = q; K = v; L = p; break;
            case 2: J = p; K = v; L = t; break;
            case 3: J = p; K = q; L = v; break;
            case 4: J = t; K = p; L = v; break;
            default: J = v; K = p; L = q; break;
        }
        return clamp();
    }

    /** valueOf(hex): "RRGGBB" or "RRGGBBAA", with or without a leading '#'. */
    public static Color r(String hex) {
        return valueOf(hex);
    }

    public static Color valueOf(String hex) {
        String s = hex.startsWith("#") ? hex.substring(1) : hex;
        float r = Integer.parseInt(s.substring(0, 2), 16) / 255f;
        float g = Integer.parseInt(s.substring(2, 4), 16) / 255f;
        float b = Integer.parseInt(s.substring(4, 6), 16) / 255f;
        // Any string of eight or more characters gets its alpha from characters seven and eight
        // here, while libGDX reads them only when the length is exactly eight.
        float a = s.length() >= 8 ? Integer.parseInt(s.substring(6, 8), 16) / 255f : 1;
        return new Color(r, g, b, a);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Color)) {
            return false;
        }
        Color other = (Color) o;
        return toIntBits() == other.toIntBits();
    }

    @Override
    public int hashCode() {
        return toIntBits();
    }

    private int toIntBits() {
        return ((int) (255 * M) << 24) | ((int) (255 * L) << 16) | ((int) (255 * K) << 8) | (int) (255 * J);
    }

    @Override
    public String toString() {
        return String.format("%08x", ((int) (255 * J) << 24) | ((int) (255 * K) << 16)
                | ((int) (255 * L) << 8) | (int) (255 * M));
    }
}
