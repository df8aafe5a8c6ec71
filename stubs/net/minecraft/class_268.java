// Stand-in for Minecraft's Team (class_268): a named team with its members, colour, prefix and suffix.
package net.minecraft;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class class_268 extends class_270 {
	final Set<String> players = new HashSet<>();
	private final String name;
	private class_124 color;
	private class_2561 prefix;
	private class_2561 suffix;
	private class_270.class_272 nameTagVisibility;

	class_268(String name) {
		this.name = name;
	}

	/**
	 * These setters only store the value; the game's Team also tells its scoreboard of the change.
	 */
	public void method_1141(class_124 color) {
		this.color = color;
	}

	public void method_1138(class_2561 prefix) {
		this.prefix = prefix;
	}

	public void method_1139(class_2561 suffix) {
		this.suffix = suffix;
	}

	public void method_1149(class_270.class_272 rule) {
		nameTagVisibility = rule;
	}

	public Collection<String> method_1204() {
		return players;
	}

	public String method_1197() {
		return name;
	}
}
