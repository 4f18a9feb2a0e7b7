/*
 * Decides at mixin-application time whether the ExtendedAE pattern terminal mixin may be applied,
 * and lets every other mixin through unchanged. shouldApplyMixin calls checkExPatternTerminal,
 * which reads the target classes as ASM trees through Mixin's bytecode provider. It then checks
 * required fields by name and descriptor, required methods, specific instructions inside some of
 * those methods, and one nested-class constructor. The first missing piece is returned as text and
 * logged, and it vetoes the mixin. The remaining plugin callbacks are empty or return null.
 */
package com.quavovio.wide_ae2_terminals;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

/**
 * Applies the mixin on ExtendedAE's pattern access terminal only when the targeted ExtendedAE
 * internals still look as expected.
 */
public class WideMixinPlugin implements IMixinConfigPlugin {

    private static final Logger LOGGER = LoggerFactory.getLogger(WideAE2Terminals.MODID);

    /**
     * Compared against the mixin class name to decide which mixin is gated; the two other
     * constants are used only inside the bytecode checks.
     */
    private static final String EX_PATTERN_TERMINAL_MIXIN = "com.quavovio.wide_ae2_terminals.mixin.ExPatternTerminalMixin";
    private static final String EX_PATTERN_TERMINAL = "com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal";
    /**
     * JVM type descriptor, concatenated into the method descriptors checked below.
     */
    private static final String GUI_GRAPHICS = "Lnet/minecraft/client/gui/GuiGraphics;";

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Only the one gated mixin is inspected; any other mixin is approved without touching
        // ExtendedAE classes.
        if (!EX_PATTERN_TERMINAL_MIXIN.equals(mixinClassName)) {
            return true;
        }
        try {
            // Null means every check passed; otherwise the string names the first failed check,
            // which goes into the warning.
            var mismatch = checkExPatternTerminal();
            if (mismatch == null) {
                return true;
            }
            LOGGER.warn(
                    "ExtendedAE pattern access terminal not widened: unsupported ExtendedAE version ({})",
                    mismatch);
            return false;
        } catch (ClassNotFoundException e) {
            return false; // ExtendedAE itself is absent
        } catch (Exception e) {
            LOGGER.warn("ExtendedAE pattern access terminal not widened: could not check the ExtendedAE classes", e);
            return false;
        }
    }

    /**
     * Verifies on the raw bytecode, without loading the classes, that the fields, methods and
     * literal instructions the mixin targets are all still there.
     *
     * @return what is missing, or {@code null} when supported
     */
    private static String checkExPatternTerminal() throws Exception {
        var terminal = classNode(EX_PATTERN_TERMINAL);

        for (var field : List.of("rows:Ljava/util/ArrayList;", "highlightBtns:Ljava/util/HashMap;",
                "scrollbar:Lappeng/client/gui/widgets/Scrollbar;", "visibleRows:I")) {
            // Each entry is "name:descriptor", so a field that still exists but has a different
            // type counts as missing.
            var parts = field.split(":");
            if (terminal.fields.stream().noneMatch(f -> f.name.equals(parts[0]) && f.desc.equals(parts[1]))) {
                return "field " + parts[0];
            }
        }

        // literals that have to be present in each targeted method for the hook to take effect
        Predicate<AbstractInsnNode> push162 = pushes(162);
        Predicate<AbstractInsnNode> push145 = pushes(145);
        Predicate<AbstractInsnNode> callsResetScrollbar = insn -> insn instanceof MethodInsnNode call
                && call.name.equals("resetScrollbar") && call.desc.equals("()V");
        // Keys are name plus descriptor, matching the m.name + m.desc concatenation below. An
        // empty list only requires the method to exist. Map.of has no defined iteration order, so
        // when several methods fail, which one is reported is not fixed.
        var methods = Map.<String, List<Predicate<AbstractInsnNode>>>of(
                "init()V", List.of(),
                "refreshList()V", List.of(callsResetScrollbar),
                "drawBG(" + GUI_GRAPHICS + "IIIIF)V", List.of(),
                "drawFG(" + GUI_GRAPHICS + "IIII)V", List.of(push162, push145),
                "renderLinkStatus(" + GUI_GRAPHICS + "Lappeng/api/storage/ILinkStatus;)V", List.of(push162),
                "getHoveredLineIndex(II)I", List.of(push162));
        for (var method : methods.entrySet()) {
            var node = terminal.methods.stream()
                    .filter(m -> (m.name + m.desc).equals(method.getKey()))
                    .findFirst().orElse(null);
            if (node == null) {
                return "method " + method.getKey();
            }
            // Every predicate in the list must match at least one instruction of the method, in
            // any position.
            for (var expected : method.getValue()) {
                boolean found = false;
                for (var insn : node.instructions) {
                    if (expected.test(insn)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return "content of method " + method.getKey();
                }
            }
        }

        // ExtendedAE's row class must still have the constructor used to rebuild the rows
        var slotsRow = classNode(EX_PATTERN_TERMINAL + "$SlotsRow");
        // The nested class is looked up by its binary name with '$', and must have a constructor
        // with exactly this descriptor.
        if (slotsRow.methods.stream().noneMatch(m -> m.name.equals("<init>")
                && m.desc.equals("(Lappeng/client/gui/me/patternaccess/PatternContainerRecord;II)V"))) {
            return "SlotsRow constructor";
        }
        return null;
    }

    /**
     * The lookup is tried with the dotted name first, then with the slash-separated internal name
     * if the provider does not find it.
     */
    private static ClassNode classNode(String className) throws Exception {
        var provider = MixinService.getService().getBytecodeProvider();
        try {
            return provider.getClassNode(className);
        } catch (ClassNotFoundException e) {
            return provider.getClassNode(className.replace('.', '/'));
        }
    }

    /**
     * Only BIPUSH and SIPUSH forms match. For example, 162 is above the byte limit of 127, so
     * javac emits it as SIPUSH, which this predicate accepts.
     */
    private static Predicate<AbstractInsnNode> pushes(int value) {
        return insn -> insn instanceof IntInsnNode push
                && (push.getOpcode() == Opcodes.SIPUSH || push.getOpcode() == Opcodes.BIPUSH)
                && push.operand == value;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those listed in the mixin config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
