/*
 * Rebuilds the slot rows of a pattern terminal screen for a new column count, reaching the
 * screen's nested row type only through reflection. The constructor resolves that type's
 * constructor and accessors once. rewrap passes non-slot rows through unchanged, sums each run of
 * adjacent slot rows sharing one container, splits that sum into rows of at most the given width,
 * and records where each run moved.
 */
package com.quavovio.wide_ae2_terminals.client;

import appeng.client.gui.me.patternaccess.PatternContainerRecord;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rebuilds the pattern access terminal's ({@code PatternAccessTermScreen} / ExtendedAE's copy)
 * rows for the layout's column count: consecutive rows of the same container merge and re-chunk.
 */
public final class PatternAccessRows {

    /**
     * Built during class initialisation, so a missing AE2 row class makes loading this class fail.
     */
    public static final PatternAccessRows AE2 =
            new PatternAccessRows("appeng.client.gui.me.patternaccess.PatternAccessTermScreen$SlotsRow");

    private final Class<?> slotsRow;
    private final Constructor<?> constructor;
    private final Method container;
    private final Method offset;
    private final Method slots;

    /**
     * Takes a binary class name, with $ before the nested type; the class needs a
     * (PatternContainerRecord, int, int) constructor and no-argument container, offset and slots
     * methods.
     */
    public PatternAccessRows(String slotsRowClass) {
        try {
            this.slotsRow = Class.forName(slotsRowClass);
            this.constructor = slotsRow.getDeclaredConstructor(PatternContainerRecord.class, int.class, int.class);
            this.container = slotsRow.getDeclaredMethod("container");
            this.offset = slotsRow.getDeclaredMethod("offset");
            this.slots = slotsRow.getDeclaredMethod("slots");
            constructor.setAccessible(true);
            container.setAccessible(true);
            offset.setAccessible(true);
            slots.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unsupported version: " + slotsRowClass + " not found", e);
        }
    }

    /**
     * Keys are input indices of each slot run's first row; values are that run's first index in
     * rows.
     */
    public record Rewrapped<R>(List<R> rows, Map<Integer, Integer> firstRowIndices) {}

    /** A visual row that holds a container slot group (as opposed to plain header/footer lines). */
    public boolean isSlotsRow(Object row) {
        return slotsRow.isInstance(row);
    }

    public int slots(Object row) {
        return (Integer) invoke(slots, row);
    }

    /**
     * columns must be at least 1, otherwise the splitting loop never advances.
     */
    public <R> Rewrapped<R> rewrap(List<R> rows, int columns) {
        List<R> result = new ArrayList<>(rows.size());
        Map<Integer, Integer> firstRowIndices = new HashMap<>();
        int i = 0;
        while (i < rows.size()) {
            R row = rows.get(i);
            if (!isSlotsRow(row)) {
                result.add(row);
                i++;
                continue;
            }
            firstRowIndices.put(i, result.size());
            Object rowContainer = invoke(container, row);
            int start = (Integer) invoke(offset, row);
            int total = 0;
            // Containers are compared by identity, and i moves past the whole run, so the outer
            // loop resumes at the next non-slot row or different container.
            for (; i < rows.size() && isSlotsRow(rows.get(i)) && invoke(container, rows.get(i)) == rowContainer; i++) {
                total += slots(rows.get(i));
            }
            // Two 9-slot rows at offset 0 with columns 12 give total 18 and new rows (0, 12) and
            // (12, 6).
            for (int rowOffset = 0; rowOffset < total; rowOffset += columns) {
                result.add(create(rowContainer, start + rowOffset, Math.min(total - rowOffset, columns)));
            }
        }
        return new Rewrapped<>(result, firstRowIndices);
    }

    @SuppressWarnings("unchecked")
    private <R> R create(Object rowContainer, int rowOffset, int rowSlots) {
        try {
            return (R) constructor.newInstance(rowContainer, rowOffset, rowSlots);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object row) {
        try {
            return method.invoke(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
