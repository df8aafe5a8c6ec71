/*
 * Runs the meter as a server-side state machine. In IDLE it waits for a nearby player, and in
 * SCANNING it counts ticks while that player stays in range. The scan ends in RESULT or CANCELLED,
 * and both time out back to IDLE. The static tick forwards only on a server world, and serverTick
 * then dispatches on phase. Each transition resets phaseTicks, writes LIT and POWER into the block
 * state and refreshes a floating text entity tracked by hologramUuid, while scanningPlayerUuid
 * pins the player being scanned. FemboyManager supplies the text, the eligibility check, the
 * percent and the redstone level.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.example.mixin.ArmorStandEntityAccessor;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public class FemboyMeterBlockEntity extends class_2586 {
	/**
	 * Attached to every hologram this entity spawns.
	 */
	public static final String HOLOGRAM_TAG = "femboy_macine_meter_hologram";
	private static final double SCAN_RANGE = 2.0;
	private static final double SCAN_RANGE_SQUARED = 4.0;
	/**
	 * All three durations are compared with phaseTicks, which rises by one on each server tick
	 * spent in the matching phase.
	 */
	private static final int SCAN_DURATION = 40;
	private static final int RESULT_DURATION = 100;
	private static final int CANCEL_DURATION = 30;
	@Nullable
	private UUID scanningPlayerUuid;
	@Nullable
	private UUID hologramUuid;
	private int phaseTicks;
	/**
	 * -1 means no result. It is set by FemboyManager.finishScan and reset to -1 by startScan and
	 * finishVisuals.
	 */
	private int resultPercent = -1;
	private Phase phase = Phase.IDLE;
	/**
	 * False until the first serverTick of this instance, which then clears any leftover LIT and
	 * POWER.
	 */
	private boolean initialized;

	public FemboyMeterBlockEntity(class_2338 pos, class_2680 state) {
		super(Femboy_macine.FEMBOY_METER_BLOCK_ENTITY, pos, state);
	}

	public static void tick(class_1937 world, class_2338 pos, class_2680 state, FemboyMeterBlockEntity blockEntity) {
		if (world instanceof class_3218 serverWorld) {
			blockEntity.serverTick(serverWorld, pos, state);
		}
	}

	/**
	 * Acts only when field_11863 is a server world. It calls method_31472 on the tracked hologram,
	 * if there is one, and forgets its UUID so that the next updateHologram spawns a new one.
	 */
	public void clearHologram() {
		if (this.field_11863 instanceof class_3218 serverWorld) {
			class_1531 hologram = this.getHologram(serverWorld);
			if (hologram != null) {
				hologram.method_31472();
			}

			this.hologramUuid = null;
		}
	}

	/**
	 * Clears the hologram first and only then defers to the superclass.
	 */
	public void method_11012() {
		this.clearHologram();
		super.method_11012();
	}

	private void serverTick(class_3218 world, class_2338 pos, class_2680 state) {
		// On the first tick after loading, turn off any light or power left over from before.
		if (!this.initialized) {
			this.initialized = true;
			if (state.method_11654(FemboyMeterBlock.LIT) || state.method_11654(FemboyMeterBlock.POWER) != 0) {
				world.method_8652(pos, state.method_11657(FemboyMeterBlock.LIT, false).method_11657(FemboyMeterBlock.POWER, 0), 3);
			}
		}

		// One phase handler runs per tick; a phase changed inside it is dispatched from the next
		// tick on.
		switch (this.phase) {
			case IDLE:
				this.tickIdle(world, pos, state);
				break;
			case SCANNING:
				this.tickScanning(world, pos, state);
				break;
			case RESULT:
				this.tickResult(world, pos, state);
				break;
			case CANCELLED:
				this.tickCancelled(world, pos, state);
			default:
				break;
		}
	}

	private void tickIdle(class_3218 world, class_2338 pos, class_2680 state) {
		// Runs on every idle tick so that no hologram lingers while waiting. With no stored UUID
		// this is a no-op.
		this.clearHologram();
		// While FemboyManager reports the feature off for this server, no scan starts and the
		// block is forced dark and unpowered.
		if (!FemboyManager.isEnabled(world.method_8503())) {
			if (state.method_11654(FemboyMeterBlock.LIT) || state.method_11654(FemboyMeterBlock.POWER) != 0) {
				world.method_8652(pos, state.method_11657(FemboyMeterBlock.LIT, false).method_11657(FemboyMeterBlock.POWER, 0), 3);
			}

		} else {
			// Only the nearest in-range player is considered. If canStartScan rejects them, no
			// other player is tried on this tick.
			class_3222 player = this.findNearestPlayer(world, pos);
			if (player != null) {
				if (FemboyManager.canStartScan(player)) {
					this.startScan(world, pos, state, player);
				}
			}
		}
	}

	private void tickScanning(class_3218 world, class_2338 pos, class_2680 state) {
		// A null lookup cancels the scan just as leaving range does, so the full 40 ticks must
		// pass with the same player in range.
		class_3222 player = this.getScanningPlayer(world);
		if (player != null && this.isPlayerInRange(player, pos)) {
			++this.phaseTicks;
			// phaseTicks / 14 picks the text stage: ticks 1 to 13 give 0, 14 to 27 give 1, and 28
			// to 40 give 2.
			this.updateHologram(world, FemboyManager.scanningText(this.phaseTicks / 14));
			// Bursts fall on ticks 6, 12, 18, 24, 30 and 36, six per full scan, because 40 is not
			// a multiple of 6.
			if (this.phaseTicks % 6 == 0) {
				world.method_65096(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.15, pos.method_10260() + 0.5, 3, 0.22, 0.18, 0.22, 0.0);
				world.method_65096(class_2398.field_11201, pos.method_10263() + 0.5, pos.method_10264() + 1.3, pos.method_10260() + 0.5, 1, 0.18, 0.08, 0.18, 0.0);
			}

			// The player must stay in range for every tick of SCAN_DURATION or the scan is
			// cancelled.
			if (this.phaseTicks >= SCAN_DURATION) {
				this.finishScan(world, pos, state, player);
			}

		} else {
			this.cancelScan(world, pos, state);
		}
	}

	private void tickResult(class_3218 world, class_2338 pos, class_2680 state) {
		++this.phaseTicks;
		// The text is rebuilt on every tick from resultPercent and the server's method_3780 value.
		this.updateHologram(world, FemboyManager.resultText(this.resultPercent, world.method_8503().method_3780()));
		// With RESULT_DURATION at 100 this gives ten bursts, the last on the tick that ends the
		// phase.
		if (this.phaseTicks % 10 == 0) {
			world.method_65096(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 1.32, pos.method_10260() + 0.5, 2, 0.2, 0.15, 0.2, 0.0);
		}

		// Results stay on show for RESULT_DURATION ticks, then the block goes dark and back to
		// IDLE.
		if (this.phaseTicks >= RESULT_DURATION) {
			this.finishVisuals(world, pos, state);
		}

	}

	private void tickCancelled(class_3218 world, class_2338 pos, class_2680 state) {
		++this.phaseTicks;
		this.updateHologram(world, FemboyManager.cancelText());
		// The cancel message stays for CANCEL_DURATION ticks.
		if (this.phaseTicks >= CANCEL_DURATION) {
			this.finishVisuals(world, pos, state);
		}

	}

	/**
	 * Locks the scan to this player's UUID and lights the block with POWER still 0. It then shows
	 * the stage-0 scanning text with a sound and particles.
	 */
	private void startScan(class_3218 world, class_2338 pos, class_2680 state, class_3222 player) {
		this.scanningPlayerUuid = player.method_5667();
		this.phase = Phase.SCANNING;
		this.phaseTicks = 0;
		this.resultPercent = -1;
		world.method_8652(pos, state.method_11657(FemboyMeterBlock.LIT, true).method_11657(FemboyMeterBlock.POWER, 0), 2);
		this.updateHologram(world, FemboyManager.scanningText(0));
		world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.8F, 1.25F);
		world.method_65096(class_2398.field_29642, pos.method_10263() + 0.5, pos.method_10264() + 1.1, pos.method_10260() + 0.5, 8, 0.22, 0.15, 0.22, 0.02);
	}

	private void finishScan(class_3218 world, class_2338 pos, class_2680 state, class_3222 player) {
		// FemboyManager turns the player into a percent, and redstonePower maps that percent to
		// the POWER level the block reports until finishVisuals.
		this.resultPercent = FemboyManager.finishScan(player);
		this.phase = Phase.RESULT;
		this.phaseTicks = 0;
		world.method_8652(pos, state.method_11657(FemboyMeterBlock.LIT, true).method_11657(FemboyMeterBlock.POWER, FemboyManager.redstonePower(this.resultPercent)), 3);
		this.updateHologram(world, FemboyManager.resultText(this.resultPercent, world.method_8503().method_3780()));
		world.method_8396(null, pos, class_3417.field_23116, class_3419.field_15245, 0.6F, 1.15F);
		world.method_65096(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 1.25, pos.method_10260() + 0.5, 10, 0.28, 0.18, 0.28, 0.03);
		// tickResult needs only resultPercent, so the player UUID is dropped here.
		this.scanningPlayerUuid = null;
	}

	private void cancelScan(class_3218 world, class_2338 pos, class_2680 state) {
		this.phase = Phase.CANCELLED;
		this.phaseTicks = 0;
		this.scanningPlayerUuid = null;
		// The block stays lit during CANCELLED; only finishVisuals turns it off.
		world.method_8652(pos, state.method_11657(FemboyMeterBlock.LIT, true).method_11657(FemboyMeterBlock.POWER, 0), 2);
		this.updateHologram(world, FemboyManager.cancelText());
		world.method_8396(null, pos, class_3417.field_19199, class_3419.field_15245, 0.7F, 0.85F);
	}

	/**
	 * Shared end of RESULT and CANCELLED: it returns to IDLE with every tracking field reset, the
	 * block dark at POWER 0 and the hologram cleared.
	 */
	private void finishVisuals(class_3218 world, class_2338 pos, class_2680 state) {
		this.phase = Phase.IDLE;
		this.phaseTicks = 0;
		this.scanningPlayerUuid = null;
		this.resultPercent = -1;
		world.method_8652(pos, state.method_11657(FemboyMeterBlock.LIT, false).method_11657(FemboyMeterBlock.POWER, 0), 3);
		this.clearHologram();
	}

	private void updateHologram(class_3218 world, class_2561 text) {
		// Each call reuses or spawns the hologram, sets its text and moves it back to 1.45 above
		// the block centre. A hologram pushed away is therefore put back on the next update.
		class_1531 hologram = this.getOrCreateHologram(world);
		hologram.method_5665(text);
		hologram.method_5880(true);
		hologram.method_5808(this.field_11867.method_10263() + 0.5, this.field_11867.method_10264() + 1.45, this.field_11867.method_10260() + 0.5, 0.0F, 0.0F);
	}

	private class_1531 getOrCreateHologram(class_3218 world) {
		class_1531 hologram = this.getHologram(world);
		if (hologram != null) {
			return hologram;
		} else {
			// A new hologram is spawned at the same point updateHologram uses. It is configured
			// through several setters and the ArmorStandEntityAccessor marker hook, tagged with
			// HOLOGRAM_TAG and added to the world. Its UUID is stored so that later ticks find it
			// instead of spawning another.
			hologram = new class_1531(world, this.field_11867.method_10263() + 0.5, this.field_11867.method_10264() + 1.45, this.field_11867.method_10260() + 0.5);
			hologram.method_5875(true);
			hologram.method_5684(true);
			hologram.method_5803(true);
			hologram.method_5648(true);
			((ArmorStandEntityAccessor)hologram).femboyMacine$setMarker(true);
			hologram.method_5880(true);
			hologram.method_5780(HOLOGRAM_TAG);
			world.method_8649(hologram);
			this.hologramUuid = hologram.method_5667();
			return hologram;
		}
	}

	@Nullable
	private class_1531 getHologram(class_3218 world) {
		if (this.hologramUuid == null) {
			return null;
		} else {
			// If the UUID no longer resolves to a hologram entity, it is forgotten so that
			// getOrCreateHologram spawns a fresh one.
			class_1297 entity = world.method_66347(this.hologramUuid);
			if (entity instanceof class_1531 hologram) {
				return hologram;
			} else {
				this.hologramUuid = null;
				return null;
			}
		}
	}

	@Nullable
	private class_3222 getScanningPlayer(class_3218 world) {
		return this.scanningPlayerUuid == null ? null : world.method_8503().method_3760().method_14602(this.scanningPlayerUuid);
	}

	@Nullable
	private class_3222 findNearestPlayer(class_3218 world, class_2338 pos) {
		// Keeps players that fail the method_7325 check and are in range, then takes the one with
		// the smallest squared distance to the block centre. Returns null when none qualify.
		class_243 center = class_243.method_24953(pos);
		Optional<class_3222> result = world.method_18766(player -> !player.method_7325() && this.isPlayerInRange(player, pos)).stream().min(Comparator.comparingDouble(player -> player.method_5707(center)));
		return result.orElse(null);
	}

	/**
	 * For example, a player offset 1.5 on both x and z is at 2.25 + 2.25 = 4.5, which is over 4.0,
	 * so they are out of range although each offset is under 2.
	 */
	private boolean isPlayerInRange(class_3222 player, class_2338 pos) {
		// Squared distance compared with SCAN_RANGE_SQUARED, so the range is SCAN_RANGE blocks
		// from the block's centre.
		return player.method_5707(class_243.method_24953(pos)) <= SCAN_RANGE_SQUARED;
	}

	/**
	 * Only IDLE can start a scan, and both RESULT and CANCELLED return to IDLE through
	 * finishVisuals.
	 */
	private enum Phase {
		IDLE,
		SCANNING,
		RESULT,
		CANCELLED;
	}
}
