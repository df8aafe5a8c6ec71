// Stand-in for Minecraft's BlockEntity (class_2586): the data a block keeps at its position.
package net.minecraft;

public abstract class class_2586 {
	protected class_1937 field_11863;
	protected final class_2338 field_11867;
	final class_2591<?> type;
	private boolean removed;

	/**
	 * The state is dropped here; Minecraft's BlockEntity keeps it as its cached state.
	 */
	public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
		this.type = type;
		this.field_11867 = pos;
	}

	public void method_11012() {
		removed = true;
	}
}
