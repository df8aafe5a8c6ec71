/*
 * Drives the meter mod through whole server sessions and checks what players and the console would
 * see. A fresh server starts in a new temporary folder before each test. Console lines such as
 * join, place, move, tick and slash commands are fed to it. Each test then checks the printed
 * replies, the world dump from `look`, and the saved state. Values that come out random or
 * computed, like a scan's percent, are read back from FemboyPersistentState and FemboyManager and
 * then used to build the expected text.
 */
package com.example.femboy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.Femboy_macine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod as the stand-in server does and drives it with console lines. The mod keeps scan cooldowns in a
 * static map, so each test scans its own players.
 */
class FemboyMacineTest {
	/**
	 * JUnit gives each test a new empty folder, and the server uses it as its root, so the
	 * saved-data tests read and write data/femboy_macine_data.json under it.
	 */
	@TempDir
	Path folder;
	/**
	 * Sink for every printed line. start() points host.server.out at it, and run() clears it
	 * before each batch.
	 */
	private final List<String> out = new ArrayList<>();
	/**
	 * Replaced on every start(), including when a test calls start() again after host.stop() to
	 * restart, so the helpers always talk to the current server.
	 */
	private Main host;

	/**
	 * Restart tests call this directly after host.stop(); whatever survives comes from the files
	 * the old server left in the same folder.
	 */
	@BeforeEach
	void start() throws Exception {
		host = new Main(folder);
		host.server.out = out::add;
	}

	/**
	 * Runs the lines in order and returns a copy of what they printed, because the next call
	 * clears out and would otherwise change a list a test still holds.
	 */
	private List<String> run(String... lines) {
		out.clear();
		for (String line : lines) {
			host.run(line);
		}
		return List.copyOf(out);
	}

	/** The lines of `look` that contain part, joined; empty when none does. */
	private String look(String part) {
		// Each call issues a fresh look, so it shows the world at that moment, and as a side
		// effect it clears out.
		return run("look").stream().filter(line -> line.contains(part)).collect(Collectors.joining("\n"));
	}

	/**
	 * Looked up on every call, so after a restart it reads the new server's state rather than the
	 * old one's.
	 */
	private FemboyPersistentState state() {
		return FemboyPersistentState.get(host.server);
	}

	private class_3222 player(String name) {
		return host.server.method_3760().getPlayer(name);
	}

	private UUID uuid(String name) {
		return player(name).method_5667();
	}

	@Test
	void startRegistersTheMeterAndAddsItToTheCreativeTabs() {
		class_2960 id = Femboy_macine.id("femboy_meter");
		assertSame(Femboy_macine.FEMBOY_METER_BLOCK, class_7923.field_41175.entries.get(id));
		assertSame(Femboy_macine.FEMBOY_METER_ITEM, class_7923.field_41178.entries.get(id));
		assertSame(Femboy_macine.FEMBOY_METER_BLOCK_ENTITY, class_7923.field_41181.entries.get(id));
		assertSame(Femboy_macine.FEMBOY_METER_GROUP, class_7923.field_44687.entries.get(class_2960.method_60655("femboy_macine", "main")));
		// The mod's own tab is listed first, then the redstone tab it was appended to.
		assertEquals(List.of("group femboy_macine:main \"Femboy Macine\": [Femboy Meter]", "added to group minecraft:redstone_blocks: [Femboy Meter]"), run("groups"));
	}

