// Stand-in for Brigadier's CommandDispatcher: the registered command trees, and the parsing and running of a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// Splits on spaces only, whereas Brigadier also reads quoted strings.
		return ArgumentBuilder.run(roots, input.trim().split(" +"), 0, source, new HashMap<>());
	}
}
