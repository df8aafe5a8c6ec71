// Stand-in for Minecraft's StateManager (class_2689) and its Builder: the properties a block's states have.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2689 {
	private final class_2680 defaultState;

	class_2689(class_2680 defaultState) {
		this.defaultState = defaultState;
	}

	public class_2680 method_11664() {
		return defaultState;
	}

	public static class class_2690<O, S> {
		final List<class_2769<?>> properties = new ArrayList<>();

		public class_2690<O, S> method_11667(class_2769<?>... added) {
			properties.addAll(List.of(added));
			return this;
		}
	}
}
