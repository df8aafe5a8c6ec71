// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's codec from its fields, each with its getter.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
		MapCodec<O> codec = builder.apply(new Instance<>());
		return new Codec<>(value -> {
			JsonObject out = new JsonObject();
			codec.encode(value, out);
			return out;
		}, json -> codec.decode(json.getAsJsonObject()));
	}

	public static final class Instance<O> {
		/**
		 * Only two fields can be grouped in this stub, while DataFixerUpper's Instance.group takes
		 * up to sixteen.
		 */
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
			return new P2<>(first, second);
		}
	}

	public record P2<O, A, B>(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
		public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
			return new MapCodec<>((value, out) -> {
				first.field.encode(first.getter.apply(value), out);
				second.field.encode(second.getter.apply(value), out);
			}, in -> constructor.apply(first.field.decode(in), second.field.decode(in)));
		}
	}
}
