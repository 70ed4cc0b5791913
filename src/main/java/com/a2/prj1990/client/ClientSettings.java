/*
 * Stores the client's player preferences in the object passed to the constructor, with typed
 * setters and find/get pairs built on private helpers. Every key first goes through prefixedKey,
 * which may add a version string read from the platform settings, so each read and write depends
 * on that setting at the moment of the call. Setters remove the key on null and flush after each
 * change. The find methods return an OptionalValue, and the matching get or is methods supply a
 * default. Username, avatar and color are instead generated at random on the first read and
 * written back, so later reads return the same values.
 */
package com.a2.prj1990.client;

import b.a.a.o;

import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.avatar.AvatarFactory;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.board.TeamChoice;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.n;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

public class ClientSettings {

	private final o preferences;

	/**
	 * Rejects a null store with a NullPointerException, so every later call can use it directly.
	 */
	public ClientSettings(o preferences) {
		Objects.requireNonNull(preferences, "preferences cannot be null");
		this.preferences = preferences;
	}

	private String prefixedKey(String unprefixedKey) {
		// The version is read from the platform settings on every call, not from this object's
		// preferences.
		String gamePersistentPropertiesVersion = GameManager.current()
			.getPlatformSupport()
			.getSettings()
			.getString("com.a2.prj1990.client.versionOfGamePersistentProperties", null);
		// A null or empty version leaves the key as it is; otherwise the version and an underscore
		// go in front, so version "3" turns "port" into "3_port", and values saved under another
		// version are no longer found.
		return StringUtils.isEmpty(gamePersistentPropertiesVersion)
			? unprefixedKey
			: (gamePersistentPropertiesVersion + "_" + unprefixedKey);
	}

	/**
	 * A null value removes the key, so the matching find method reports empty and the getter falls
	 * back to its default; flush runs after removals as well as writes.
	 */
	private void setBoolean(String key, Boolean value) {
		key = prefixedKey(key);
		if (value == null)
			preferences.remove(key);
		else
			preferences.putBoolean(key, value);
		preferences.flush();
	}

	private void setInteger(String key, Integer value) {
		key = prefixedKey(key);
		if (value == null)
			preferences.remove(key);
		else
			preferences.putInteger(key, value);
		preferences.flush();
	}

	private void setString(String key, String value) {
		key = prefixedKey(key);
		if (value == null)
			preferences.remove(key);
		else
			preferences.putString(key, value);
		preferences.flush();
	}

	private OptionalValue<Boolean> findBoolean(String key) {
		key = prefixedKey(key);
		// Checking contains first makes an absent key come back empty instead of as whatever
		// getBoolean gives for a missing key.
		if (!preferences.contains(key))
			return OptionalValue.empty();
		return OptionalValue.ofNullable((Boolean)preferences.getBoolean(key));
	}

	private OptionalValue<Integer> findInteger(String key) {
		key = prefixedKey(key);
		if (!preferences.contains(key))
			return OptionalValue.empty();
		return OptionalValue.ofNullable((Integer)preferences.getInteger(key));
	}

	/**
	 * Looks up "username." followed by the result of i.o(0, 24) in the asset loaded from
	 * "i18n/usernames".
	 */
	private String randomUsername() {
		n usernames = GameManager.current()
			.getAssets()
			.r("i18n/usernames", n.class);
		return usernames.f("username." + i.o(0, 24));
	}

	private OptionalValue<String> findString(String key) {
		key = prefixedKey(key);
		// No contains check is needed here, because the null default passed to getString already
		// marks a missing key as empty.
		return OptionalValue.ofNullable(preferences.getString(key, null));
	}

	public boolean isTankControlInstructionShown() {
		return findTankControlInstructionShown().orElse(false);
	}

	public boolean isTopPlayerListShowAll() {
		return findBoolean("topPlayerListShowAll").orElse(true);
	}

	public boolean isWorldTemplateAutoCreated() {
		return findBoolean("worldTemplateAutoCreated").orElse(false);
	}

	public void setAvatar(AvatarGrid avatar) {
		setString(
			"avatar",
			OptionalValue.ofNullable(avatar)
				.map(Base64Encoder.INSTANCE)
				.orElse(null)
		);
	}

	public void setColor(TeamColor color) {
		setString(
			"color",
			OptionalValue.ofNullable(color)
				.map(EnumNameFunction.INSTANCE)
				.orElse(null)
		);
	}

	public void setConnectAdviceShown(Boolean connectAdviceShown) {
		setBoolean("connectAdviceShown", connectAdviceShown);
	}

	public void setHost(String host) {
		setString("host", host);
	}

	/**
	 * Like setTopPlayerListShowAll and setWorldTemplateAutoCreated, this takes a primitive
	 * boolean, so it always stores a value and can never remove the key.
	 */
	public void setLevelEditorOpened(boolean levelEditorOpened) {
		setBoolean("levelEditorOpened", levelEditorOpened);
	}

