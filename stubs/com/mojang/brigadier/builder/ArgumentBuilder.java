// Stand-in for Brigadier's ArgumentBuilder, which here is also the command node: its children, its requirement and
// its command. A node whose requirement fails is unknown to that source.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	protected ArgumentBuilder(String name) {
		this.name = name;
	}

	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.add(argument);
		return self();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return self();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return self();
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	/** The value this node reads from one word of the line, or null when the word is not for this node. */
	protected abstract Object parse(String word) throws CommandSyntaxException;

	public static <S> int run(List<ArgumentBuilder<S, ?>> nodes, String[] words, int index, S source, Map<String, Object> values) throws CommandSyntaxException {
		CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words));
		for (ArgumentBuilder<S, ?> node : nodes) {
			if (index == words.length || !node.requirement.test(source)) {
				continue;
			}
			Object value;
			try {
				value = node.parse(words[index]);
			} catch (CommandSyntaxException e) {
				error = e;
				continue;
			}
			if (value == null) {
				continue;
			}
			values.put(node.name, value);
			if (index + 1 < words.length) {
				// This enters the first node that reads the word and never goes back to try its
				// siblings, unlike Brigadier, which parses every matching branch.
				return run(node.arguments, words, index + 1, source, values);
			}
			if (node.command != null) {
				return node.command.run(new CommandContext<>(source, values));
			}
		}
		throw error;
	}
}