	@Test
	void scanShowsTheResultLightsTheMeterAndPowersRedstoneWhileItIsShown() {
		// Sam stands one block from the meter; after 40 ticks the scan is still running and
		// nothing has been sent to Sam.
		run("join Sam", "place 10 64 10 femboy_macine:femboy_meter", "move Sam 10 64 11");
		assertTrue(run("tick 40").stream().noneMatch(line -> line.startsWith("-> Sam")));
		assertTrue(look("meter_hologram").contains("\"Scanning...\""));
		// The 41st tick finishes the scan: the result goes to Sam and the meter's neighbours are
		// updated so redstone sees the new power.
		List<String> finished = run("tick 1");
		assertTrue(finished.contains("neighbours of 10 64 10 updated"));
		String result = finished.stream().filter(line -> line.startsWith("-> Sam")).findFirst().orElseThrow();
		// The percent is read back because a scan's value is not known here; power follows the
		// mod's own bands, e.g. 26 gives 8.
		int percent = state().getLastScannedPercent(uuid("Sam")).orElseThrow();
		int power = FemboyManager.redstonePower(percent);
		assertTrue(result.startsWith("-> Sam: Analysis complete: %" + percent + " - "), result);
		assertTrue(look("block 10 64 10").endsWith("lit=true, power=" + power + "} light 12 power " + power + " strong " + power));
		assertTrue(look("meter_hologram").contains("\"Result: %" + percent + "\""));
		// The result outlasts Sam's leaving: the meter is still lit after 99 more ticks, and the
		// 100th clears hologram, light and power with another neighbour update.
		run("move Sam 0 64 0", "tick 99");
		assertTrue(look("block 10 64 10").contains("lit=true"));
		assertTrue(run("tick 1").contains("neighbours of 10 64 10 updated"));
		assertTrue(look("block 10 64 10").endsWith("lit=false, power=0} light 2 power 0 strong 0"));
		assertEquals("", look("meter_hologram"));
	}

	@Test
	void leavingMidScanCancelsItThenTheMeterGoesIdle() {
		// Cai walks off after 10 ticks of the scan, and the next tick plays a sound at the meter.
		run("join Cai", "place 20 64 20 femboy_macine:femboy_meter", "move Cai 20 64 21", "tick 10", "move Cai 30 64 30");
		assertTrue(run("tick 1").contains("sound field_19199 field_15245 at 20 64 20"));
		assertTrue(look("meter_hologram").contains("\"Scan cancelled\""));
		// 30 ticks later the cancel message is gone and no result was stored, so Cai stays
		// unscanned.
		run("tick 30");
		assertEquals("", look("meter_hologram"));
		assertTrue(look("block 20 64 20").contains("lit=false, power=0"));
		assertTrue(state().getLastScannedPercent(uuid("Cai")).isEmpty());
	}

	@Test
	void breakingTheMeterRemovesItsHologram() {
		run("join Bea", "place 40 64 40 femboy_macine:femboy_meter", "move Bea 40 64 41", "tick 5");
		assertFalse(look("meter_hologram").isEmpty());
		// Breaking the block also removes the hologram it had spawned, in the same step.
		run("break 40 64 40");
		assertEquals("", look("meter_hologram"));
		assertEquals("", look("block 40 64 40"));
	}

	@Test
	void eachSubcommandDoesWhatItSays() {
		// Quinn is made an operator so set is open to Quinn; lines without `as` come from the
		// console, which is named Server in replies.
		run("join Pat", "join Quinn", "op Quinn");
		assertEquals(List.of("-> Quinn: Set the value of Pat to %30"), run("as Quinn /femboy set Pat 30"));
		// The profile holds the forced percent first and the last scanned one second: set fills
		// both, preset only the first, so check still reports the scanned 30.
		assertEquals(new FemboyProfile(Optional.of(30), Optional.of(30)), state().getProfile(uuid("Pat")));
		assertEquals(List.of("-> Server: Preset the next result of Pat to %70"), run("/femboy preset Pat 70"));
		assertEquals(new FemboyProfile(Optional.of(70), Optional.of(30)), state().getProfile(uuid("Pat")));
		assertEquals(List.of("-> Server: Pat: %30 (scanned)"), run("/femboy check Pat"));
		assertEquals(List.of("-> Pat: Pat: %30 (scanned)"), run("as Pat /femboy self"));
		List<String> random = run("/femboy random Pat");
		// The random value is read back from the forced percent and must also match the reply and
		// the last scanned percent.
		int value = state().getForcedPercent(uuid("Pat")).orElseThrow();
		assertEquals(List.of("-> Server: Gave Pat a random value of %" + value), random);
		assertEquals(Optional.of(value), state().getLastScannedPercent(uuid("Pat")));
		assertEquals(List.of("-> Server: Reset the data of Pat"), run("/femboy reset Pat"));
		// With no data left, check falls back to a computed preview.
		assertTrue(run("/femboy check Pat").get(0).endsWith("(preview)"));
		run("/femboy preset Pat 80");
		// A forced value with no scanned one is reported as forced.
		assertEquals(List.of("-> Server: Pat: %80 (forced)"), run("/femboy check Pat"));
		run("/femboy set Pat 5", "/femboy set Quinn 6");
		// After resetall no profile is left at all, even for the two players just set.
		assertEquals(List.of("-> Server: Reset the data of every player"), run("/femboy resetall"));
		assertTrue(state().getProfiles().isEmpty());
		assertEquals(List.of("-> Server: The femboy meter is now off"), run("/femboy toggle"));
		assertFalse(state().isEnabled());
		assertEquals(List.of("-> Server: The femboy meter is now on"), run("/femboy toggle"));
		assertTrue(state().isEnabled());
	}

