// Stand-in for Minecraft's Entity: position, box, motion, rotation, riding, synced data and block collisions.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps only the basics of Minecraft's Entity: it defines no synced values of its own, and
 * invisibility and no-gravity are plain fields. tick only saves the yaw and counts ticks; m_6478_
 * ignores its MoverType and clips y, then x, then z through level.clip, with no step-up or entity
 * collisions; startRiding ignores force and gives the vehicle no passenger.
 */
public abstract class Entity {
	private final EntityType<?> type;
	private Level level;
	protected final SynchedEntityData entityData;
	private double x;
	private double y;
	private double z;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot;
	private float xRot;
	public float f_19859_;
	public int f_19797_;
	public boolean f_19812_;
	private boolean removed;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean invisible;
	private Entity vehicle;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		entityData = new SynchedEntityData(this);
		defineSynchedData();
	}

	protected abstract void defineSynchedData();

	public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public SynchedEntityData m_20088_() {
		return entityData;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos m_20183_() {
		return BlockPos.containing(x, y, z);
	}

	public AABB m_20191_() {
		double half = type.getWidth() / 2.0D;
		return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public float m_146908_() {
		return yRot;
	}

	public void m_146922_(float yaw) {
		yRot = yaw;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146926_(float pitch) {
		xRot = pitch;
	}

	/** The way it faces: yaw 0 looks toward +Z. */
	public Vec3 getViewVector() {
		double yaw = Math.toRadians(yRot);
		double pitch = Math.toRadians(xRot);
		return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public float m_20270_(Entity other) {
		return (float) position().m_82546_(other.position()).length();
	}

	public boolean m_6084_() {
		return !removed;
	}

	public boolean m_213877_() {
		return removed;
	}

	public void m_146870_() {
		removed = true;
		level.removeEntity(this);
	}

	public void m_20242_(boolean value) {
		noGravity = value;
	}

	public void m_20331_(boolean value) {
		invulnerable = value;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void m_6842_(boolean value) {
		invisible = value;
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public void tick() {
		f_19859_ = yRot;
		f_19797_++;
	}

	public boolean startRiding(Entity vehicle, boolean force) {
		if (vehicle == this || this.vehicle != null) return false;
		this.vehicle = vehicle;
		return true;
	}

	public Entity m_20202_() {
		return vehicle;
	}

	public void m_8127_() {
		vehicle = null;
	}

	public void teleportTo(double x, double y, double z) {
		setPos(x, y, z);
	}

	/** Moves by the given amount, stopped on each axis by the level's solid blocks. */
	public void m_6478_(MoverType type, Vec3 movement) {
		AABB box = m_20191_();
		double dy = level.clip(box, movement.f_82480_, 1);
		box = box.m_82386_(0, dy, 0);
		double dx = level.clip(box, movement.f_82479_, 0);
		box = box.m_82386_(dx, 0, 0);
		double dz = level.clip(box, movement.f_82481_, 2);
		setPos(x + dx, y + dy, z + dz);
	}
}
