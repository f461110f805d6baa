/*
 * Collects App, Device, Os and TapsellSdkInfo objects that have already been built, so each of
 * those must first be made with its own builder. build() then wraps them in a Contexts. The
 * setters accept null, which leaves that part null.
 */
package ir.tapsell.plus.event.context;

public class ContextsBuilder {
    Device device;
    Os os;
    Runtime runtime;
    App app;
    Gpu gpu;
    State state;
    TapsellSdkInfo tapsellSdk;

    public ContextsBuilder setApp(App app) {
        this.app = app;
        return this;
    }

    public ContextsBuilder setDevice(Device device) {
        this.device = device;
        return this;
    }

    public ContextsBuilder setOs(Os os) {
        this.os = os;
        return this;
    }

    public Contexts build() {
        return new Contexts(this);
    }

    public ContextsBuilder setTapsellSdk(TapsellSdkInfo tapsellSdk) {
        this.tapsellSdk = tapsellSdk;
        return this;
    }
}