	@Test
	void labelFollowsAScannedPlayerAndGoesWhenTheyLeaveOrTheModIsOff() {
		// Lea gets 40, then moves to the Nether; one more tick moves the label into that world.
		run("join Lea", "/femboy set Lea 40", "tick 1", "move Lea 3 70 3 the_nether", "tick 1");
		// The \\d* lets the label's y carry extra digits after 71.9, for feet at y 70.
		assertTrue(look("player_label").matches("the_nether armor stand \\S+ \"%40 Femboy\" at 3.0 71.9\\d* 3.0 tags \\[femboy_macine_player_label]"));
		// Turning the mod off removes the label at once, and turning it on restores it without
		// waiting for a tick.
		run("/femboy toggle");
		assertEquals("", look("player_label"));
		run("/femboy toggle");
		assertFalse(look("player_label").isEmpty());
		// Leaving plus one tick removes the label.
		run("leave Lea", "tick 1");
		assertEquals("", look("player_label"));
	}

	@Test
	void chatFromAScannedPlayerCarriesTheBadgeWhileTheModIsOn() {
		run("join Mia", "join Noa", "/femboy set Mia 42");
		// Only Mia has a value, so only her line gets the badge.
		assertEquals(List.of("<Mia> [%42] hello", "<Noa> hello"), run("chat Mia hello", "chat Noa hello"));
		run("/femboy toggle");
		assertEquals(List.of("<Mia> hello"), run("chat Mia hello"));
	}

	@Test
	void savedDataSurvivesARestartAndLeftoverDisplaysGoOnTheFirstTick() throws Exception {
		// Ola's value is saved, and a scan is left running with its displays spawned, before the
		// server stops.
		run("join Ola", "/femboy set Ola 55", "place 50 64 50 femboy_macine:femboy_meter", "move Ola 50 64 51", "tick 5");
		host.stop();
		start();
		// Right after the restart both leftover armor stands are still there and the meter is
		// still lit; the first tick removes them and turns the meter off.
		assertEquals(2, look("armor stand").lines().count());
		assertTrue(look("block 50 64 50").contains("lit=true"));
		assertTrue(run("tick 1").contains("neighbours of 50 64 50 updated"));
		assertEquals("", look("armor stand"));
		assertTrue(look("block 50 64 50").contains("lit=false, power=0"));
		// Ola rejoins, and the stored 55 is still reported as scanned.
		run("join Ola");
		assertEquals(List.of("-> Server: Ola: %55 (scanned)"), run("/femboy check Ola"));
	}

	@Test
	void aPlayerWaitsOutTheCooldownBeforeTheNextScan() {
		// Cody's scan at the first meter finishes on tick 41.
		run("join Cody", "place 60 64 60 femboy_macine:femboy_meter", "place 70 64 70 femboy_macine:femboy_meter", "move Cody 60 64 61", "tick 41");
		// At the second meter nothing lights for 99 ticks after the move; it lights only on the
		// 100th.
		run("move Cody 70 64 71", "tick 99");
		assertTrue(look("block 70 64 70").contains("lit=false"));
		run("tick 1");
		assertTrue(look("block 70 64 70").contains("lit=true"));
	}

