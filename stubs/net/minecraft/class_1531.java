// Stand-in for Minecraft's ArmorStandEntity (class_1531). It implements the mod's ArmorStandEntityAccessor itself,
// in place of the Mixin weaving that femboy_macine.mixins.json declares in the game.
package net.minecraft;

import com.example.mixin.ArmorStandEntityAccessor;

public class class_1531 extends class_1297 implements ArmorStandEntityAccessor {
	private boolean marker;

	/**
	 * Height stays 0 here, whereas Minecraft's non-marker armor stand is 1.975 tall.
	 */
	public class_1531(class_1937 world, double x, double y, double z) {
		super(world);
		method_5808(x, y, z, 0.0F, 0.0F);
	}

	private void method_6902(boolean marker) {
		this.marker = marker;
	}

	@Override
	public void femboyMacine$setMarker(boolean marker) {
		method_6902(marker);
	}
}
