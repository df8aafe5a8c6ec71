// Stand-in for Minecraft's World (class_1937): the blocks, block entities and entities of one dimension.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
	public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
	public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
	public final Map<UUID, class_1297> entities = new LinkedHashMap<>();
	private final MinecraftServer server;
	private final class_5321<class_1937> key;
	private final class_2784 border = new class_2784();
	private final int bottomY;
	private final int topY;

	protected class_1937(MinecraftServer server, class_5321<class_1937> key, int bottomY, int topY) {
		this.server = server;
		this.key = key;
		this.bottomY = bottomY;
		this.topY = topY;
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public MinecraftServer method_8503() {
		return server;
	}

	public class_1297 method_66347(UUID uuid) {
		return entities.get(uuid);
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public class_2784 method_8621() {
		return border;
	}

	public int method_31607() {
		return bottomY;
	}

	public int method_31600() {
		return topY;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		// Keeps an entity only when its position point lies inside the box; the game's World tests
		// whether the entity's bounding box meets it.
		return entities.values().stream().filter(type::isInstance).map(type::cast)
			.filter(entity -> box.contains(entity.method_23317(), entity.method_23318(), entity.method_23321()) && predicate.test(entity)).toList();
	}
}
