/*
 * Boots the loader and checks three of its effects. The common TOML file must hold every config
 * value at its spec default. A Forge bus handler must strip the old max-health modifier on a
 * living tick. The mixin accessor must be applied to players.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.milevo.legendarynomore.loader.Start;
import com.milevo.legendarynomore.mixin.LivingEntityEffectAccessor;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void startWritesTheConfigJoinsTheBusAndAppliesTheMixins() throws Exception {
		Start.start(Path.of("target/run"));

		CommentedFileConfig file = CommentedFileConfig.of(Path.of("target/run/config/legendarynomore-common.toml"), TomlFormat.instance());
		file.load();
		List<String> checked = new ArrayList<>();
		checkDefaults(Config.SPEC.getSpec(), List.of(), file, checked);
		// At least 15 values must be found, so a walk that reaches too few fails. The failure
		// message lists the paths seen.
		assertTrue(checked.size() >= 15, checked.toString());

		// With the rework on (its default) and no fracture, a tick removes any old max-health penalty.
		ServerPlayer player = new ServerPlayer(new Level(false));
		AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
		// Adds a -40% total modifier under the id that the tick handler removes.
		maxHealth.m_22125_(new AttributeModifier(SoulFractureEvents.OLD_HEALTH_MODIFIER_ID, "old", -0.4D, AttributeModifier.Operation.MULTIPLY_TOTAL));
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
		assertNull(maxHealth.m_22111_(SoulFractureEvents.OLD_HEALTH_MODIFIER_ID));

		// The player class carries the accessor interface only if the mixins were applied.
		assertTrue((Object) player instanceof LivingEntityEffectAccessor);
	}

	/**
	 * Walks the spec depth first, and each group recurses with its name added to the path. Each
	 * leaf's default must equal the file's value at the same path. A mismatch is reported by its
	 * dotted name, such as a.b, and each leaf checked is recorded under that name.
	 */
	private static void checkDefaults(UnmodifiableConfig spec, List<String> prefix, CommentedFileConfig file, List<String> checked) {
		spec.valueMap().forEach((name, entry) -> {
			List<String> path = new ArrayList<>(prefix);
			path.add(name);
			if (entry instanceof UnmodifiableConfig group) {
				checkDefaults(group, path, file, checked);
			} else {
				assertEquals(((ForgeConfigSpec.ValueSpec) entry).getDefault(), file.get(path), String.join(".", path));
				checked.add(String.join(".", path));
			}
		});
	}
}
