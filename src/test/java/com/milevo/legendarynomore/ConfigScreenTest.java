/*
 * Drives the mod's config screen through Forge's config screen factory on a test client: opening
 * it over a parent, pressing buttons by their labels, typing into its search box and scrolling.
 * Edits stay a draft until Save, which writes the TOML file (read back here with night-config) and
 * returns to the parent. A save that fails shows an alert and keeps the draft. Each test ends by
 * turning the two switches it may change back on, saving them and restoring the window height.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
	/**
	 * The file Config.SPEC saves to under the test run directory; one test swaps it for a
	 * directory so that saving fails.
	 */
	private static final Path FILE = Path.of("target/run/config/legendarynomore-common.toml");
	private final Minecraft minecraft = Minecraft.m_91087_();
	/**
	 * Any screen would do as the parent; the tests only compare it by identity after Save.
	 */
	private final Screen parent = new AlertScreen(() -> { }, Component.m_237113_("Mods"), Component.m_237113_(""));

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
	}

	@AfterEach
	void restore() throws Exception {
		// Removes the directory left by the failing-save case so the save below can write the file
		// again.
		if (Files.isDirectory(FILE)) Files.delete(FILE);
		Config.CLOUD_LASER_DAMAGE_STUN.set(true);
		Config.SOUL_FRACTURE_REWORK.set(true);
		// Writes the restored values so the next test finds both switches on in the file.
		Config.SPEC.save();
		minecraft.windowHeight = 480;
	}

	@Test
	void editsSearchesAndSavesTheSettingsToTheFile() throws Exception {
		Screen screen = open();
		assertTrue(drawn(screen).containsAll(List.of("Legendary No More Settings", "General >", "Cloud Golem >")), drawn(screen).toString());
		press(screen, "Cloud Golem >");
		press(screen, "Laser Damage Stun: ON");
		// Search reaches rows of other groups: inside Cloud Golem, typing fracture lists the
		// general Soul Fracture switch.
		search(screen).m_94144_("fracture");
		press(screen, "Soul Fracture Rework: ON");
		assertTrue(drawn(screen).contains("Soul Fracture Rework: OFF"));
		press(screen, "Save");

		assertSame(parent, minecraft.screen);
		CommentedFileConfig file = CommentedFileConfig.of(FILE, TomlFormat.instance());
		file.load();
		assertEquals(false, file.get("cloud_golem.laser_damage_stun"));
		assertEquals(false, file.get("general.soul_fracture_rework"));

		// A file that cannot be written: the alert comes back to the same screen, with the draft kept and the live value unchanged.
		Files.delete(FILE);
		Files.createDirectory(FILE);
		screen = open();
		press(screen, "General >");
		press(screen, "Soul Fracture Rework: OFF");
		press(screen, "Save");
		// press casts the widget to Button and fails if no widget has the label, so this also
		// checks that the alert offers Back.
		press(assertInstanceOf(AlertScreen.class, minecraft.screen), "Back");
		assertFalse(Config.SOUL_FRACTURE_REWORK.get());
		assertSame(screen, minecraft.screen);
		press(screen, "Soul Fracture Rework: ON");
	}

	@Test
	void backClearsTheSearchBeforeLeavingTheGroup() {
		Screen screen = open();
		press(screen, "Cloud Golem >");
		search(screen).m_94144_("fracture");
		// The first Back only clears the search and shows the group's own rows again; the second
		// Back leaves the group.
		press(screen, "Back");
		assertEquals("", search(screen).m_94155_());
		assertTrue(labels(screen).contains("Laser Damage Stun: ON"));
		press(screen, "Back");
		assertTrue(labels(screen).contains("Cloud Golem >"));
	}

	@Test
	void resetFillsTheDefaultsWithoutSaving() {
		Config.CLOUD_LASER_DAMAGE_STUN.set(false);
		Screen screen = open();
		press(screen, "Cloud Golem >");
		press(screen, "Reset to Defaults");
		assertTrue(labels(screen).contains("Laser Damage Stun: ON"));
		// The live value stays false because Reset only fills the draft.
		assertFalse(Config.CLOUD_LASER_DAMAGE_STUN.get());
	}

	@Test
	void scrollingStaysInsideTheRows() {
		// With a window height of 200, fewer rows fit than there are groups, so scrolling is
		// needed; twenty steps in each direction reach either end.
		minecraft.windowHeight = 200;
		Screen screen = open();
		for (int i = 0; i < 20; i++) screen.m_6050_(0, 0, -1);
		assertTrue(labels(screen).contains("The Obliterator >"));
		// At the bottom the ↓ widget's f_93623_ is false, as the ↑ widget's is at the top.
		assertFalse(widget(screen, "↓").f_93623_);
		for (int i = 0; i < 20; i++) screen.m_6050_(0, 0, 1);
		assertTrue(labels(screen).contains("General >"));
		assertFalse(widget(screen, "↑").f_93623_);
	}

	private Screen open() {
		Screen screen = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
			.orElseThrow().screenFunction().apply(minecraft, parent);
		minecraft.m_91152_(screen);
		return screen;
	}

	private static List<String> drawn(Screen screen) {
		GuiGraphics graphics = new GuiGraphics();
		// The test GuiGraphics records each drawn string, so one render yields the visible text.
		screen.m_88315_(graphics, 0, 0, 0.0F);
		return graphics.drawn.stream().map(GuiGraphics.Text::text).toList();
	}

	private static List<String> labels(Screen screen) {
		// Labels of the screen's child widgets, read without rendering.
		return screen.m_6702_().stream().map(widget -> widget.m_6035_().getString()).toList();
	}

	private static AbstractWidget widget(Screen screen, String label) {
		return screen.m_6702_().stream().filter(widget -> widget.m_6035_().getString().equals(label)).findFirst()
			.orElseThrow(() -> new AssertionError(label + " not in " + labels(screen)));
	}

	private static void press(Screen screen, String label) {
		((Button) widget(screen, label)).m_5691_();
	}

	private static EditBox search(Screen screen) {
		return (EditBox) screen.m_6702_().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
	}
}
