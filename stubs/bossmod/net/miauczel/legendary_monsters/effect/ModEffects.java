// Stand-in for the boss mod's mob effect registrations, under its legendary_monsters namespace.
package net.miauczel.legendary_monsters.effect;

import net.miauczel.legendary_monsters.effect.custom.SoulEater;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ModEffects {
	public static final MobEffect SOUL_FRACTURE = BuiltInRegistries.f_256974_.register(
		new ResourceLocation("legendary_monsters", "soul_fracture"), new SoulEater(MobEffectCategory.HARMFUL, 0x4B3F72));
	public static final MobEffect ANNIHILATION = BuiltInRegistries.f_256974_.register(
		new ResourceLocation("legendary_monsters", "annihilation"), new MobEffect(MobEffectCategory.HARMFUL, 0x2D0A3A));

	private ModEffects() {
	}

	/** Loading this class registers the effects above. */
	public static void register() {
	}
}
