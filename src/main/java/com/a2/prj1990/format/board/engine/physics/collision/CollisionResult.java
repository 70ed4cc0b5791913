/*
 * Fixed outcome of casting one ray: whether it hit, the distance, translation and normal, and a
 * factor along the ray; its natural order comes from CollisionComparator.
 */
package com.a2.prj1990.format.board.engine.physics.collision;

import com.badlogic.gdx.math.Vector2;

import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

public class CollisionResult implements Comparable<CollisionResult> {

    /**
     * One shared comparator serves every compareTo call; it holds no fields, so sharing it is
     * harmless.
     */
    private static final Comparator<CollisionResult> COMPARATOR = new CollisionComparator();
    public final Ray ray;
    public final boolean occurred;
    public final Vector2 distance;
    public final Vector2 translation;
    public final Vector2 normal;
    public final float factor;

    /**
     * The ray and the three vectors are held as new objects built from the arguments, not as the
     * caller's own instances.
     */
    public CollisionResult(Ray ray, boolean occurred, Vector2 distance, Vector2 translation, float factor,
        Vector2 normal, boolean firstHit) {
        this.ray = new Ray(ray);
        this.occurred = occurred;
        this.distance = new Vector2(distance);
        this.translation = new Vector2(translation);
        this.normal = new Vector2(normal);
        this.factor = factor;
    }

    @Override
    public int compareTo(CollisionResult that) {
        return COMPARATOR.compare(this, that);
    }

    /**
     * Equality and hashCode look only at occurred, factor, distance and translation, so two
     * results differing just in ray or normal count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CollisionResult.class != obj.getClass()) {
            return false;
        }
        CollisionResult that = (CollisionResult) obj;
        return this.occurred == that.occurred && Float.compare(that.factor, factor) == 0 &&
                Objects.equals(this.distance, that.distance) && Objects.equals(this.translation, that.translation);
    }

    public Vector2 getDistance() {
        return this.distance;
    }

    public float getFactor() {
        return this.factor;
    }

    public Vector2 getTranslation() {
        return translation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(occurred, distance, translation, factor);
    }

    public boolean isOccurred() {
        return occurred;
    }

    /**
     * Uses the default locale, so the factor's decimal separator follows the JVM setting.
     */
    @Override
    public String toString() {
        return String
                .format(Locale.getDefault(), "occurred=%b, translation=%s, factor=%f, normal=%s", occurred, translation,
                        factor, normal);
    }
}
