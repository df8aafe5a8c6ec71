// Stand-in for Minecraft's ItemStack (class_1799): a stack of one item, empty when it holds none.
package net.minecraft;

public class class_1799 {
	private final class_1935 item;

	public class_1799(class_1935 item) {
		this.item = item;
	}

	/**
	 * Only a null item counts as empty here; Minecraft's ItemStack is also empty for air or a zero
	 * count.
	 */
	public boolean method_7960() {
		return item == null;
	}
}
