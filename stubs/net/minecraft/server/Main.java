// Stand-in for the dedicated server's start, with Fabric Loader's part: loads each mod through its fabric.mod.json,
// starts the server on a world folder and runs typed console lines; `stop` saves the world folder.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.minecraft.class_11560;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

public final class Main {
	private static final Gson GSON = new Gson();
	private static boolean modsLoaded;
	public final MinecraftServer server;
	private final Path folder;

	public Main(Path folder) throws IOException, ReflectiveOperationException {
		loadMods();
		this.folder = folder;
		server = new MinecraftServer(folder);
		Path file = folder.resolve("level.json");
		if (Files.exists(file)) {
			Level level = GSON.fromJson(Files.readString(file), Level.class);
			for (SavedBlock block : level.blocks()) {
				class_2680 state = block(block.block()).getDefaultState();
				for (class_2769<?> property : state.values().keySet()) {
					state = with(state, property, block.properties().get(property.toString()));
				}
				world(block.world()).place(new class_2338(block.x(), block.y(), block.z()), state);
			}
			for (SavedStand saved : level.armorStands()) {
				class_1531 stand = new class_1531(world(saved.world()), saved.x(), saved.y(), saved.z());
				stand.uuid = saved.uuid();
				saved.tags().forEach(stand::method_5780);
				world(saved.world()).method_8649(stand);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		// Unlike the game's server, no options are parsed here: the only argument is the world
		// folder, and console lines go to run until "stop" or the end of input.
		Main host = new Main(Path.of(args.length > 0 ? args[0] : "world"));
		System.out.println("Ready; type a line, or stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				host.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		host.stop();
	}

	private static void loadMods() throws IOException, ReflectiveOperationException {
		if (modsLoaded) {
			return;
		}
		modsLoaded = true;
		// Only each mod's "main" entrypoints run, read as plain class names. Fabric Loader also
		// runs "server" entrypoints and accepts entrypoint objects and mods without an
		// "entrypoints" key, all of which fail or are skipped here.
		for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
			JsonObject mod = json(url.openStream());
			InputStream lang = Main.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
			if (lang != null) {
				json(lang).entrySet().forEach(entry -> class_5250.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
			}
			for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
			}
		}
	}

	public void run(String line) {
		String[] words = line.split(" +");
		class_3324 players = server.method_3760();
		class_3222 player = words.length > 1 ? players.getPlayer(words[1]) : null;
		if (player == null && List.of("leave", "as", "chat", "move").contains(words[0])) {
			server.out.accept("No player named " + words[1]);
			return;
		}
		switch (words[0]) {
			case "join" -> {
				class_3222 joined = new class_3222(server.method_30002(), profile(words[1]));
				// A joining player always appears at 0, 64, 0 in the overworld, not at the world
				// spawn as in the game.
				joined.method_5808(0, 64, 0, 0.0F, 0.0F);
				server.method_30002().method_8649(joined);
				players.players.add(joined);
				server.out.accept(words[1] + " joined the game");
			}
			case "leave" -> {
				players.players.remove(player);
				player.method_31472();
				server.out.accept(words[1] + " left the game");
			}
			case "op" -> players.operators.add(new class_11560(profile(words[1])));
			case "as" -> server.runCommand(new class_2168(server, player), line.substring(line.indexOf('/') + 1));
			case "chat" -> server.out.accept("<" + words[1] + "> " + ServerMessageDecoratorEvent.EVENT.invoker()
				.decorate(player, class_2561.method_43470(line.split(" +", 3)[2])).getString());
			case "move" -> {
				player.method_31472();
				world(words.length > 5 ? words[5] : "overworld").method_8649(player);
				player.method_5808(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0.0F, 0.0F);
			}
			case "place" -> server.method_30002().place(pos(words), block(words[4]).getDefaultState());
			case "break" -> server.method_30002().breakBlock(pos(words));
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					// Ticks happen only when asked, not twenty per second on a server thread as in
					// the game.
					server.tick();
				}
			}
			case "look" -> look();
			case "groups" -> groups();
			default -> {
				if (line.startsWith("/")) {
					server.runCommand(new class_2168(server, null), line.substring(1));
				} else {
					server.out.accept("Unknown line: " + line);
				}
			}
		}
	}

