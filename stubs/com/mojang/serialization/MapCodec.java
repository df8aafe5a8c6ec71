// Stand-in for DataFixerUpper's MapCodec: encodes a value into the fields of a JSON object and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class MapCodec<A> {
	private final BiConsumer<A, JsonObject> encoder;
	private final Function<JsonObject, A> decoder;

	public MapCodec(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
		this.encoder = encoder;
		this.decoder = decoder;
	}

	public void encode(A value, JsonObject out) {
		encoder.accept(value, out);
	}

	public A decode(JsonObject in) {
		return decoder.apply(in);
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}
}
