/*
 * Checks the Lava Eater's reworked burrow grab against its original version. With the rework
 * switch on, a grab holds its target and hits it four times. It heals the eater as much as the
 * original attack, and a raised shield stops it. It is skipped when the target is boxed in and
 * cancelled when the session becomes invalid. The tests also check the mapping from reworked ticks
 * back to original ticks and the stretched grab animation the model builds. The grab helper ticks
 * one player and one eater in turn and records, by the eater's attack tick, when the player lost
 * health and when m_20202_ returned the eater.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Lava_eaterEntity;
import net.miauczel.legendary_monsters.entity.client.Model.Lava_eaterModel;
import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LavaEaterBurrowTest {
	/**
	 * Read when the instance is built, before the test touches the switch. JUnit builds a fresh
	 * instance for each test method by default, so this is the value in force when each test
	 * starts.
	 */
	private final boolean rework = Config.LAVA_EATER_BURROW_REWORK.get();

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
	}

	@AfterEach
	void restore() {
		Config.LAVA_EATER_BURROW_REWORK.set(rework);
	}

	@Test
	void burrowGrabsHoldsHitsFourTimesHealsAndIsShieldBlockable() {
		Config.LAVA_EATER_BURROW_REWORK.set(true);
		Player player = new Player(new Level(false));
		// Running to attack tick 191 covers the whole reworked hold, so the release after the last
		// held tick can be checked.
		Run run = grab(player, 191);
		assertEquals(List.of(54, 88, 122, 156), run.hits);
		// The player is held on every tick from 54 through 190, 137 ticks in all.
		assertEquals(IntStream.rangeClosed(54, 190).boxed().toList(), run.held);
		assertNull(player.m_20202_());
		// The eater started at health 1, so anything above 1 is what the grab healed.
		float healed = run.eater.m_21223_() - 1.0F;

		Config.LAVA_EATER_BURROW_REWORK.set(false);
		// The original attack only needs to run to tick 100. Its heal must be positive and equal
		// to the reworked one, so the rework changes timing but not the total heal.
		float original = grab(new Player(new Level(false)), 100).eater.m_21223_() - 1.0F;
		assertTrue(original > 0.0F);
		assertEquals(original, healed);

		Config.LAVA_EATER_BURROW_REWORK.set(true);
		Player blocker = new Player(new Level(false));
		blocker.startUsingItem(new ItemStack(Items.SHIELD));
		assertEquals(List.of(), grab(blocker, 54).hits);
		// Instead of hits landing by tick 54, the shield goes on a 60-tick cooldown and m_21254_
		// reports false afterwards.
		assertEquals(60, blocker.m_36335_().remaining(Items.SHIELD));
		assertFalse(blocker.m_21254_());

		Level walledOff = new Level(false);
		// The player stands in block (0, 0, 8), and these four blocks wall off all its sides.
		// After one tick the eater is still in attack state 0.
		for (BlockPos wall : List.of(new BlockPos(1, 0, 8), new BlockPos(-1, 0, 8), new BlockPos(0, 0, 7), new BlockPos(0, 0, 9))) {
			walledOff.setSolid(wall);
		}
		assertEquals(0, grab(new Player(walledOff), 1).eater.getAttackState());
	}

	@Test
	void rules() {
		Config.LAVA_EATER_BURROW_REWORK.set(true);
		// Tick mapping: four hits 34 ticks apart from capture, the hold squeezed into original ticks 55 to 90, the
		// rest shifted by the 98 extra ticks.
		assertEquals(List.of(54, 88, 122, 156), IntStream.range(0, 400).filter(LavaEaterBurrowState::isDamageTick).boxed().toList());
		// Ticks up to 54 map to themselves, while 191 and 200 each lose the 98 extra ticks, giving
		// 93 and 102.
		assertEquals(List.of(30, 54, 93, 102), IntStream.of(30, 54, 191, 200).map(LavaEaterBurrowState::originalTick).boxed().toList());
		for (int tick = 55; tick < 191; tick++) {
			// Across the hold, ticks 55 to 190, the mapped tick never goes down and stays within
			// 55 to 90.
			int original = LavaEaterBurrowState.originalTick(tick);
			assertTrue(original >= Math.max(55, LavaEaterBurrowState.originalTick(tick - 1)) && original <= 90, tick + " -> " + original);
		}

		// An invalid session cancels the grab: the target let go, went away or changed level.
		for (Consumer<Player> spoil : List.<Consumer<Player>>of(Player::m_8127_, Player::m_146870_, p -> p.setLevel(new Level(false)))) {
			Player player = new Player(new Level(false));
			// Each spoiler runs at attack tick 60, inside the hold. A single further eater tick
			// must reset the attack state, drop the extended-burrow flag and release the player.
			Lava_eaterEntity eater = grab(player, 60).eater;
			spoil.accept(player);
			eater.tick();
			assertEquals(0, eater.getAttackState());
			assertFalse(((LavaEaterBurrowState) (Object) eater).legendaryNoMore$hasExtendedBurrow());
			assertNull(player.m_20202_());
		}

		// The grab animation: body keyframes after 3.4167 s move 4.9 s later (linear up to 4.4583 s), rotation of
		// the jaw bones keeps its early keys, opens at 9.25 s and shuts at 9.55 s until the end, 10.9 s.
		Lava_eaterModel model = new Lava_eaterModel();
		Lava_eaterEntity eater = grab(new Player(new Level(false)), 100).eater;
		// Animation setup at age 100, during a reworked grab, gives digAnimationState the
		// stretched definition instead of DIG.
		model.setupAnim(eater, 0.0F, 0.0F, 100.0F, 0.0F, 0.0F);
		AnimationDefinition extended = model.animated.get(eater.digAnimationState);
		assertEquals(10900, Math.round(extended.f_232255_() * 1000));
		// 8900 and 9358 are the original 4.0 s and 4.4583 s keys moved 4.9 s later; the keys up to
		// 3417 stay where they were.
		assertEquals(List.of("0/0", "2700/-20", "3417/10", "8900/10L", "9358/5L", "10900/0"), keys(extended, "body", 0));
		assertEquals(List.of("0/0", "2700/30", "9250/45L", "9550/0L", "10900/0L"), keys(extended, "lowerhead", 0));
		assertEquals(List.of("0/0", "9250/-30L", "9550/0L", "10900/0L"), keys(extended, "upperhead2", 0));
		// Channel 1 of the same bone keeps its start key and gains one linear key at 8900.
		assertEquals(List.of("0/0", "8900/1L"), keys(extended, "upperhead2", 1));
		model.setupAnim(eater, 0.0F, 0.0F, 101.0F, 0.0F, 0.0F);
		// A later frame of the same grab gets the very same definition object back instead of a
		// new one.
		assertSame(extended, model.animated.get(eater.digAnimationState));
		assertSame(Lava_eaterModel.BITE, model.animated.get(eater.biteAnimationState));
		Lava_eaterEntity idle = ModEntities.LAVA_EATER.create(new Level(true));
		model.setupAnim(idle, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		// A fresh eater that never grabbed keeps the plain DIG definition.
		assertSame(Lava_eaterModel.DIG, model.animated.get(idle.digAnimationState));
	}

	/**
	 * Result of one grab run: the eater, and the attack ticks, in order, on which the player lost
	 * health and on which it was held.
	 */
	private record Run(Lava_eaterEntity eater, List<Integer> hits, List<Integer> held) {
	}

	/**
	 * A Lava Eater at health 1 targets the player 8 blocks away; both tick until the eater's attack tick reaches
	 * the last one. Hits and holding are listed by attack tick.
	 */
	private static Run grab(Player player, int lastTick) {
		Level level = player.m_9236_();
		Lava_eaterEntity eater = ModEntities.LAVA_EATER.create(level);
		eater.setPos(0.5D, 0.0D, 0.5D);
		player.setPos(0.5D, 0.0D, 8.5D);
		// Starting at health 1 leaves room for the grab's healing to show.
		eater.m_21153_(1.0F);
		eater.setTarget(player);
		level.addFreshEntity(eater);
		level.addFreshEntity(player);
		Run run = new Run(eater, new ArrayList<>(), new ArrayList<>());
		// The lastTick + 10 bound ends the run even if the attack tick never reaches lastTick, as
		// with the walled-off eater that stays in state 0.
		for (int i = 0; i < lastTick + 10 && eater.attackTicks < lastTick; i++) {
			player.tick();
			// The player ticks first and its health is read just before the eater ticks, so any
			// drop is credited to that eater tick and recorded with the attack tick it ended on.
			float health = player.m_21223_();
			eater.tick();
			if (player.m_21223_() < health) run.hits.add(eater.attackTicks);
			if (player.m_20202_() == eater) run.held.add(eater.attackTicks);
		}
		return run;
	}

	/** Each keyframe as milliseconds/x value, with L when linear. */
	private static List<String> keys(AnimationDefinition definition, String bone, int channel) {
		// Finds the bone's channels, picks one by index, and turns each keyframe into seconds
		// times 1000 rounded, then the x value truncated to int, then L for interpolation
		// f_232229_. For example, a key at 9.25 s with x 45 reads 9250/45L.
		return Arrays.stream(definition.f_232257_().get(bone).get(channel).f_232212_())
			.map(key -> Math.round(key.f_232283_() * 1000) + "/" + (int) key.f_232284_().x
				+ (key.f_232285_() == AnimationChannel.Interpolations.f_232229_ ? "L" : ""))
			.toList();
	}
}
