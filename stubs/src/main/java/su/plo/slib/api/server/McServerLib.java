// Stand-in for slib's server handle, passed to command listeners.
package su.plo.slib.api.server;

public interface McServerLib {
}
