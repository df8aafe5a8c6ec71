// Stand-in for Minecraft's PlayerManager (class_3324): the online players and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_3324 {
	public final List<class_3222> players = new ArrayList<>();
	public final Set<class_11560> operators = new HashSet<>();

	public class_3222 method_14602(UUID uuid) {
		return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
	}

	/**
	 * Matches names case-sensitively; the game's PlayerManager ignores case.
	 */
	public class_3222 getPlayer(String name) {
		return players.stream().filter(player -> player.method_5820().equals(name)).findFirst().orElse(null);
	}

	public List<class_3222> method_14571() {
		return players;
	}

	public boolean method_14569(class_11560 entry) {
		return operators.contains(entry);
	}
}
