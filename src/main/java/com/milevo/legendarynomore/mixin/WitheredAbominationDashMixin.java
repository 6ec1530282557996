/*
 * Cancels a dash of the target entity when it would run toward a deep drop. Each call to the
 * m_6478_ override with MoverType.SELF during attack state 11 runs legendaryNoMore$deepDropAhead
 * on the requested movement. If a drop is found, it stops running MOVE goals, clears the shadowed
 * dash fields, switches to attack state 12 through AnimatedMonsterAccessor, and passes on only the
 * vertical part of the movement.
 */
package com.milevo.legendarynomore.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Withered_AbominationEntity", remap = false)
public abstract class WitheredAbominationDashMixin extends Monster {

    /**
     * These three fields alias the target class's own fields, so the writes below change the
     * entity's real dash state.
     */
    @Shadow private int timesToUseDash;
    @Shadow private int runcooldown;
    @Shadow public boolean shouldDoExtraDashes;

    @Unique private static final double legendaryNoMore$dropLimit = 10.0D;

    protected WitheredAbominationDashMixin(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        AnimatedMonsterAccessor self = (AnimatedMonsterAccessor) this;
        // The drop probe comes last in the chain, so its collision queries only run once the
        // cheaper conditions have passed.
        if (!this.m_9236_().m_5776_()
                && type == MoverType.SELF
                && self.legendaryNoMore$getAttackState() == 11
                && legendaryNoMore$deepDropAhead(movement)) {
            // Matches are collected into a list before any is stopped, so the stream has been read
            // in full before stopping begins.
            this.f_21345_.m_148105_().stream()
                    .filter(WrappedGoal::m_7620_)
                    .filter(goal -> goal.m_7684_().contains(Goal.Flag.MOVE))
                    .toList()
                    .forEach(WrappedGoal::m_8041_);
            this.timesToUseDash = 0;
            this.shouldDoExtraDashes = false;
            this.runcooldown = 40;
            if (self.legendaryNoMore$getAttackState() != 12) {
                self.legendaryNoMore$setAttackState(12);
            }
            this.m_21573_().m_26573_();
            // Only the vertical component is kept, both in stored motion and in this call's
            // movement, so the entity can still fall or rise but goes no further sideways.
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            movement = new Vec3(0.0D, movement.f_82480_, 0.0D);
            this.f_19812_ = true;
        }
        super.m_6478_(type, movement);
    }

    // Samples points just past the hitbox edge along the horizontal movement and reports a drop
    // when any of them has no collision down to the drop limit below the feet.
    @Unique
    private boolean legendaryNoMore$deepDropAhead(Vec3 movement) {
        double speed = movement.m_165924_();
        if (speed < 1.0E-7D) {
            return false;
        }
        double dx = movement.f_82479_ / speed;
        double dz = movement.f_82481_ / speed;
        AABB box = this.m_20191_();
        // Gives how far along the direction the ray leaves the hitbox; for a box 2 wide and dx 1,
        // dz 0, the x term is 2/(2*1)=1, the z term is infinite, so edge is 1.
        double edge = Math.min(
                Math.abs(dx) < 1.0E-7D ? Double.POSITIVE_INFINITY : box.m_82362_() / (2.0D * Math.abs(dx)),
                Math.abs(dz) < 1.0E-7D ? Double.POSITIVE_INFINITY : box.m_82385_() / (2.0D * Math.abs(dz)));
        double lookAhead = Math.max(1.0D, speed);
        // For speed 0.3, lookAhead is 1 and samples is 2, so the loop probes at edge+0.1, edge+0.6
        // and edge+1.1.
        int samples = (int) Math.ceil(lookAhead / 0.5D);

        for (int i = 0; i <= samples; i++) {
            double distance = edge + 0.1D + lookAhead * i / samples;
            double x = this.m_20185_() + dx * distance;
            double z = this.m_20189_() + dz * distance;
            // A 0.1-wide column runs from just above the box's lower y bound down to ten below it;
            // one empty column is enough to report a drop.
            AABB column = new AABB(
                    x - 0.05D, box.f_82289_ - legendaryNoMore$dropLimit + 1.0E-6D, z - 0.05D,
                    x + 0.05D, box.f_82289_ + 1.0E-6D, z + 0.05D);
            if (!this.m_9236_().m_186434_(this, column).iterator().hasNext()) {
                return true;
            }
        }
        return false;
    }
}
