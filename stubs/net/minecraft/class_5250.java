// Stand-in for Minecraft's MutableText (class_5250). Translatable text is looked up in the loaded language
// files (a missing key renders as the key), filled with its %s and %1$s arguments, then followed by its siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
	public static final Map<String, String> LANGUAGE = new HashMap<>();
	private final String literal;
	private final String key;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_2583 style = class_2583.field_24360;
	private class_124 formatting;

	class_5250(String literal, String key, Object... args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	/**
	 * Formatting is kept apart from the style, so getStyle never shows it; the game's formatted
	 * merges it into the style.
	 */
	public class_5250 method_27692(class_124 formatting) {
		this.formatting = formatting;
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public class_2583 getStyle() {
		return style;
	}

	@Override
	public class_5250 method_27661() {
		class_5250 copy = new class_5250(literal, key, args).method_10862(style);
		copy.formatting = formatting;
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(key == null ? literal : translate());
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	private String translate() {
		String pattern = LANGUAGE.getOrDefault(key, key);
		try {
			return String.format(pattern, args);
		} catch (IllegalFormatException e) {
			return pattern;
		}
	}

	@Override
	public String toString() {
		return getString();
	}
}
