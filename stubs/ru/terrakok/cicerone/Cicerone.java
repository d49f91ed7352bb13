// Stand-in for Cicerone 5 (ru.terrakok.cicerone, navigation library): not served by any Maven registry.
// Written for this app from its callers; it keeps the library's class and member names.
package ru.terrakok.cicerone;

/** Holds one router and the navigator holder that its commands go to. */
public class Cicerone<T extends BaseRouter> {

    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }

    public static Cicerone<Router> create() {
        return create(new Router());
    }

    public static <T extends BaseRouter> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }
}
