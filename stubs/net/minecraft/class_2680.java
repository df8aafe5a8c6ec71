// Stand-in for Minecraft's BlockState (class_2680): a block with one value for each of its properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		return (T) values.get(property);
	}

	/**
	 * Accepts any property and value unchecked; the game throws when the state lacks that property
	 * or the value is not allowed.
	 */
	public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
		Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new class_2680(block, changed);
	}

	public int getLuminance() {
		return block.settings.luminance.applyAsInt(this);
	}

	public boolean emitsRedstonePower() {
		return block.method_9506(this);
	}

	public int getWeakRedstonePower(class_1922 world, class_2338 pos, class_2350 direction) {
		return block.method_9524(this, world, pos, direction);
	}

	public int getStrongRedstonePower(class_1922 world, class_2338 pos, class_2350 direction) {
		return block.method_9603(this, world, pos, direction);
	}

	@Override
	public String toString() {
		return block + "" + values;
	}
}
