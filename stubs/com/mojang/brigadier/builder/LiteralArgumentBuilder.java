// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by one fixed word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	public LiteralArgumentBuilder(String literal) {
		super(literal);
		this.literal = literal;
	}

	@Override
	protected Object parse(String word) {
		return word.equals(literal) ? word : null;
	}
}
