package appeng.api.storage;

/** Stand-in for AE2's ILinkStatus: whether a terminal is connected to its grid. */
@FunctionalInterface
public interface ILinkStatus {

    boolean connected();
}
