// Stand-in for Minecraft's PersistentStateManager (class_26): loads saved data from <folder>/<id>.json through
// its codec, or makes it new, and writes the dirty ones back.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
	private final Path folder;
	private final Map<class_10741<?>, class_18> states = new HashMap<>();

	public class_26(Path folder) {
		this.folder = folder;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_10741<T> type) {
		return (T) states.computeIfAbsent(type, key -> {
			// Saved data is read as JSON from <id>.json; the game keeps it as NBT in .dat files.
			Path file = folder.resolve(type.id() + ".json");
			try {
				return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public void save() throws IOException {
		for (Map.Entry<class_10741<?>, class_18> entry : states.entrySet()) {
			if (entry.getValue().isDirty()) {
				Files.createDirectories(folder);
				Files.writeString(folder.resolve(entry.getKey().id() + ".json"), encode(entry.getKey(), entry.getValue()).toString());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends class_18> JsonElement encode(class_10741<T> type, class_18 state) {
		return type.codec().encode((T) state);
	}
}
