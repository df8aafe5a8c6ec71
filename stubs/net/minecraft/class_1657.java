// Stand-in for Minecraft's PlayerEntity (class_1657): a player, 1.8 blocks tall, whose messages are printed.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1297 {
	public boolean spectator;
	public boolean gliding;
	public boolean usingSpyglass;
	public class_1799 mainHand = new class_1799(null);
	private final GameProfile profile;

	protected class_1657(class_1937 world, GameProfile profile) {
		super(world);
		this.profile = profile;
		uuid = profile.id();
		height = 1.8F;
	}

	public boolean method_7325() {
		return spectator;
	}

	public GameProfile method_7334() {
		return profile;
	}

	/**
	 * The overlay flag is ignored; for a server player, Minecraft shows an overlay message on the
	 * action bar.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		world.method_8503().send(profile.name(), message);
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	public boolean method_6128() {
		return gliding;
	}

	public boolean method_31550() {
		return usingSpyglass;
	}
}
