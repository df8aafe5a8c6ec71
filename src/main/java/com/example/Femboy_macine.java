/*
 * Registers a light-emitting meter block together with its item, its block entity type and its own
 * creative tab, then starts the rest of the mod at load time. Registration runs in static field
 * initializers in textual order, so each entry can refer to the ones declared above it.
 * onInitialize then adds the item to a built-in tab and hands off to FemboyManager.
 */
package com.example;

import com.example.femboy.FemboyManager;
import com.example.femboy.FemboyMeterBlock;
import com.example.femboy.FemboyMeterBlockEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Femboy_macine implements ModInitializer {
	public static final String MOD_ID = "femboy_macine";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * The block key and the item key share this one identifier, so the block, item and block
	 * entity type all sit under the same registry path.
	 */
	private static final class_2960 FEMBOY_METER_ID = id("femboy_meter");
	private static final class_5321<class_2248> FEMBOY_METER_BLOCK_KEY = class_5321.method_29179(class_7924.field_41254, FEMBOY_METER_ID);
	private static final class_5321<class_1792> FEMBOY_METER_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, FEMBOY_METER_ID);

	/**
	 * Must stay declared before the item and the block entity type, which both read this field
	 * during class initialization. Its light level comes from the LIT state: 12 when lit, 2
	 * otherwise.
	 */
	public static final class_2248 FEMBOY_METER_BLOCK = class_2378.method_10230(class_7923.field_41175, FEMBOY_METER_ID, new FemboyMeterBlock(
		class_4970.class_2251.method_9637()
			.method_63500(FEMBOY_METER_BLOCK_KEY)
			.method_31710(class_3620.field_16030)
			.method_9629(2.0F, 6.0F)
			.method_9626(class_2498.field_27197)
			.method_29292()
			.method_9631(state -> state.method_11654(FemboyMeterBlock.LIT) ? 12 : 2)
	));

	public static final class_1792 FEMBOY_METER_ITEM = class_2378.method_10230(class_7923.field_41178, FEMBOY_METER_ID, new class_1747(
		FEMBOY_METER_BLOCK,
		new class_1792.class_1793().method_63686(FEMBOY_METER_ITEM_KEY).method_63685()
	));

	public static final class_2591<FemboyMeterBlockEntity> FEMBOY_METER_BLOCK_ENTITY = class_2378.method_10230(
		class_7923.field_41181,
		FEMBOY_METER_ID,
		FabricBlockEntityTypeBuilder.create(FemboyMeterBlockEntity::new, FEMBOY_METER_BLOCK).build()
	);

	/**
	 * The icon supplier and entries callback read FEMBOY_METER_ITEM lazily, but the field is
	 * assigned already because it is declared above.
	 */
	public static final class_1761 FEMBOY_METER_GROUP = class_2378.method_10230(
		class_7923.field_44687,
		id("main"),
		FabricItemGroup.builder()
			.method_47320(() -> new class_1799(FEMBOY_METER_ITEM))
			.method_47321(class_2561.method_43471("itemGroup.femboy_macine.main"))
			.method_47317((context, entries) -> entries.method_45421(FEMBOY_METER_ITEM))
			.method_47324()
	);

	@Override
	public void onInitialize() {
		// Lists the item in a built-in tab as well as the mod's own tab.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198)
			.register(entries -> entries.method_45421(FEMBOY_METER_ITEM));

		FemboyManager.register();
		LOGGER.info("Femboy Olcucu hazir.");
	}

	/**
	 * Puts any path under the mod's namespace, e.g. "main" becomes femboy_macine:main.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
