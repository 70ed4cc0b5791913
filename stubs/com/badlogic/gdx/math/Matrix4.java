// Stand-in for the libGDX engine: Matrix4, a 4x4 matrix in column-major order (val[column * 4 +
// row]). Kept for the transforms the code sets and reads; nothing is drawn with it.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4(Matrix4 matrix) {
        p(matrix);
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0);
        val[0] = 1;
        val[5] = 1;
        val[10] = 1;
        val[15] = 1;
        return this;
    }

    /** set(matrix) */
    public Matrix4 p(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, val, 0, 16);
        return this;
    }

    /** set(affine): the 2D affine transform in the x/y plane. */
    public Matrix4 o(a_2 affine) {
        idt();
        val[0] = affine.m00;
        val[1] = affine.m10;
        val[4] = affine.m01;
        val[5] = affine.m11;
        val[12] = affine.m02;
        val[13] = affine.m12;
        return this;
    }

    /** mul(matrix): this = this * matrix. */
    public Matrix4 f(Matrix4 matrix) {
        float[] result = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += val[k * 4 + row] * matrix.val[col * 4 + k];
                }
                result[col * 4 + row] = sum;
            }
        }
        System.arraycopy(result, 0, val, 0, 16);
        return this;
    }

    /** scale(x, y, z): post-multiplies by a scaling. */
    public Matrix4 l(float scaleX, float scaleY, float scaleZ) {
        for (int row = 0; row < 4; row++) {
            val[row] *= scaleX;
            val[4 + row] *= scaleY;
            val[8 + row] *= scaleZ;
        }
        return this;
    }

    /** scl(scale): multiplies the diagonal's scale entries. */
    public Matrix4 m(float scale) {
        val[0] *= scale;
        val[5] *= scale;
        val[10] *= scale;
        return this;
    }

    /** setToOrtho2D(x, y, width, height): an orthographic projection of that area. */
    public Matrix4 x(float x, float y, float width, float height) {
        idt();
        val[0] = 2 / width;
        val[5] = 2 / height;
        val[10] = -2f; // near 0, far 1
        val[12] = -(2 * x + width) / width;
        val[13] = -(2 * y + height) / height;
        val[14] = -1;
        return this;
    }

    /** translate(x, y, z): post-multiplies by a translation. */
    public Matrix4 z(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            val[12 + row] += val[row] * x + val[4 + row] * y + val[8 + row] * z;
        }
        return this;
    }
}
