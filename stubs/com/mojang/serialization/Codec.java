// Stand-in for DataFixerUpper's Codec: encodes values to a Gson JSON tree and decodes them back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public final class Codec<A> {
	public static final Codec<Integer> INT = new Codec<>(JsonPrimitive::new, JsonElement::getAsInt);
	public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);
	public static final Codec<Boolean> BOOL = new Codec<>(JsonPrimitive::new, JsonElement::getAsBoolean);
	private final Function<A, JsonElement> encoder;
	private final Function<JsonElement, A> decoder;

	public Codec(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		this.encoder = encoder;
		this.decoder = decoder;
	}

	public JsonElement encode(A value) {
		return encoder.apply(value);
	}

	/**
	 * A bad value throws here straight from Gson, while DataFixerUpper's Codec reports it in a
	 * DataResult.
	 */
	public A decode(JsonElement json) {
		return decoder.apply(json);
	}

	public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		return new Codec<>(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
	}

	public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
		return new Codec<>(map -> {
			JsonObject out = new JsonObject();
			map.forEach((key, value) -> out.add(keys.encode(key).getAsString(), values.encode(value)));
			return out;
		}, json -> {
			Map<K, V> map = new HashMap<>();
			json.getAsJsonObject().entrySet().forEach(entry -> map.put(keys.decode(new JsonPrimitive(entry.getKey())), values.decode(entry.getValue())));
			return map;
		});
	}

	public MapCodec<Optional<A>> optionalFieldOf(String name) {
		return new MapCodec<>((value, out) -> value.ifPresent(present -> out.add(name, encode(present))),
			in -> Optional.ofNullable(in.get(name)).map(this::decode));
	}

	/** A missing field decodes to the default, and a value equal to the default is left out. */
	public MapCodec<A> optionalFieldOf(String name, A fallback) {
		MapCodec<Optional<A>> field = optionalFieldOf(name);
		return new MapCodec<>((value, out) -> field.encode(Optional.of(value).filter(present -> !present.equals(fallback)), out),
			in -> field.decode(in).orElse(fallback));
	}
}
