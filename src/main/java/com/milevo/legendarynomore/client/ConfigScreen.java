/*
 * Builds an editing screen from every boolean value in Config.SPEC, keyed by its path through the
 * nested config. Clicks and Reset change only a draft copy of the values; Save passes that draft
 * to ConfigPersistence.saveDraft, while Cancel and closing return to the parent without writing.
 * Each change of search text, group, scroll position or defaults calls rebuild, which discards all
 * widgets and re-creates them from the fields group, query and offset. Those fields are what carry
 * the state from one rebuild to the next.
 */
package com.milevo.legendarynomore.client;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.ConfigPersistence;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public final class ConfigScreen extends Screen {
    private static final String PREFIX = "legendarynomore.configuration.";
    private static final int PANEL_WIDTH = 460;
    private final Screen parent;
    /**
     * Every boolean leaf, in the order collect meets it, which keeps rows in spec order.
     */
    private final Map<List<String>, Setting> settings = new LinkedHashMap<>();
    /**
     * Pending on/off value per path, seeded in the constructor; toggleLabel unboxes entries from
     * it, so every setting path needs an entry.
     */
    private final Map<List<String>, Boolean> draft = new LinkedHashMap<>();
    /**
     * Path of the group being browsed; an empty list means the top level.
     */
    private List<String> group = List.of();
    private String query = "";
    /**
     * Index of the first row shown in the filtered row list.
     */
    private int offset;
    private EditBox search;
    private int rowCount;
    private int visibleRows;

    public ConfigScreen(final Screen parent) {
        super(Component.m_237115_(PREFIX + "title"));
        this.parent = parent;
        collect(Config.SPEC.getValues(), List.of());
        settings.forEach((path, setting) -> draft.put(path, setting.value.get()));
    }

    /**
     * Walks the config depth first, extending the prefix by one name per level; leaves that are
     * not BooleanValue are skipped and never get a row. Paths become unmodifiable lists before
     * they are used as map keys.
     */
    private void collect(final UnmodifiableConfig values, final List<String> prefix) {
        values.valueMap().forEach((name, value) -> {
            final var path = new ArrayList<>(prefix);
            path.add(name);
            final var immutablePath = List.copyOf(path);
            if (value instanceof UnmodifiableConfig child) {
                collect(child, immutablePath);
            } else if (value instanceof ForgeConfigSpec.BooleanValue toggle) {
                settings.put(immutablePath, new Setting(toggle, Config.SPEC.getSpec().get(immutablePath)));
            }
        });
    }

    @Override
    protected void m_7856_() {
        rebuild(false);
    }

    /**
     * Called after every state change; focusSearch is true only from the search responder, so
     * typing keeps focus in the new box.
     */
    private void rebuild(final boolean focusSearch) {
        m_169413_();
        final int margin = Math.max(12, (f_96543_ - PANEL_WIDTH) / 2);
        final int innerWidth = f_96543_ - margin * 2;

        search = new EditBox(f_96547_, margin, 28, innerWidth, 20,
                Component.m_237115_(PREFIX + "search"));
        search.m_94199_(160);
        search.m_257771_(Component.m_237115_(PREFIX + "search"));
        search.m_94144_(query);
        // Each edit resets offset to 0 and rebuilds the screen, replacing this box; the query
        // field carries the text into the new one.
        search.m_94151_(text -> {
            query = text;
            offset = 0;
            rebuild(true);
        });
        m_142416_(search);
        if (focusSearch) m_7522_(search);

        // Back clears the search first, then leaves the current group
        m_142416_(Button.m_253074_(Component.m_237115_(PREFIX + "back"), button -> {
            if (!query.isEmpty()) {
                query = "";
            } else if (!group.isEmpty()) {
                // Goes up one level, e.g. [a, b] becomes [a].
                group = List.copyOf(group.subList(0, group.size() - 1));
            }
            offset = 0;
            rebuild(false);
        }).m_252987_(margin, 53, 70, 20).m_253136_()).f_93623_ = !group.isEmpty() || !query.isEmpty();

        // With a query, list every matching setting; otherwise the direct children of the current group
        final Map<List<String>, Setting> rows = new LinkedHashMap<>();
        // Trimmed and lowercased with Locale.ROOT, so a query of only spaces falls back to the
        // group view.
        final String normalizedQuery = query.trim().toLowerCase(Locale.ROOT);
        settings.forEach((path, setting) -> {
            if (!normalizedQuery.isEmpty()) {
                // Matching covers the dotted path, the shown label and the tooltip, so for path
                // [a, b] the query "a.b" matches.
                final String text = (String.join(".", path) + " "
                        + label(path, setting).getString() + " "
                        + tooltip(path, setting).getString()).toLowerCase(Locale.ROOT);
                if (text.contains(normalizedQuery)) rows.put(path, setting);
            } else if (path.size() > group.size() && path.subList(0, group.size()).equals(group)) {
                if (path.size() == group.size() + 1) rows.put(path, setting);
                else rows.putIfAbsent(List.copyOf(path.subList(0, group.size() + 1)), null);
            }
        });

        rowCount = rows.size();
        // Rows are 24 pixels high in the height left after 143 reserved pixels, at least one; a
        // height of 240 gives 97 / 24 = 4 rows.
        visibleRows = Math.max(1, (f_96544_ - 143) / 24);
        // Clamped to 0..rowCount - visibleRows, e.g. 10 rows with 4 visible allow offsets 0 to 6;
        // this also pulls offset back when filtering shrinks the list.
        offset = Math.max(0, Math.min(offset, Math.max(0, rowCount - visibleRows)));
        int visibleIndex = 0;
        for (final var row : rows.entrySet()) {
            // Every row advances the counter, but only those inside the offset window get a
            // button.
            final int index = visibleIndex++ - offset;
            if (index < 0 || index >= visibleRows) continue;
            final List<String> path = row.getKey();
            final Setting setting = row.getValue();
            final Component text = setting == null
                    ? label(path, null).m_6881_().m_130946_(" >") : toggleLabel(path, setting);
            final Button button = Button.m_253074_(text, clicked -> {
                // A null setting marks a folder row, which opens that group.
                if (setting == null) {
                    group = path;
                    offset = 0;
                    rebuild(false);
                } else {
                    // Flips only the draft and relabels this button in place, with no rebuild.
                    draft.put(path, !draft.get(path));
                    clicked.m_93666_(toggleLabel(path, setting));
                }
            }).m_252987_(margin, 79 + index * 24, innerWidth - 24, 20).m_253136_();
            button.m_257544_(Tooltip.m_257550_(tooltip(path, setting)));
            m_142416_(button);
        }
        final Button up = m_142416_(Button.m_253074_(Component.m_237113_("↑"), button -> scroll(-1))
                .m_252987_(margin + innerWidth - 20, 79, 20, 20).m_253136_());
        up.f_93623_ = offset > 0;
        final Button down = m_142416_(Button.m_253074_(Component.m_237113_("↓"), button -> scroll(1))
                .m_252987_(margin + innerWidth - 20, 103, 20, 20).m_253136_());
        // Enabled only while rows remain below the visible window.
        down.f_93623_ = offset + visibleRows < rowCount;

        final int buttonWidth = (innerWidth - 8) / 3;
        m_142416_(Button.m_253074_(Component.m_237115_(PREFIX + "reset"), button -> {
            // Writes each spec default into the draft only; the Boolean cast matches collect,
            // which gathers only BooleanValue entries.
            settings.forEach((path, setting) -> draft.put(path, (Boolean) setting.spec.getDefault()));
            rebuild(false);
        }).m_252987_(margin, f_96544_ - 29, buttonWidth, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), button -> m_7379_())
                .m_252987_(margin + buttonWidth + 4, f_96544_ - 29, buttonWidth, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_(PREFIX + "save"), button -> {
            try {
                // On failure an alert shows the exception text, and its callback returns to this
                // same screen with the draft intact.
                ConfigPersistence.saveDraft(draft);
                m_7379_();
            } catch (final Exception failure) {
                f_96541_.m_91152_(new AlertScreen(() -> f_96541_.m_91152_(this),
                        Component.m_237115_(PREFIX + "save_failed"),
                        Component.m_237113_(failure.toString())));
            }
        }).m_252987_(margin + 2 * (buttonWidth + 4), f_96544_ - 29, buttonWidth, 20).m_253136_());
    }

    /**
     * Label, then ": ", then on or off from the draft value.
     */
    private Component toggleLabel(final List<String> path, final Setting setting) {
        return label(path, setting).m_6881_().m_130946_(": ").m_7220_(Component.m_237115_(
                draft.get(path) ? "options.on" : "options.off"));
    }

    /**
     * Folders look up PREFIX plus their last path name, settings their spec's translation key; a
     * missing or untranslated key falls back to the raw last name.
     */
    private Component label(final List<String> path, final Setting setting) {
        final String key = setting == null
                ? PREFIX + path.get(path.size() - 1)
                : setting.spec.getTranslationKey();
        return key != null && I18n.m_118936_(key) ? Component.m_237115_(key)
                : Component.m_237113_(path.get(path.size() - 1));
    }

    private Component tooltip(final List<String> path, final Setting setting) {
        // A setting's help comes from its key plus ".tooltip" when translated, else its spec
        // comment, or nothing without one; the dotted path always leads on its own line.
        final String key = setting == null ? "" : setting.spec.getTranslationKey() + ".tooltip";
        final Component help = I18n.m_118936_(key) ? Component.m_237115_(key)
                : Component.m_237113_(setting == null || setting.spec.getComment() == null
                ? "" : setting.spec.getComment());
        return Component.m_237113_(String.join(".", path)).m_130946_("\n").m_7220_(help);
    }

    private void scroll(final int delta) {
        // Same clamp as in rebuild, so scrolling past either end leaves offset unchanged yet still
        // rebuilds.
        offset = Math.max(0, Math.min(offset + delta, Math.max(0, rowCount - visibleRows)));
        rebuild(false);
    }

    @Override
    public boolean m_6050_(final double mouseX, final double mouseY, final double delta) {
        // Any positive delta moves one row up and any other, zero included, one row down, whatever
        // its size; the event is always consumed.
        scroll(delta > 0 ? -1 : 1);
        return true;
    }

    @Override
    public void m_86600_() {
        search.m_94120_();
    }

    @Override
    public void m_7379_() {
        // Leaves without saving, so the draft is dropped; both Cancel and a successful Save end
        // here.
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xFFFFFF);
        // Breadcrumb of the current group, each part translated when a key exists, with a fixed
        // title at the top level.
        final String path = group.stream()
                .map(part -> {
                    final String key = PREFIX + part;
                    return I18n.m_118936_(key) ? I18n.m_118938_(key) : part;
                })
                .reduce((left, right) -> left + " / " + right)
                .orElse("Legendary No More");
        final int margin = Math.max(12, (f_96543_ - PANEL_WIDTH) / 2);
        // Drawn 80 pixels right of the margin, past the 70-wide Back button, with the width given
        // to m_92834_ reduced by the same 80.
        graphics.m_280488_(f_96547_, f_96547_.m_92834_(path, f_96543_ - margin * 2 - 80),
                margin + 80, 59, 0xDDDDDD);
        graphics.m_280653_(f_96547_, Component.m_237115_(PREFIX + "local_settings"),
                f_96543_ / 2, f_96544_ - 44, 0xAAAAAA);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Pairs the value read at construction with the spec supplying default, translation key and
     * comment.
     */
    private record Setting(ForgeConfigSpec.BooleanValue value, ForgeConfigSpec.ValueSpec spec) {}
}