	public void setPort(Integer port) {
		setInteger("port", port);
	}

	public void setPreservedChatMessage(String messageRaw) {
		setString("preservedChatMessage", messageRaw);
	}

	/**
	 * Writes username, avatar and color in that order, each with its own flush; a null field in
	 * the profile removes that key.
	 */
	public void setProfile(PlayerProfile profile) {
		Objects.requireNonNull(profile, "profile cannot be null");
		setUsername(profile.getUsername());
		setAvatar(profile.getAvatar());
		setColor(profile.getColor());
	}

	public void setReconnectToken(String reconnectToken) {
		setString("reconnectToken", reconnectToken);
	}

	public void setShowGameMetrics(Boolean showGameMetrics) {
		setBoolean("showGameMetrics", showGameMetrics);
	}

	public void setSoundEnabled(Boolean soundEnabled) {
		setBoolean("soundEnabled", soundEnabled);
	}

	public void setTankControlInstructionShown(Boolean tankControlInstructionShown) {
		setBoolean("tankControlInstructionShown", tankControlInstructionShown);
	}

	public void setTopPlayerListShowAll(boolean topPlayerListShowAll) {
		setBoolean("topPlayerListShowAll", topPlayerListShowAll);
	}

	public void setUsername(String username) {
		setString("username", username);
	}

	public void setWorldTemplateAutoCreated(boolean worldTemplateAutoCreated) {
		setBoolean("worldTemplateAutoCreated", worldTemplateAutoCreated);
	}

	/**
	 * When nothing usable is stored, a random avatar from AvatarFactory is saved and returned, so
	 * later calls and getProfile see the same one.
	 */
	public AvatarGrid getAvatar() {
		AvatarGrid avatar = findString("avatar").map(Base64Decoder.INSTANCE).orElse(null);
		if (avatar == null) {
			avatar = AvatarFactory.getRandomAvatar();
			setAvatar(avatar);
		}
		return avatar;
	}

	public OptionalValue<TeamColor> findColor() {
		return findString("color").map(EnumParser.INSTANCE);
	}

	/**
	 * Follows the same pattern as getAvatar, but with a random TeamColor.
	 */
	public TeamColor getColor() {
		TeamColor color = findColor().orElse(null);
		if (color == null) {
			color = TeamColor.getRandomColor();
			setColor(color);
		}
		return color;
	}

	public OptionalValue<TeamChoice> findDesiredTeam() {
		return findString("desiredTeam").map(StateParser.INSTANCE);
	}

	public TeamChoice getDesiredTeam() {
		return findDesiredTeam().orElse(TeamChoice.ANY);
	}

	public OptionalValue<String> findHost() {
		return findString("host");
	}

	public String getHost() {
		return findHost().orElse("");
	}

	public OptionalValue<Integer> findPort() {
		return findInteger("port");
	}

	/**
	 * Falls back to 14660 when no port has been stored.
	 */
	public int getPort() {
		return findPort().orElse(14660);
	}

	public OptionalValue<String> findPreservedChatMessage() {
		return findString("preservedChatMessage");
	}

	/**
	 * Each getter called here may generate and store a missing value, so reading the profile can
	 * write to the preferences.
	 */
	public PlayerProfile getProfile() {
		return new PlayerProfile(getUsername(), getAvatar(), getColor());
	}

	public OptionalValue<String> findReconnectToken() {
		return findString("reconnectToken");
	}

	public OptionalValue<String> findUsername() {
		return findString("username");
	}

	/**
	 * A missing username is replaced by randomUsername and stored, so the random choice is made
	 * only once.
	 */
	public String getUsername() {
		String username = findUsername().orElse(null);
		if (username == null) {
			username = randomUsername();
			setUsername(username);
		}
		return username;
	}

	public OptionalValue<Boolean> findConnectAdviceShown() {
		return findBoolean("connectAdviceShown");
	}

	public boolean isConnectAdviceShown() {
		return findConnectAdviceShown().orElse(false);
	}

	public boolean isLevelEditorOpened() {
		return findBoolean("levelEditorOpened").orElse(false);
	}

	public OptionalValue<Boolean> findShowGameMetrics() {
		return findBoolean("showGameMetrics");
	}

	public boolean isShowGameMetrics() {
		return findShowGameMetrics().orElse(false);
	}

	public OptionalValue<Boolean> findSoundEnabled() {
		return findBoolean("soundEnabled");
	}

	/**
	 * Sound and topPlayerListShowAll default to true when unset; the other boolean getters default
	 * to false.
	 */
	public boolean isSoundEnabled() {
		return findSoundEnabled().orElse(true);
	}

	public OptionalValue<Boolean> findTankControlInstructionShown() {
		return findBoolean("tankControlInstructionShown");
	}
}
