/*
 * Holds one player's two optional percentages as an immutable record; each with-method builds a
 * new profile and leaves this one unchanged. CODEC stores them as optional forced_percent and
 * last_scanned_percent integers.
 */
package com.example.femboy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public record FemboyProfile(Optional<Integer> forcedPercent, Optional<Integer> lastScannedPercent) {
	public static final FemboyProfile EMPTY = new FemboyProfile(Optional.empty(), Optional.empty());
	public static final Codec<FemboyProfile> CODEC = RecordCodecBuilder.create((instance) -> instance.group(Codec.INT.optionalFieldOf("forced_percent").forGetter(FemboyProfile::forcedPercent), Codec.INT.optionalFieldOf("last_scanned_percent").forGetter(FemboyProfile::lastScannedPercent)).apply(instance, FemboyProfile::new));

	public FemboyProfile withPresetPercent(int percent) {
		// Sets only the forced value. For example, with last scanned 40, withPresetPercent(70)
		// gives forced 70 and last scanned 40, whereas withForcedPercent(70) gives 70 and 70.
		return new FemboyProfile(Optional.of(percent), this.lastScannedPercent);
	}

	public FemboyProfile withForcedPercent(int percent) {
		return new FemboyProfile(Optional.of(percent), Optional.of(percent));
	}

	public FemboyProfile withLastScannedPercent(int percent) {
		return new FemboyProfile(this.forcedPercent, Optional.of(percent));
	}

	public boolean isEmpty() {
		// True only when both values are absent; FemboyPersistentState.setProfile removes such
		// profiles instead of storing them.
		return this.forcedPercent.isEmpty() && this.lastScannedPercent.isEmpty();
	}
}
