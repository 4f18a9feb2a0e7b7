package host;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.me.common.Repo;
import appeng.client.gui.me.items.CraftingTermScreen;
import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.me.patternaccess.PatternAccessTermScreen;
import appeng.client.gui.me.patternaccess.PatternContainerRecord;
import appeng.client.gui.style.Blitter;
import appeng.client.gui.style.Position;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.style.TerminalStyle;
import appeng.client.gui.style.Text;
import appeng.client.gui.style.WidgetStyle;
import appeng.menu.implementations.PatternAccessTermMenu;
import appeng.menu.me.common.MEStorageMenu;

import com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal;
import com.quavovio.wide_ae2_terminals.Config;
import com.quavovio.wide_ae2_terminals.client.WideTerminalScreen;

import java.lang.reflect.Member;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The example, run by {@link ModLoader} once the mod is loaded: opens each supported terminal as the
 * game would (AE2's styles built in code, the window sizes chosen here) and prints what the mod did.
 */
public final class Example {

    private static final int HEIGHT = 300;

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        var container = ModLoader.load();
        System.out.println("Loaded mod " + container.getModId());

        for (int width : new int[] {480, 400}) {
            // Minecraft's Inventory needs a player, and its Component is an interface made through
            // Component.literal; these stubs, like the AE2 menus, are built bare.
            printStorage(new MEStorageScreen<>(new MEStorageMenu(), new Inventory(), new Component("Terminal"),
                    terminalStyle()), width);
        }
        printStorage(new CraftingTermScreen<>(new MEStorageMenu(), new Inventory(), new Component("Crafting Terminal"),
                terminalStyle()), 480);
        printStorage(new PatternEncodingTermScreen<>(new MEStorageMenu(), new Inventory(),
                new Component("Pattern Encoding Terminal"),
                terminalStyle()), 480);

        var providers = List.of(new PatternContainerRecord("A", 36), new PatternContainerRecord("B", 9),
                new PatternContainerRecord("C", 18));
        printPatternAccess(new PatternAccessTermScreen<>(new PatternAccessTermMenu(providers), new Inventory(),
                new Component("Pattern Access Terminal"), patternAccessStyle()), 17);
        var exProviders = List.of(new PatternContainerRecord("A", 54), new PatternContainerRecord("B", 9),
                new PatternContainerRecord("C", 18));
        printPatternAccess(new GuiExPatternTerminal<>(new PatternAccessTermMenu(exProviders), new Inventory(),
                new Component("Extended Pattern Access Terminal"), patternAccessStyle()), 30);

        for (var target : List.of(MEStorageScreen.class, PatternAccessTermScreen.class, GuiExPatternTerminal.class,
                Blitter.class, ScreenStyle.class, Class.forName("appeng.client.gui.me.items.CraftingEncodingPanel"))) {
            var members = Stream.concat(Arrays.stream(target.getDeclaredFields()), Arrays.stream(target.getDeclaredMethods()));
            System.out.println("Mixed into " + target.getSimpleName() + ": "
                    + Stream.concat(Arrays.stream(target.getInterfaces()).map(Class::getSimpleName),
                            members.map(Member::getName).filter(name -> name.contains("wide$"))).toList());
        }

        System.out.println("Config, as a user edits it (window 480 unless named):");
        Config.COLUMN_COUNT.set(12);
        System.out.println("  columnCount 12: " + columns(480) + " columns");
        Config.COLUMN_COUNT.set(5);
        System.out.println("  columnCount 5: " + columns(480) + " columns");
        Config.COLUMN_COUNT.set(0);
        Config.MAX_COLUMNS.set(10);
        System.out.println("  columnCount 0, maxColumns 10, window 1200: " + columns(1200) + " columns");
        Config.MAX_COLUMNS.set(0);
        Config.SIDE_MARGIN.set(0);
        System.out.println("  maxColumns 0, sideMargin 0: " + columns(480) + " columns");
        Config.MAX_COLUMNS.set(18);
        Config.SIDE_MARGIN.set(120);

        var screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        System.out.println("Config screen " + screen.getClass().getSimpleName() + ":");
        ((ConfigurationScreen) screen).entries.forEach(entry -> System.out.println("  " + entry));
    }

    private static int columns(int width) throws ReflectiveOperationException {
        var screen = new MEStorageScreen<>(new MEStorageMenu(), new Inventory(), new Component("Terminal"),
                terminalStyle());
        screen.init(width, HEIGHT);
        return ((Repo) field(screen, "repo")).getRowSize();
    }

    private static void printStorage(MEStorageScreen<?> screen, int width) throws ReflectiveOperationException {
        // Minecraft's Screen.init also takes the client; in this stub it only stores the window
        // size and runs init(), so only the layout changes.
        screen.init(width, HEIGHT);
        var g = render(screen, 0, 0);
        ((Repo) field(screen, "repo")).pin("pinned item");
        var pinned = render(screen, 0, 0);
        var style = (ScreenStyle) field(screen, "style");
        var search = style.getWidget("search");
        System.out.println(screen.getClass().getSimpleName() + " at window width " + width + ": "
                + style.getTerminalStyle().getSlotsPerRow() + " columns, repo row size "
                + ((Repo) field(screen, "repo")).getRowSize() + ", imageWidth " + field(screen, "imageWidth")
                + ", bottom offset " + ((WideTerminalScreen) screen).wide$getBottomOffset());
        System.out.println("  search box left " + search.getLeft() + " width " + search.getWidth()
                + "; scrollbar left " + style.getWidget("scrollbar").getLeft()
                + "; clearGrid left " + style.getWidget("clearGrid").getLeft()
                + "; viewCells right " + style.getWidget("viewCells").getRight()
                + "; PLAYER_INVENTORY left " + style.getSlots().get("PLAYER_INVENTORY").getLeft());
        System.out.println("  background rows (y: width) " + rowWidths(g, "terminal"));
        System.out.println("  pinned-row overlay drawn without a pinned row: " + overlay(g) + ", with one: " + overlay(pinned));
        int left = (int) field(screen, "leftPos");
        var panels = g.draws.stream().filter(d -> d.texture() != null && d.texture().path().contains("pattern_modes"))
                .map(d -> d.x() - left).toList();
        if (!panels.isEmpty()) {
            System.out.println("  encoding panel backgrounds at x " + panels + " from the screen's left");
        }
    }

    private static boolean overlay(GuiGraphics g) {
        return g.draws.stream().anyMatch(d -> d.srcY() == 204);
    }

    private static void printPatternAccess(AEBaseScreen<?> screen, int header) throws ReflectiveOperationException {
        screen.init(400, HEIGHT);
        System.out.println(screen.getClass().getSimpleName() + " at window width 400: rows " + field(screen, "rows"));
        var before = field(screen, "highlightBtns") instanceof Map<?, ?> buttons ? buttons.keySet().toString() : null;
        screen.init(480, HEIGHT);
        System.out.println("  at 480: rows " + field(screen, "rows"));
        if (before != null) {
            System.out.println("  highlight buttons at rows " + before + ", at 480 "
                    + ((Map<?, ?>) field(screen, "highlightBtns")).keySet());
        }
        int left = (int) field(screen, "leftPos");
        int top = (int) field(screen, "topPos");
        var hovered = screen.getClass().getMethod("getHoveredLineIndex", int.class, int.class)
                .invoke(screen, left + 8 + 180, top + header + 20);
        System.out.println("  hovered line at x 180 of the grid (beyond the old 162): " + hovered);
        System.out.println("  background rows (y: width) " + rowWidths(render(screen, 0, 0), "pattern"));
    }

    /** One frame of the screen, recorded. */
    public static GuiGraphics render(AEBaseScreen<?> screen, int mouseX, int mouseY) {
        // Minecraft's GuiGraphics is built on the client and draws, with no draws list; this stub
        // only records each blit and fill, which rowWidths and overlay then read.
        var g = new GuiGraphics();
        screen.render(g, mouseX, mouseY, 0);
        return g;
    }

    /** For each y drawn from a texture whose path contains {@code texture}: the width from the leftmost to the rightmost pixel. */
    public static Map<Integer, Integer> rowWidths(GuiGraphics g, String texture) {
        var left = new TreeMap<Integer, Integer>();
        var right = new HashMap<Integer, Integer>();
        g.draws.stream().filter(d -> d.texture() != null && d.texture().path().contains(texture)).forEach(d -> {
            left.merge(d.y(), d.x(), Math::min);
            right.merge(d.y(), d.x() + d.width(), Math::max);
        });
        left.replaceAll((y, x) -> right.get(y) - x);
        return left;
    }

    /** AE2's terminal style with its own bottom. */
    public static ScreenStyle terminalStyle() {
        return terminalStyle(Blitter.texture("guis/terminal.png").src(0, 71, 176, 99));
    }

    /**
     * AE2's nine-column terminal style (AE2 reads it from its style files): 195 wide, the grid from x 7
     * to 169, the given bottom; the search box, a widget right of the grid, a bottom-anchored and a
     * right-anchored one.
     */
    public static ScreenStyle terminalStyle(Blitter bottom) {
        var terminal = new TerminalStyle(Blitter.texture("guis/terminal.png").src(0, 0, 195, 17),
                Blitter.texture("guis/terminal.png").src(0, 17, 195, 18),
                Blitter.texture("guis/terminal.png").src(0, 35, 195, 18),
                Blitter.texture("guis/terminal.png").src(0, 53, 195, 18), bottom, 195, 9);
        var widgets = new HashMap<String, WidgetStyle>();
        widgets.put("search", new WidgetStyle(80, 4, null, null, 89, 12));
        widgets.put("scrollbar", new WidgetStyle(175, 18, null, null, 12, 52));
        widgets.put("clearGrid", new WidgetStyle(98, null, null, 150, 8, 8));
        widgets.put("viewCells", new WidgetStyle(null, null, 4, 120, 16, 16));
        var style = new ScreenStyle(terminal, widgets);
        style.getSlots().put("PLAYER_INVENTORY", new Position(8, null, null, 82));
        style.getText().put("dialog_title", new Text(new Position(8, 6, null, null)));
        return style;
    }

    /** The pattern access terminal's style: only its search box is laid out by the mod. */
    public static ScreenStyle patternAccessStyle() {
        return new ScreenStyle(null, new HashMap<>(Map.of("search", new WidgetStyle(80, 4, null, null, 89, 12))));
    }

    /** A field of the screen, private ones included, as the host reads it. */
    public static Object field(Object object, String name) throws ReflectiveOperationException {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                var field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        return null;
    }
}
