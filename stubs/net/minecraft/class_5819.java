// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

import java.util.Random;

public class class_5819 {
	private final Random random = new Random();

	public int method_39332(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
