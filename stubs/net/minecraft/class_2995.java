// Stand-in for Minecraft's ServerScoreboard (class_2995): teams by name and the team of each score holder.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2995 {
	private final Map<String, class_268> teams = new HashMap<>();
	private final Map<String, class_268> holderTeams = new HashMap<>();

	public class_268 method_1153(String name) {
		return teams.get(name);
	}

	/**
	 * A team of the same name is replaced here; the game throws instead.
	 */
	public class_268 method_1171(String name) {
		class_268 team = new class_268(name);
		teams.put(name, team);
		return team;
	}

	public class_268 method_1164(String holder) {
		return holderTeams.get(holder);
	}

	/**
	 * Does nothing when the holder isn't on that team; the game throws.
	 */
	public void method_1157(String holder, class_268 team) {
		holderTeams.remove(holder, team);
		team.players.remove(holder);
	}

	public void method_1191(class_268 team) {
		teams.remove(team.method_1197());
		team.players.forEach(holderTeams::remove);
	}

	public boolean method_1172(String holder, class_268 team) {
		class_268 current = holderTeams.put(holder, team);
		if (current != null) {
			current.players.remove(holder);
		}
		return team.players.add(holder);
	}
}
