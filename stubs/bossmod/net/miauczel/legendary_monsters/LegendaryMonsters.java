// Stand-in for the boss mod's main class: what its loading registers (entity types, effects, event handlers).
package net.miauczel.legendary_monsters;

import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.ai.AmbusherHurtEvent;
import net.miauczel.legendary_monsters.entity.ai.AncientGuardianHurtEvent;
import net.minecraftforge.common.MinecraftForge;

public final class LegendaryMonsters {
	public LegendaryMonsters() {
		ModEntities.register();
		ModEffects.register();
		MinecraftForge.EVENT_BUS.register(AmbusherHurtEvent.class);
		MinecraftForge.EVENT_BUS.register(AncientGuardianHurtEvent.class);
	}
}
