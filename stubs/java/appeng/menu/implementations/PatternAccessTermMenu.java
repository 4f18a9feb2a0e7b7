package appeng.menu.implementations;

import appeng.client.gui.me.patternaccess.PatternContainerRecord;
import appeng.menu.AEBaseMenu;

import java.util.List;

/** Stand-in for AE2's pattern access terminal menu: the pattern providers the server sent. */
public class PatternAccessTermMenu extends AEBaseMenu {

    private final List<PatternContainerRecord> providers;

    public PatternAccessTermMenu(List<PatternContainerRecord> providers) {
        this.providers = providers;
    }

    public List<PatternContainerRecord> getProviders() {
        return providers;
    }
}
