/*
 * Stores an 8 by 8 grid of palette indices as one 64-byte row-major array and implements PixelGrid
 * over it. A grid is built empty, decoded from Base64 by fromBase64, or duplicated with copy.
 * toBase64 encodes the same array, so its output can be passed back to fromBase64. Writes through
 * set are range-checked against Palette.MAX_COLORS, but fromBase64 and copy move raw bytes without
 * that check. equals and hashCode both work on the array contents.
 */
package com.a2.prj1990.avatar;

import com.badlogic.gdx.utils.Base64Coder;

import org.apache.commons.lang3.Validate;

import java.util.Arrays;
import java.util.Objects;

public class AvatarGrid implements PixelGrid {
    private static final int WIDTH = 8;
    private static final int HEIGHT = 8;
    private static final int SIZE = WIDTH * HEIGHT;

    /**
     * Cell (x, y) is stored at x + y * WIDTH; for example, (3, 2) maps to 3 + 16 = 19.
     */
    private final byte[] indices;

    public AvatarGrid() {
        this.indices = new byte[SIZE];
    }

    private static void checkCoordinates(final int x, final int y) {
        Validate.inclusiveBetween(0, WIDTH - 1, x, "x must be in the range of [0, 7]");
        Validate.inclusiveBetween(0, WIDTH - 1, y, "y must be in the range of [0, 7]");
    }

    public static AvatarGrid fromBase64(final String base64) {
        Objects.requireNonNull(base64, "base64 cannot be null");

        final AvatarGrid avatar = new AvatarGrid();
        final byte[] indices = Base64Coder.decode(base64);
        // If the decoded array is shorter than 64 bytes, the remaining cells stay 0; bytes beyond
        // 64 are dropped.
        System.arraycopy(indices, 0, avatar.indices, 0, Math.min(indices.length, avatar.indices.length));

        return avatar;
    }

    public AvatarGrid copy() {
        final AvatarGrid copy = new AvatarGrid();
        copy.copy(this);

        return copy;
    }

    public void copy(final AvatarGrid source) {
        Objects.requireNonNull(source, "source cannot be null");

        System.arraycopy(source.indices, 0, this.indices, 0, Math.min(source.indices.length, this.indices.length));
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AvatarGrid.class != obj.getClass()) {
            return false;
        }

        final AvatarGrid other = (AvatarGrid) obj;
        return Arrays.equals(this.indices, other.indices);
    }

    @Override
    public byte get(final int x, final int y) {
        checkCoordinates(x, y);

        return this.indices[x + y * WIDTH];
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.indices);
    }

    @Override
    public boolean isInside(final int x, final int y) {
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
    }

    @Override
    public void iterate(final PixelVisitor visitor) {
        // Visits column by column because x is the outer loop, so the order is (0,0), (0,1) ...
        // (0,7), (1,0).
        for (int x = 0; x < getWidth(); ++x) {
            for (int y = 0; y < getHeight(); ++y) {
                visitor.consume(x, y, get(x, y));
            }
        }
    }

    @Override
    public void set(final int x, final int y, final byte index) {
        checkCoordinates(x, y);
        // Any index outside 0 to 15, including a negative byte, fails with
        // IllegalArgumentException from Validate.
        Validate.inclusiveBetween(0, Palette.MAX_COLORS - 1, index, "index must be in the range of [0, 15]");

        this.indices[x + y * WIDTH] = index;
    }

    public String toBase64() {
        return new String(Base64Coder.encode(this.indices, this.indices.length));
    }
}
