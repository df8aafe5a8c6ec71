// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, the console when no player.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;

	public class_2168(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.player = player;
	}

	public class_3222 method_44023() {
		return player;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	/**
	 * Ignores broadcastToOps and just prints; the game can also tell operators.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		server.send(name(), feedback.get());
	}

	public void method_9213(class_2561 error) {
		server.send(name() + " (error)", error);
	}

	private String name() {
		return player == null ? "Server" : player.method_5820();
	}
}
