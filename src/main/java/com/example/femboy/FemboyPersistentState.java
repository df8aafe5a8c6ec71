/*
 * Holds the server-wide saved data: one FemboyProfile per player UUID plus a global enabled flag.
 * get reaches it through the storage behind server.method_30002() via TYPE, which binds a name,
 * the no-arg factory and CODEC. Reads go through getProfile, which falls back to
 * FemboyProfile.EMPTY. The mutating methods call method_80 after a change, and setEnabled does so
 * only when the value really changes.
 */
package com.example.femboy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;
import net.minecraft.server.MinecraftServer;

public class FemboyPersistentState extends class_18 {
	private static final Codec<UUID> UUID_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
	/**
	 * Player keys are stored as UUID strings. A missing "players" gives an empty map and a missing
	 * "enabled" gives true, matching the no-arg constructor.
	 */
	private static final Codec<FemboyPersistentState> CODEC = RecordCodecBuilder.create(instance -> instance.group(Codec.unboundedMap(UUID_CODEC, FemboyProfile.CODEC).optionalFieldOf("players", Map.of()).forGetter(FemboyPersistentState::getProfiles), Codec.BOOL.optionalFieldOf("enabled", true).forGetter(FemboyPersistentState::isEnabled)).apply(instance, FemboyPersistentState::new));
	public static final class_10741<FemboyPersistentState> TYPE = new class_10741<>("femboy_macine_data", FemboyPersistentState::new, CODEC, class_4284.field_19212);
	private final Map<UUID, FemboyProfile> profiles;
	private boolean enabled;

	public FemboyPersistentState() {
		this(new HashMap<>(), true);
	}

	public FemboyPersistentState(Map<UUID, FemboyProfile> profiles, boolean enabled) {
		// The map is copied into a HashMap because the decoded map, or the immutable Map.of
		// default, might not accept the later put and remove calls.
		this.profiles = new HashMap<>(profiles);
		this.enabled = enabled;
	}

	public static FemboyPersistentState get(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(TYPE);
	}

	public Map<UUID, FemboyProfile> getProfiles() {
		// Returns the backing map itself; CODEC reads it through this getter when saving.
		return this.profiles;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			this.method_80();
		}

	}

	public FemboyProfile getProfile(UUID playerUuid) {
		// A player with no entry gets EMPTY, so callers never receive null here.
		return this.profiles.getOrDefault(playerUuid, FemboyProfile.EMPTY);
	}

	public Optional<Integer> getForcedPercent(UUID playerUuid) {
		return this.getProfile(playerUuid).forcedPercent();
	}

	public Optional<Integer> getLastScannedPercent(UUID playerUuid) {
		return this.getProfile(playerUuid).lastScannedPercent();
	}

	public void setForcedPercent(UUID playerUuid, int percent) {
		// withForcedPercent fills both fields, so a forced value also becomes the last scanned
		// one. setPresetPercent keeps the earlier last scanned value.
		this.setProfile(playerUuid, this.getProfile(playerUuid).withForcedPercent(percent));
	}

	public void setPresetPercent(UUID playerUuid, int percent) {
		this.setProfile(playerUuid, this.getProfile(playerUuid).withPresetPercent(percent));
	}

	public void setLastScannedPercent(UUID playerUuid, int percent) {
		this.setProfile(playerUuid, this.getProfile(playerUuid).withLastScannedPercent(percent));
	}

	public void clearPlayer(UUID playerUuid) {
		// method_80 is called even when the UUID had no entry.
		this.profiles.remove(playerUuid);
		this.method_80();
	}

	public void clearAll() {
		this.profiles.clear();
		this.method_80();
	}

	private void setProfile(UUID playerUuid, FemboyProfile profile) {
		// An empty profile is removed rather than stored, so every entry written here carries at
		// least one value.
		if (profile.isEmpty()) {
			this.profiles.remove(playerUuid);
		} else {
			this.profiles.put(playerUuid, profile);
		}

		this.method_80();
	}
}
