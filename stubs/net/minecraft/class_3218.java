// Stand-in for Minecraft's ServerWorld (class_3218): places, breaks and ticks blocks, holds the dimension's
// saved data, and prints each sound, particle and neighbour update (flag 1 of method_8652) as one line.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final class_26 persistentStateManager;

	public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int topY, class_26 persistentStateManager) {
		super(server, key, bottomY, topY);
		this.persistentStateManager = persistentStateManager;
	}

	/**
	 * Stores the state without making a block entity or calling the block's hooks, unlike the
	 * game; here only place() makes block entities.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		blocks.put(pos, state);
		if ((flags & 1) != 0) {
			method_8503().out.accept("neighbours of " + pos + " updated");
		}
		return true;
	}

	public boolean method_8649(class_1297 entity) {
		entity.world = this;
		entities.put(entity.uuid, entity);
		return true;
	}

	public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
		return entities.values().stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).filter(predicate).toList();
	}

	/**
	 * Returns count; the game returns how many players it sent the particles to.
	 */
	public int method_65096(class_2398 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
		method_8503().out.accept("particle " + particle + " x" + count + " at " + x + " " + y + " " + z);
		return count;
	}

	/**
	 * Volume and pitch are ignored here.
	 */
	public void method_8396(class_1657 except, class_2338 pos, class_3417 sound, class_3419 category, float volume, float pitch) {
		method_8503().out.accept("sound " + sound + " " + category + " at " + pos);
	}

	public class_26 method_17983() {
		return persistentStateManager;
	}

	public void place(class_2338 pos, class_2680 state) {
		blocks.put(pos, state);
		if (state.block() instanceof class_2237 provider) {
			class_2586 blockEntity = provider.method_10123(pos, state);
			blockEntity.field_11863 = this;
			blockEntities.put(pos, blockEntity);
		}
	}

	public void breakBlock(class_2338 pos) {
		class_2680 state = blocks.remove(pos);
		if (state != null) {
			state.block().method_66388(state, this, pos, false);
		}
		class_2586 blockEntity = blockEntities.remove(pos);
		if (blockEntity != null) {
			blockEntity.method_11012();
		}
	}

	public void tickBlockEntities() {
		List.copyOf(blockEntities.values()).forEach(this::tick);
	}

	@SuppressWarnings("unchecked")
	private <T extends class_2586> void tick(T blockEntity) {
		class_2680 state = blocks.get(blockEntity.field_11867);
		class_5558<T> ticker = ((class_2237) state.block()).method_31645(this, state, (class_2591<T>) blockEntity.type);
		if (ticker != null) {
			ticker.tick(this, blockEntity.field_11867, state, blockEntity);
		}
	}
}
