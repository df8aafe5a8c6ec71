/*
 * Keeps a per-player percentage and shows it above each player as a floating label entity, as a
 * chat badge, and as bracketed text that syncPlayerTeam can put in a scoreboard team prefix.
 * register wires three hooks: the command tree under "femboy", a per-tick pass that keeps labels
 * in place and removes stale ones, and a chat decorator. Stored values (enabled flag, forced,
 * preset and last scanned percent) live in FemboyPersistentState, while this class keeps only two
 * in-memory maps keyed by player UUID: the scan cooldown and the label entity reference. A scan
 * should pass canStartScan before finishScan records a result, and syncPlayerDisplay and
 * clearPlayerDisplay are the shared ways to bring the label and team in line with the stored
 * value.
 */
package com.example.femboy;

import com.example.mixin.ArmorStandEntityAccessor;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_268;
import net.minecraft.class_270;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class FemboyManager {
    /**
     * Teams are named with this prefix, and clearPlayerTeam and syncPlayerTeam delete an emptied
     * team only when its name starts with it, so teams made elsewhere are left in place.
     */
    private static final String TEAM_PREFIX = "femboy_";
    /**
     * Added to every label entity spawned here so that cleanupTaggedDisplays can find and remove
     * leftover labels when the server starts.
     */
    private static final String PLAYER_LABEL_TAG = "femboy_macine_player_label";
    /**
     * Cooldown after a finished scan, counted in server ticks: 100 ticks is five seconds at the
     * normal 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 100;
    /**
     * Tick from which each player may scan again. A missing entry reads as 0, so a player who has
     * never scanned can start at once. The map is held only in memory and starts empty on each
     * start.
     */
    private static final Map<UUID, Integer> NEXT_SCAN_TICK = new HashMap<>();
    /**
     * Player UUID to the label entity's UUID and world key. The entity may have been removed
     * since, so getExistingPlayerLabel checks the entry against the world before using it.
     */
    private static final Map<UUID, PlayerLabelRef> PLAYER_LABELS = new HashMap<>();

    private FemboyManager() {
    }

    /**
     * Each call adds another set of listeners, so this is meant to run once during mod setup.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));
        ServerTickEvents.END_SERVER_TICK.register(FemboyManager::tickServer);
        ServerMessageDecoratorEvent.EVENT.register(ServerMessageDecoratorEvent.CONTENT_PHASE, (sender, message) -> decorateChatMessage(sender, message));
    }

    /**
     * Returns false with no server or while disabled; otherwise compares the current tick with the
     * stored cooldown end. Example: a scan finished at tick 500 stores 600, so this is false at
     * 599 and true from 600 on.
     */
    public static boolean canStartScan(class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null || !isEnabled(server)) {
            return false;
        }

        return server.method_3780() >= NEXT_SCAN_TICK.getOrDefault(player.method_5667(), 0);
    }

    /**
     * A forced percent, when present, is used in place of the automatic calculation. The result
     * becomes the last scanned value, starts the cooldown and refreshes the label before the
     * player gets the message. Without a server it returns 0 and stores nothing.
     */
    public static int finishScan(class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            return 0;
        }

        FemboyPersistentState state = FemboyPersistentState.get(server);
        int percent = state.getForcedPercent(player.method_5667())
            .orElseGet(() -> calculateAutomaticPercent(player));
        state.setLastScannedPercent(player.method_5667(), percent);
        NEXT_SCAN_TICK.put(player.method_5667(), server.method_3780() + COOLDOWN_TICKS);
        // Syncing right after storing makes the label show the new value at once rather than on
        // the next tick.
        syncPlayerDisplay(player);

        player.method_7353(
            class_2561.method_43469(
                "text.femboy_macine.analysis.completed",
                percentText(percent, server.method_3780()),
                descriptionText(percent).method_27692(class_124.field_1080)
            ),
            false
        );
        return percent;
    }

    public static boolean isEnabled(MinecraftServer server) {
        return FemboyPersistentState.get(server).isEnabled();
    }

    public static class_2561 cancelText() {
        return class_2561.method_43471("text.femboy_macine.scan.cancelled").method_27692(class_124.field_1061);
    }

    public static class_2561 scanningText(int animationStep) {
        return class_2561.method_43471("text.femboy_macine.scan.scanning").method_27692(class_124.field_1076);
    }

    public static class_2561 readyText() {
        return class_2561.method_43471("text.femboy_macine.scan.ready").method_27692(class_124.field_1054);
    }

    /**
     * Goes through percentText, so a result of 100 is rainbow-coloured according to the tick
     * passed in.
     */
    public static class_2561 resultText(int percent, long tick) {
        return class_2561.method_43469("text.femboy_macine.scan.result", percentText(percent, tick));
    }

    /**
     * Upper bounds are inclusive: 20 gives none, 21 gives low, 99 gives almost, and only 100 or
     * more gives full. Negative values fall into none.
     */
    private static String descriptionKey(int percent) {
        if (percent <= 20) return "text.femboy_macine.desc.none";
        if (percent <= 40) return "text.femboy_macine.desc.low";
        if (percent <= 60) return "text.femboy_macine.desc.mid";
        if (percent <= 80) return "text.femboy_macine.desc.high";
        if (percent < 100) return "text.femboy_macine.desc.almost";
        return "text.femboy_macine.desc.full";
    }

    private static class_5250 descriptionText(int percent) {
        return class_2561.method_43471(descriptionKey(percent));
    }

    /**
     * Four bands with the same boundaries as colorFor. Even 0 percent gives 4, so the result is
     * never below 4. Example: 26 gives 8 and 76 gives 15.
     */
    public static int redstonePower(int percent) {
        if (percent <= 25) return 4;
        if (percent <= 50) return 8;
        if (percent <= 75) return 12;
        return 15;
    }

    /**
     * Clears everything when disabled or when no scan has been stored. Otherwise it drops the
     * player's team membership and moves or creates the label, so the label is the only display
     * built here.
     */
    public static void syncPlayerDisplay(class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            return;
        }

        if (!isEnabled(server)) {
            clearPlayerDisplay(player);
            return;
        }

        Optional<Integer> scanned = FemboyPersistentState.get(server).getLastScannedPercent(player.method_5667());
        if (scanned.isEmpty()) {
            clearPlayerDisplay(player);
            return;
        }

        int percent = scanned.get();
        long tick = server.method_3780();
        // clearPlayerTeam removes the player from whatever team holds them, not only teams with
        // TEAM_PREFIX.
        clearPlayerTeam(player, server.method_3845());
        syncPlayerLabel(player, percent, tick);
    }

    /**
     * Unlike syncPlayerDisplay it ignores the enabled flag, so it also clears displays while the
     * feature is off.
     */
    public static void clearPlayerDisplay(class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            return;
        }

        clearPlayerTeam(player, server.method_3845());
        removePlayerLabel(server, player.method_5667());
    }

    /**
     * self and check are open to every source. set, preset, reset, random, resetall and toggle
     * require isAdmin. Percent arguments are limited to 0..100 by the argument type, so values
     * outside that range fail at parse time.
     */
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("femboy")
                .then(class_2170.method_9247("self")
                    .executes(context -> showSelf(context.getSource())))
                .then(class_2170.method_9247("check")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(context -> showCheck(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("set")
                    .requires(FemboyManager::isAdmin)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("percent", IntegerArgumentType.integer(0, 100))
                            .executes(context -> setForcedValue(
                                context.getSource(),
                                class_2186.method_9315(context, "player"),
                                IntegerArgumentType.getInteger(context, "percent")
                            )))))
                .then(class_2170.method_9247("preset")
                    .requires(FemboyManager::isAdmin)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("percent", IntegerArgumentType.integer(0, 100))
                            .executes(context -> presetForcedValue(
                                context.getSource(),
                                class_2186.method_9315(context, "player"),
                                IntegerArgumentType.getInteger(context, "percent")
                            )))))
                .then(class_2170.method_9247("reset")
                    .requires(FemboyManager::isAdmin)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(context -> resetPlayer(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("random")
                    .requires(FemboyManager::isAdmin)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(context -> randomizePlayer(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("resetall")
                    .requires(FemboyManager::isAdmin)
                    .executes(context -> resetAll(context.getSource())))
                .then(class_2170.method_9247("toggle")
                    .requires(FemboyManager::isAdmin)
                    .executes(context -> toggle(context.getSource())))
        );
    }

    /**
     * A source with no player gets the player_only error and the command returns 0.
     */
    private static int showSelf(class_2168 source) {
        if (source.method_44023() == null) {
            source.method_9213(class_2561.method_43471("text.femboy_macine.command.player_only"));
            return 0;
        }

        return showCheck(source, source.method_44023());
    }

    /**
     * The value shown falls back from last scanned to forced to a fresh automatic value. The
     * automatic value is computed at call time and not stored, so it can change with the player's
     * current state. The feedback goes only to the caller, because the broadcast flag is false.
     */
    private static int showCheck(class_2168 source, class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            return 0;
        }

        FemboyPersistentState state = FemboyPersistentState.get(server);
        FemboyProfile profile = state.getProfile(player.method_5667());
        int previewPercent = profile.lastScannedPercent().orElseGet(() -> profile.forcedPercent().orElseGet(() -> calculateAutomaticPercent(player)));
        source.method_9226(
            () -> class_2561.method_43469(
                "text.femboy_macine.command.check",
                playerName(player),
                percentText(previewPercent, server.method_3780()),
                modeText(profile)
            ),
            false
        );
        return 1;
    }

    /**
     * syncPlayerDisplay reads only the last scanned value, so in this class the forced value
     * reaches the label only through the next finishScan.
     */
    private static int setForcedValue(class_2168 source, class_3222 player, int percent) {
        MinecraftServer server = server(player);
        if (server == null) {
            return 0;
        }

        FemboyPersistentState state = FemboyPersistentState.get(server);
        state.setForcedPercent(player.method_5667(), percent);
        syncPlayerDisplay(player);
        source.method_9226(
            () -> class_2561.method_43469(
                "text.femboy_macine.command.set",
                playerName(player),
                percentText(percent, server.method_3780())
            ),
            true
        );
        return 1;
    }

    /**
     * Stores through setPresetPercent and, unlike set, does no display sync.
     */
    private static int presetForcedValue(class_2168 source, class_3222 player, int percent) {
        MinecraftServer server = server(player);
        if (server == null) {
            return 0;
        }

        FemboyPersistentState state = FemboyPersistentState.get(server);
        state.setPresetPercent(player.method_5667(), percent);
        source.method_9226(
            () -> class_2561.method_43469(
                "text.femboy_macine.command.preset",
                playerName(player),
                percentText(percent, server.method_3780())
            ),
            true
        );
        return 1;
    }

    /**
     * Clears stored data and displays, but the cooldown in NEXT_SCAN_TICK stays in place.
     */
    private static int resetPlayer(class_2168 source, class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            return 0;
        }

        FemboyPersistentState.get(server).clearPlayer(player.method_5667());
        clearPlayerDisplay(player);
        source.method_9226(() -> class_2561.method_43469("text.femboy_macine.command.reset", playerName(player)), true);
        return 1;
    }

    private static int randomizePlayer(class_2168 source, class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            return 0;
        }

        int percent = player.method_59922().method_39332(0, 100);
        FemboyPersistentState state = FemboyPersistentState.get(server);
        state.setForcedPercent(player.method_5667(), percent);
        syncPlayerDisplay(player);
        source.method_9226(
            () -> class_2561.method_43469(
                "text.femboy_macine.command.random",
                playerName(player),
                percentText(percent, server.method_3780())
            ),
            true
        );
        return 1;
    }

    /**
     * Stored data is cleared for all players, but displays only for online ones. Labels of offline
     * players are removed by the next tick's removeOfflineLabels.
     */
    private static int resetAll(class_2168 source) {
        MinecraftServer server = source.method_9211();
        FemboyPersistentState.get(server).clearAll();
        for (class_3222 player : server.method_3760().method_14571()) {
            clearPlayerDisplay(player);
        }
        source.method_9226(() -> class_2561.method_43471("text.femboy_macine.command.resetall"), true);
        return 1;
    }

    /**
     * Flips the flag and applies it to every online player right away rather than waiting for the
     * tick pass.
     */
    private static int toggle(class_2168 source) {
        MinecraftServer server = source.method_9211();
        FemboyPersistentState state = FemboyPersistentState.get(server);
        boolean enabled = !state.isEnabled();
        state.setEnabled(enabled);

        for (class_3222 player : server.method_3760().method_14571()) {
            if (enabled) {
                syncPlayerDisplay(player);
            } else {
                clearPlayerDisplay(player);
            }
        }

        source.method_9226(
            () -> class_2561.method_43471(enabled ? "text.femboy_macine.command.toggle.on" : "text.femboy_macine.command.toggle.off"),
            true
        );
        return 1;
    }

    /**
     * For each online player, a missing scan or a disabled feature removes the label. Otherwise
     * the label is moved and its text redrawn every tick. Team membership is cleared every 20
     * ticks, and players at 100 or more get particles and a sound. Labels of players no longer
     * online are removed last.
     */
    private static void tickServer(MinecraftServer server) {
        // Remove labels left over from a previous session on the first tick
        if (server.method_3780() == 1) {
            // Compares the tick with 1 exactly, so this runs once, on the first tick the counter
            // reaches.
            cleanupTaggedDisplays(server);
        }

        FemboyPersistentState state = FemboyPersistentState.get(server);
        boolean enabled = state.isEnabled();
        Set<UUID> onlinePlayers = new HashSet<>();

        for (class_3222 player : server.method_3760().method_14571()) {
            onlinePlayers.add(player.method_5667());
            // Disabled is handled the same as unscanned, so turning the feature off removes every
            // label on the next tick.
            Optional<Integer> percent = enabled ? state.getLastScannedPercent(player.method_5667()) : Optional.empty();
            if (percent.isEmpty()) {
                removePlayerLabel(server, player.method_5667());
                // Clearing teams only when the tick is a multiple of 20 keeps the scoreboard from
                // being touched every tick.
                if (server.method_3780() % 20 == 0) {
                    clearPlayerTeam(player, server.method_3845());
                }
                continue;
            }

            // Rewriting the label every tick lets it follow the player and moves the rainbow hue
            // forward with the tick.
            syncPlayerLabel(player, percent.get(), server.method_3780());
            if (server.method_3780() % 20 == 0) {
                clearPlayerTeam(player, server.method_3845());
            }

            // Particles come when the tick is a multiple of 10 and the sound when it is a multiple
            // of 40, so each sound falls on every fourth particle burst.
            if (percent.get() >= 100 && server.method_3780() % 10 == 0) {
                class_3218 world = player.method_51469();
                world.method_65096(class_2398.field_11207, player.method_23317(), player.method_23323(0.75), player.method_23321(), 4, 0.25, 0.45, 0.25, 0.01);
                if (server.method_3780() % 40 == 0) {
                    world.method_8396(null, player.method_24515(), class_3417.field_43154, class_3419.field_15248, 0.15F, 1.4F);
                }
            }
        }

        // Runs after the loop so the online set is complete before stale labels are judged.
        removeOfflineLabels(server, onlinePlayers);
    }

    /**
     * Removes every entity carrying either tag in every world, inside the box from worldSearchBox.
     * The label map is then emptied, because any entry in it now points at a removed entity.
     */
    private static void cleanupTaggedDisplays(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            // Matches both the player label tag and the meter hologram tag across the whole
            // searchable area of each world.
            for (class_1531 display : world.method_8390(class_1531.class, worldSearchBox(world), entity -> entity.method_5752().contains(PLAYER_LABEL_TAG) || entity.method_5752().contains(FemboyMeterBlockEntity.HOLOGRAM_TAG))) {
                display.method_31472();
            }
        }

        PLAYER_LABELS.clear();
    }

    private static void removeOfflineLabels(MinecraftServer server, Set<UUID> onlinePlayers) {
        // Iterates over a copy because removePlayerLabel removes entries from PLAYER_LABELS, and
        // changing the live key set during iteration would throw ConcurrentModificationException.
        for (UUID playerUuid : Set.copyOf(PLAYER_LABELS.keySet())) {
            if (!onlinePlayers.contains(playerUuid)) {
                removePlayerLabel(server, playerUuid);
            }
        }
    }

    /**
     * Gets or creates the player's own team, rebuilds its prefix from the current percent and
     * tick, then moves the player into it. The old team is deleted when it ends up empty and
     * carries TEAM_PREFIX.
     */
    private static void syncPlayerTeam(class_3222 player, int percent, long tick) {
        MinecraftServer server = server(player);
        if (server == null) {
            return;
        }

        class_2995 scoreboard = server.method_3845();
        class_268 team = scoreboard.method_1153(teamName(player));
        if (team == null) {
            team = scoreboard.method_1171(teamName(player));
        }

        team.method_1141(class_124.field_1068);
        team.method_1138(prefixText(percent, tick));
        team.method_1139(class_2561.method_43473());
        team.method_1149(class_270.class_272.field_1442);

        String scoreboardName = playerName(player);
        class_268 current = scoreboard.method_1164(scoreboardName);
        // Membership is changed only when the team differs, so repeated calls just refresh the
        // prefix.
        if (current != team) {
            if (current != null) {
                scoreboard.method_1157(scoreboardName, current);
                if (current.method_1204().isEmpty() && current.method_1197().startsWith(TEAM_PREFIX)) {
                    scoreboard.method_1191(current);
                }
            }
            scoreboard.method_1172(scoreboardName, team);
        }
    }

    /**
     * Does nothing when the player has no team. Otherwise it removes the player and deletes the
     * team only when that leaves it empty and its name has TEAM_PREFIX.
     */
    private static void clearPlayerTeam(class_3222 player, class_2995 scoreboard) {
        String scoreHolderName = playerName(player);
        class_268 current = scoreboard.method_1164(scoreHolderName);
        if (current != null) {
            scoreboard.method_1157(scoreHolderName, current);
            if (current.method_1204().isEmpty() && current.method_1197().startsWith(TEAM_PREFIX)) {
                scoreboard.method_1191(current);
            }
        }
    }

    /**
     * Returns the message unchanged for a null sender, no server, a disabled feature or no stored
     * scan. Otherwise the badge text goes first with the message appended after it.
     */
    private static class_2561 decorateChatMessage(@Nullable class_3222 sender, class_2561 message) {
        if (sender == null) {
            return message;
        }

        MinecraftServer server = server(sender);
        if (server == null || !isEnabled(server)) {
            return message;
        }

        Optional<Integer> scanned = FemboyPersistentState.get(server).getLastScannedPercent(sender.method_5667());
        if (scanned.isEmpty()) {
            return message;
        }

        return chatBadgeText(scanned.get(), server.method_3780()).method_10852(message.method_27661());
    }

    /**
     * Scanned takes precedence over forced, which takes precedence over preview, matching the
     * order of the value shown.
     */
    private static class_5250 modeText(FemboyProfile profile) {
        if (profile.lastScannedPercent().isPresent()) {
            return class_2561.method_43471("text.femboy_macine.mode.scanned");
        }
        if (profile.forcedPercent().isPresent()) {
            return class_2561.method_43471("text.femboy_macine.mode.forced");
        }
        return class_2561.method_43471("text.femboy_macine.mode.preview");
    }

    /**
     * Called every tick for scanned players, so it must be cheap. It reuses the tracked entity and
     * only sets text, name visibility and position.
     */
    private static void syncPlayerLabel(class_3222 player, int percent, long tick) {
        class_1531 label = getOrCreatePlayerLabel(player);
        label.method_5665(floatingLabelText(percent, tick));
        label.method_5880(true);
        label.method_5808(player.method_23317(), playerLabelY(player), player.method_23321(), 0.0F, 0.0F);
    }

    /**
     * An existing label is reused only when it is in the player's current world. A label left in
     * another world is removed and its entry dropped, then a new tagged label is spawned at the
     * player and recorded. Throws when there is no server.
     */
    private static class_1531 getOrCreatePlayerLabel(class_3222 player) {
        MinecraftServer server = server(player);
        if (server == null) {
            throw new IllegalStateException("Player label requested without server");
        }

        class_1531 existing = getExistingPlayerLabel(server, player.method_5667());
        if (existing != null) {
            if (existing.method_73183() == player.method_51469()) {
                return existing;
            }

            existing.method_31472();
            PLAYER_LABELS.remove(player.method_5667());
        }

        class_3218 world = player.method_51469();
        class_1531 label = new class_1531(world, player.method_23317(), playerLabelY(player), player.method_23321());
        label.method_5875(true);
        label.method_5684(true);
        label.method_5803(true);
        label.method_5648(true);
        ((ArmorStandEntityAccessor) label).femboyMacine$setMarker(true);
        label.method_5880(true);
        label.method_5780(PLAYER_LABEL_TAG);
        world.method_8649(label);
        PLAYER_LABELS.put(player.method_5667(), new PlayerLabelRef(label.method_5667(), world.method_27983()));
        return label;
    }

    /**
     * Places the label above the top of the player's box, 0.12 higher, or 0.02 when
     * player.method_5715() is true. Example: y 64 and height 1.8 give 65.92.
     */
    private static double playerLabelY(class_3222 player) {
        double offset = player.method_5715() ? 0.02D : 0.12D;
        return player.method_23318() + player.method_17682() + offset;
    }

    @Nullable
    private static class_1531 getExistingPlayerLabel(MinecraftServer server, UUID playerUuid) {
        PlayerLabelRef ref = PLAYER_LABELS.get(playerUuid);
        if (ref == null) {
            return null;
        }

        class_3218 world = server.method_3847(ref.worldKey());
        if (world == null) {
            PLAYER_LABELS.remove(playerUuid);
            return null;
        }

        class_1297 entity = world.method_66347(ref.entityUuid());
        if (entity instanceof class_1531 display) {
            return display;
        }

        PLAYER_LABELS.remove(playerUuid);
        return null;
    }

    /**
     * The entry is removed from the map before anything else, so it is gone even when the world or
     * entity can no longer be found. The entity is removed only if it is still found.
     */
    private static void removePlayerLabel(MinecraftServer server, UUID playerUuid) {
        PlayerLabelRef ref = PLAYER_LABELS.remove(playerUuid);
        if (ref == null) {
            return;
        }

        class_3218 world = server.method_3847(ref.worldKey());
        if (world == null) {
            return;
        }

        class_1297 entity = world.method_66347(ref.entityUuid());
        if (entity instanceof class_1531 display) {
            display.method_31472();
        }
    }

    /**
     * Half the border size, capped at 29999984, gives the horizontal reach, and the height spans
     * the world's bottom to top. Example: a border of 1000 gives x and z from -500 to 500.
     */
    private static class_238 worldSearchBox(class_3218 world) {
        double border = Math.min(world.method_8621().method_11965() / 2.0D, 29999984.0D);
        return new class_238(-border, world.method_31607(), -border, border, world.method_31600(), border);
    }

    /**
     * Uses the first 10 hex characters of the dash-free UUID, giving a 17-character name. Players
     * whose UUIDs share those 10 characters get the same team name.
     */
    private static String teamName(class_3222 player) {
        String compact = player.method_5667().toString().replace("-", "");
        return TEAM_PREFIX + compact.substring(0, 10);
    }

    /**
     * Base 24..71 from the UUID hash, plus up to 12 for vowels, the name bonus, and bonuses for
     * state and an empty main hand, clamped to 0..100. Example: a hash remainder of 10 and the
     * name "lunacat" give 10+24, plus 6 for three vowels, plus 24 for luna and cat, plus 3 for an
     * empty hand, which is 67.
     */
    private static int calculateAutomaticPercent(class_3222 player) {
        String name = playerName(player).toLowerCase(Locale.ROOT);
        // If hashCode is Integer.MIN_VALUE, Math.abs stays negative and the remainder is -32, so
        // the base becomes -8. The final clamp still keeps the result in range.
        int percent = Math.abs(player.method_5667().hashCode()) % 48;
        percent += 24;
        percent += Math.min(12, countVowels(name) * 2);
        percent += nameBonus(name);
        if (player.method_5715()) {
            percent += 4;
        }
        if (player.method_6128()) {
            percent += 8;
        }
        if (player.method_31550()) {
            percent += 6;
        }

        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7960()) {
            percent += 3;
        }

        // The raw sum can reach 128 (71+12+24+8+6+4+3) or drop below zero in the MIN_VALUE case,
        // so the clamp is what keeps results in 0..100.
        return class_3532.method_15340(percent, 0, 100);
    }

    /**
     * Counts y as a vowel. Only lowercase letters match, which works because the caller lowercases
     * the name first.
     */
    private static int countVowels(String name) {
        int total = 0;
        for (int i = 0; i < name.length(); i++) {
            char current = name.charAt(i);
            if (current == 'a' || current == 'e' || current == 'i' || current == 'o' || current == 'u' || current == 'y') {
                total++;
            }
        }
        return total;
    }

    /**
     * Each group counts once however many of its words appear, so the bonus is one of -12, -4, 0,
     * 4, 8, 12, 16 or 24.
     */
    private static int nameBonus(String name) {
        int bonus = 0;
        if (name.contains("pink") || name.contains("rose") || name.contains("luna")) {
            bonus += 16;
        }
        if (name.contains("star") || name.contains("cat") || name.contains("angel")) {
            bonus += 8;
        }
        if (name.contains("dark") || name.contains("void") || name.contains("doom")) {
            bonus -= 12;
        }
        return bonus;
    }

    /**
     * Anything at or above 100 is shown as "%100" in rainbow colours. Lower values get one colour
     * from colorFor, with the percent sign placed before the number.
     */
    public static class_5250 percentText(int percent, long tick) {
        if (percent >= 100) {
            return rainbowText("%100", tick);
        }
        return coloredLiteral("%" + percent, colorFor(percent));
    }

    /**
     * At 100 or more the label uses a fixed literal rather than a translation key, so it is never
     * localised.
     */
    private static class_5250 floatingLabelText(int percent, long tick) {
        if (percent >= 100) {
            return rainbowText("%100 Femboy", tick);
        }

        return class_2561.method_43469("text.femboy_macine.player_label", percentText(percent, tick));
    }

    private static class_5250 chatBadgeText(int percent, long tick) {
        return class_2561.method_43469("text.femboy_macine.chat.badge", percentText(percent, tick));
    }

    private static class_5250 prefixText(int percent, long tick) {
        return class_2561.method_43469("text.femboy_macine.percent_brackets", percentText(percent, tick));
    }

    /**
     * Each character's hue is (tick*4 + index*18) mod 360 degrees, so neighbouring characters are
     * 18 degrees apart and the pattern shifts 4 degrees per tick, repeating every 90 ticks.
     * Example: tick 10 and index 2 give 76 degrees. The mask removes the alpha byte that HSBtoRGB
     * sets.
     */
    private static class_5250 rainbowText(String text, long tick) {
        class_5250 root = class_2561.method_43473();
        for (int i = 0; i < text.length(); i++) {
            float hue = ((tick * 4L) + (i * 18L)) % 360L / 360.0F;
            int rgb = Color.HSBtoRGB(hue, 0.9F, 1.0F) & 0x00FFFFFF;
            root.method_10852(coloredLiteral(String.valueOf(text.charAt(i)), rgb));
        }
        return root;
    }

    private static class_5250 coloredLiteral(String content, int rgb) {
        return class_2561.method_43470(content).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb)));
    }

    /**
     * Uses the same 25/50/75 boundaries as redstonePower, inclusive at the top of each band.
     */
    private static int colorFor(int percent) {
        if (percent <= 25) {
            return 0xFF5A5F;
        }
        if (percent <= 50) {
            return 0xFFD84D;
        }
        if (percent <= 75) {
            return 0xFFB7D5;
        }
        return 0xFF5FBF;
    }

    /**
     * Sources without a player pass. Player sources pass only when method_14569 on the player list
     * accepts the entry built from player.method_7334().
     */
    private static boolean isAdmin(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return true;
        }
        return source.method_9211().method_3760().method_14569(new class_11560(player.method_7334()));
    }

    @Nullable
    private static MinecraftServer server(class_3222 player) {
        return player.method_51469().method_8503();
    }

    private static String playerName(class_3222 player) {
        return player.method_5820();
    }

    /**
     * Stores the world key alongside the entity UUID because an entity lookup has to go through
     * the world that holds it.
     */
    private record PlayerLabelRef(UUID entityUuid, class_5321<class_1937> worldKey) {
    }
}
