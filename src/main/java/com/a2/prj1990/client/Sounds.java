/*
 * Holds the asset paths of five WAV sound effects as public static fields; they are not final, so
 * any code can reassign them.
 */
package com.a2.prj1990.client;

public final class Sounds {

	public static String tankDowngradedSound = "sound/tank_downgraded_by_damage.wav";

	public static String blockDestructionSound = "sound/block_destruction.wav";

	public static String blockRicochetSound = "sound/block_ricochet.wav";

	public static String explosionType1Sound = "sound/explosion_type_1.wav";

	public static String explosionType2Sound = "sound/explosion_type_2.wav";

}