	@Test
	void aScanGivesTheForcedValueAndDescribesItsBucket() {
		run("join Fay");
		// Each band is checked at both edges: 20 is the top of the lowest, and only 100 gets the
		// last description.
		Map<Integer, String> buckets = Map.of(20, "Not femboy at all", 21, "A little femboy", 40, "A little femboy", 41, "Half femboy",
			60, "Half femboy", 61, "Very femboy", 80, "Very femboy", 81, "Almost all the way femboy", 99, "Almost all the way femboy", 100, "Full femboy!");
		buckets.forEach((percent, description) -> {
			run("/femboy preset Fay " + percent);
			// finishScan is called directly to skip the 41-tick wait, so its reply is read
			// straight from out.
			assertEquals(percent, FemboyManager.finishScan(player("Fay")));
			assertEquals("-> Fay: Analysis complete: %" + percent + " - " + description, out.get(out.size() - 1));
		});
	}

	@Test
	void automaticPercentCountsVowelsAndWordGroupsAndIsClamped() {
		run("join PinkRoseStarAngel", "join AuroraDarkVoidDoom");
		// Hash term 46 + 24, six vowels +12, pink and rose +16 once, star and angel +8 once, empty hand +3: 109.
		assertEquals(List.of("-> Server: PinkRoseStarAngel: %100 (preview)"), run("/femboy check PinkRoseStarAngel"));
		// Hash term 29 + 24, nine vowels capped at +12, dark, void and doom -12 once, empty hand +3: 56.
		assertEquals(List.of("-> Server: AuroraDarkVoidDoom: %56 (preview)"), run("/femboy check AuroraDarkVoidDoom"));
	}

	@Test
	void redstoneAndColourBandsMeetAtTheirEdgesAndHundredOrMoreShowsAsHundred() {
		// Rows are percent, redstone power and text colour: 25/26, 50/51 and 75/76 straddle the 4
		// to 8, 8 to 12 and 12 to 15 steps.
		int[][] edges = {{25, 4, 0xFF5A5F}, {26, 8, 0xFFD84D}, {50, 8, 0xFFD84D}, {51, 12, 0xFFB7D5}, {75, 12, 0xFFB7D5}, {76, 15, 0xFF5FBF}};
		for (int[] edge : edges) {
			assertEquals(edge[1], FemboyManager.redstonePower(edge[0]));
			assertEquals(edge[2], FemboyManager.percentText(edge[0], 0).getStyle().color().rgb());
		}
		assertEquals("%100", FemboyManager.percentText(100, 0).getString());
		// A value over 100, such as 150, is also shown as %100.
		assertEquals("%100", FemboyManager.percentText(150, 7).getString());
	}

	@Test
	void onlyOperatorsAndTheConsoleSetValuesFromZeroToHundredAndSelfNeedsAPlayer() {
		run("join Ann", "join Ops", "op Ops");
		// For a non-operator the set node is hidden, so the reply is the general unknown-command
		// error, not a permission message.
		assertEquals(List.of("-> Ann (error): Unknown or incomplete command: femboy set Ann 10"), run("as Ann /femboy set Ann 10"));
		assertEquals(List.of("-> Ops: Set the value of Ann to %10"), run("as Ops /femboy set Ann 10"));
		assertEquals(List.of("-> Server: Set the value of Ann to %0"), run("/femboy set Ann 0"));
		// The 0 to 100 argument rejects 101 before the command runs.
		assertEquals(List.of("-> Server (error): Integer must not be more than 100, found 101"), run("/femboy set Ann 101"));
		assertEquals(List.of("-> Server (error): Only a player can use this command"), run("/femboy self"));
	}

	@Test
	void aSavedFileWithoutFieldsLoadsAsNoPlayersAndEnabled() throws Exception {
		// An empty JSON object is written before a second start(), and it must load as enabled
		// with no profiles.
		Files.createDirectories(folder.resolve("data"));
		Files.writeString(folder.resolve("data/femboy_macine_data.json"), "{}");
		start();
		assertTrue(state().isEnabled());
		assertTrue(state().getProfiles().isEmpty());
	}

	@Test
	void aResetPlayerIsDroppedFromTheSavedData() throws Exception {
		run("join Ray", "join Sol", "/femboy set Ray 10", "/femboy set Sol 20", "/femboy reset Ray", "/femboy toggle");
		// Sol's id is taken before the stop, while Sol is still online.
		UUID sol = uuid("Sol");
		host.stop();
		start();
		assertEquals(Set.of(sol), state().getProfiles().keySet());
		assertFalse(state().isEnabled());
	}
}
