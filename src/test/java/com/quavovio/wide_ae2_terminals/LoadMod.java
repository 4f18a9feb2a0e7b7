package com.quavovio.wide_ae2_terminals;

import host.ModLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the mod, its mixins applied, before any test class loads a class that they target. */
public class LoadMod implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // JUnit opens the session before it loads any test class, so the mixins are applied
            // first. A checked failure is rethrown unchecked because this method cannot throw it.
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
