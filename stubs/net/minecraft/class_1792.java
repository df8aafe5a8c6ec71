// Stand-in for Minecraft's Item (class_1792) and its Settings: an item named by its translation key.
package net.minecraft;

public class class_1792 implements class_1935 {
	private final String translationKey;

	public class_1792(class_1793 settings) {
		class_2960 id = settings.registryKey.value();
		translationKey = (settings.blockPrefixed ? "block." : "item.") + id.namespace() + "." + id.path();
	}

	public class_2561 getName() {
		return class_2561.method_43471(translationKey);
	}

	public static class class_1793 {
		private class_5321<class_1792> registryKey;
		private boolean blockPrefixed;

		public class_1793 method_63686(class_5321<class_1792> registryKey) {
			this.registryKey = registryKey;
			return this;
		}

		public class_1793 method_63685() {
			blockPrefixed = true;
			return this;
		}
	}
}