	private void look() {
		for (class_3218 world : server.method_3738()) {
			String name = world.method_27983().value().path();
			world.blocks.forEach((pos, state) -> server.out.accept(name + " block " + pos + " " + state + " light " + state.getLuminance()
				+ (state.emitsRedstonePower() ? " power " + state.getWeakRedstonePower(world, pos, class_2350.field_11036)
				+ " strong " + state.getStrongRedstonePower(world, pos, class_2350.field_11036) : "")));
			for (class_1297 entity : world.entities.values()) {
				String at = " at " + entity.method_23317() + " " + entity.method_23318() + " " + entity.method_23321();
				if (entity instanceof class_3222 player) {
					server.out.accept(name + " player " + player.method_5820() + at);
				} else if (entity instanceof class_1531) {
					String text = entity.customName == null ? "" : entity.customName.getString();
					server.out.accept(name + " armor stand " + entity.uuid + " \"" + text + "\"" + at + " tags " + entity.method_5752());
				}
			}
		}
	}

	private void groups() {
		class_7923.field_44687.entries.forEach((id, group) -> {
			FabricItemGroupEntries entries = new FabricItemGroupEntries();
			group.entryCollector.accept(null, entries);
			server.out.accept("group " + id + " \"" + group.displayName.getString() + "\": " + names(entries));
		});
		ItemGroupEvents.EVENTS.forEach((key, event) -> {
			FabricItemGroupEntries entries = new FabricItemGroupEntries();
			event.invoker().modifyEntries(entries);
			server.out.accept("added to group " + key.value() + ": " + names(entries));
		});
	}

	public void stop() throws IOException {
		List<SavedBlock> blocks = new ArrayList<>();
		List<SavedStand> stands = new ArrayList<>();
		for (class_3218 world : server.method_3738()) {
			world.method_17983().save();
			String name = world.method_27983().value().path();
			world.blocks.forEach((pos, state) -> {
				Map<String, String> properties = new LinkedHashMap<>();
				state.values().forEach((property, value) -> properties.put(property.toString(), value.toString()));
				blocks.add(new SavedBlock(name, pos.x(), pos.y(), pos.z(), state.block().toString(), properties));
			});
			for (class_1297 entity : world.entities.values()) {
				if (entity instanceof class_1531) {
					stands.add(new SavedStand(name, entity.uuid, entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_5752()));
				}
			}
		}
		// The world is kept as one level.json holding only blocks and armor stands, not the game's
		// region files, so players and other entities are not saved.
		Files.writeString(folder.resolve("level.json"), GSON.toJson(new Level(blocks, stands)));
	}

	private static JsonObject json(InputStream in) throws IOException {
		try (in) {
			return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
		}
	}

	private static List<String> names(FabricItemGroupEntries entries) {
		return entries.items.stream().map(item -> ((class_1792) item).getName().getString()).toList();
	}

	private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
		return property.values.stream().filter(candidate -> candidate.toString().equals(value)).findFirst()
			.map(candidate -> state.method_11657(property, candidate)).orElse(state);
	}

	private static GameProfile profile(String name) {
		return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)), name);
	}

	private static class_2248 block(String id) {
		String[] parts = id.split(":");
		class_2248 block = class_7923.field_41175.entries.get(class_2960.method_60655(parts[0], parts[1]));
		if (block == null) {
			throw new IllegalArgumentException("Unknown block " + id);
		}
		return block;
	}

	private static class_2338 pos(String[] words) {
		return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	private class_3218 world(String name) {
		return server.method_3847(MinecraftServer.dimension(name));
	}

	private record Level(List<SavedBlock> blocks, List<SavedStand> armorStands) {
	}

	private record SavedBlock(String world, int x, int y, int z, String block, Map<String, String> properties) {
	}

	private record SavedStand(String world, UUID uuid, double x, double y, double z, Set<String> tags) {
	}
}
