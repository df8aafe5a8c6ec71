// Stand-in for Minecraft's Block (class_2248): builds its states from method_9515 and keeps a default state.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_2248 extends class_4970 implements class_1935 {
	protected final class_2689 field_10647;
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
		method_9515(builder);
		Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
		builder.properties.forEach(property -> values.put(property, property.values.get(0)));
		field_10647 = new class_2689(new class_2680(this, values));
		defaultState = field_10647.method_11664();
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
	}

	protected final void method_9590(class_2680 state) {
		defaultState = state;
	}

	public class_2680 getDefaultState() {
		return defaultState;
	}

	/** A block's codec carries only its settings, which are made anew when it decodes. */
	public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
		return new MapCodec<>((block, out) -> { }, in -> factory.apply(class_4970.class_2251.method_9637()));
	}

	@Override
	public String toString() {
		return settings.registryKey.value().toString();
	}
}
