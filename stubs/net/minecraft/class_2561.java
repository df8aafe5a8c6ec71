// Stand-in for Minecraft's Text (class_2561): literal or translatable text, rendered by getString().
package net.minecraft;

public interface class_2561 {
	static class_5250 method_43471(String key) {
		return new class_5250(null, key);
	}

	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(null, key, args);
	}

	static class_5250 method_43470(String literal) {
		return new class_5250(literal, null);
	}

	static class_5250 method_43473() {
		return method_43470("");
	}

	class_5250 method_27661();

	String getString();
}
