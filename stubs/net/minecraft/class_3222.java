// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
	private final class_5819 random = new class_5819();

	public class_3222(class_3218 world, GameProfile profile) {
		super(world, profile);
	}

	public class_3218 method_51469() {
		return (class_3218) world;
	}

	public String method_5820() {
		return method_7334().name();
	}

	public class_5819 method_59922() {
		return random;
	}
}
