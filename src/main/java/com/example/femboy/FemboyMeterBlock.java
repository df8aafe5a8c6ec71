/*
 * Defines a block whose state carries a LIT flag and a POWER level, with a FemboyMeterBlockEntity
 * doing the scanning work on each server tick. The block creates that entity, hands its ticks to
 * FemboyMeterBlockEntity.tick, and reports POWER to neighbours. Before its state is replaced, it
 * has the entity clear its hologram.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class FemboyMeterBlock extends class_2237 {
	public static final MapCodec<FemboyMeterBlock> CODEC = method_54094(FemboyMeterBlock::new);
	public static final class_2746 LIT = class_2741.field_12548;
	public static final class_2758 POWER = class_2741.field_12511;

	public FemboyMeterBlock(class_4970.class_2251 settings) {
		super(settings);
		// New blocks start unlit at POWER 0, the same values the entity writes when it returns to
		// IDLE.
		method_9590(this.field_10647.method_11664().method_11657(LIT, false).method_11657(POWER, 0));
	}

	public MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// Both properties are registered here so that this block's states can carry them for the
		// with-calls made elsewhere.
		builder.method_11667(LIT, POWER);
	}

	@Nullable
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new FemboyMeterBlockEntity(pos, state);
	}

	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Nullable
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		// A ticker is returned only when the requested type is
		// Femboy_macine.FEMBOY_METER_BLOCK_ENTITY; the static tick it forwards to then skips
		// non-server worlds.
		return method_31618(type, Femboy_macine.FEMBOY_METER_BLOCK_ENTITY, (tickWorld, tickPos, tickState, tickEntity) -> FemboyMeterBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity));
	}

	protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
		// The hologram is a separate entity in the world, so it is cleared before the superclass
		// handles the replacement.
		class_2586 blockEntity = world.method_8321(pos);
		if (blockEntity instanceof FemboyMeterBlockEntity meterBlockEntity) {
			meterBlockEntity.clearHologram();
		}

		super.method_66388(state, world, pos, moved);
	}

	protected boolean method_9506(class_2680 state) {
		return true;
	}

	/**
	 * This method and method_9603 return POWER for every direction. The entity writes a non-zero
	 * POWER only in finishScan, so neighbours see a level only while a result is shown.
	 */
	protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
		return state.method_11654(POWER);
	}

	protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
		return state.method_11654(POWER);
	}
}
