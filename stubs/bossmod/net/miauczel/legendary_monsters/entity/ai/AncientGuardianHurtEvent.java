// Stand-in for the boss mod's AncientGuardianHurtEvent: on any attack on an Ancient Guardian, it turns on the attacker and strikes back.
package net.miauczel.legendary_monsters.entity.ai;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.Ancient_GuardianEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AncientGuardianHurtEvent {
	@SubscribeEvent
	public static void onEntityAttacked(LivingAttackEvent event) {
		execute(event, event.getEntity().m_9236_(), event.getEntity(), event.getSource().m_7639_());
	}

	public static void execute(Event event, LevelAccessor world, Entity entity, Entity attacker) {
		if (entity instanceof Ancient_GuardianEntity guardian && attacker instanceof LivingEntity target && target != entity) {
			guardian.setTarget(target);
			guardian.setAttackState(Ancient_GuardianEntity.COUNTER);
		}
	}
}
