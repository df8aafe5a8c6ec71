// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, the players, one scoreboard, the command
// dispatcher and the tick. What players and the console receive goes to `out`, one line each.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
	public Consumer<String> out = System.out::println;
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324();
	private final class_2995 scoreboard = new class_2995();
	private int ticks;

	public MinecraftServer(Path folder) {
		// Only an overworld and a nether exist here; the game also has the End.
		worlds.put(dimension("overworld"), new class_3218(this, dimension("overworld"), -64, 319, new class_26(folder.resolve("data"))));
		worlds.put(dimension("the_nether"), new class_3218(this, dimension("the_nether"), 0, 255, new class_26(folder.resolve("DIM-1/data"))));
		// Registry access and environment are passed as null, where Fabric API supplies both.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	public static class_5321<class_1937> dimension(String name) {
		return new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", name));
	}

	public int method_3780() {
		return ticks;
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public class_2995 method_3845() {
		return scoreboard;
	}

	public Iterable<class_3218> method_3738() {
		return worlds.values();
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	public class_3218 method_30002() {
		return method_3847(dimension("overworld"));
	}

	public void tick() {
		ticks++;
		worlds.values().forEach(class_3218::tickBlockEntities);
		// No START_SERVER_TICK event fires here, unlike Fabric API.
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public void runCommand(class_2168 source, String command) {
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
		}
	}

	public void send(String to, class_2561 text) {
		out.accept("-> " + to + ": " + text.getString());
	}
}
