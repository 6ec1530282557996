// Stand-in for the boss mod's AmbusherHurtEvent: on any attack on an Ambusher, it turns on the attacker and strikes back.
package net.miauczel.legendary_monsters.entity.ai;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.AmbusherEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AmbusherHurtEvent {
	@SubscribeEvent
	public static void onEntityAttacked(LivingAttackEvent event) {
		execute(event, event.getEntity().m_9236_(), event.getEntity(), event.getSource().m_7639_());
	}

	public static void execute(Event event, LevelAccessor world, Entity entity, Entity attacker) {
		if (entity instanceof AmbusherEntity ambusher && attacker instanceof LivingEntity target && target != entity) {
			ambusher.setTarget(target);
			ambusher.setAttackState(AmbusherEntity.COUNTER);
		}
	}
}
