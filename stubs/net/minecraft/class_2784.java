// Stand-in for Minecraft's WorldBorder (class_2784), at the game's default size.
package net.minecraft;

public class class_2784 {
	private final double size = 5.9999968E7;

	public double method_11965() {
		return size;
	}
}
