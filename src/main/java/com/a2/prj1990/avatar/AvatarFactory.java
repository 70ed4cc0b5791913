/*
 * Builds an AvatarGrid from one fixed Base64 constant, so every call returns a new grid with
 * identical content.
 */
package com.a2.prj1990.avatar;

public final class AvatarFactory {
    private AvatarFactory() {
        throw new IllegalStateException("Constants");
    }

    public static AvatarGrid getRandomAvatar() {
        return AvatarGrid.fromBase64("BAQEBAQEBAQEBAkJCQkEBAQEAAkJAAQEBAQJCQkJBAQEBAQEBAQEBAQADwQEDwAEBAQEBAQEBAQEBAQEBAQEBA==");
    }
}
